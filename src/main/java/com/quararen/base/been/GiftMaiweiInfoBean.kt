package com.quararen.base.been

class GiftMaiweiInfoBean

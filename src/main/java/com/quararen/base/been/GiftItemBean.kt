package com.quararen.base.been

class GiftItemBean

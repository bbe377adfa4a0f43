package com.quararen.base.been

class BannerBean

package com.quararen.base.been

/** The gift panel's account info: the diamond balance. */
class GiftMaiweiInfoBean(var money: String = "0")

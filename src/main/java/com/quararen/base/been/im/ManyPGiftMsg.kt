package com.quararen.base.been.im


/** A gift sent to several users (msg.toUsers). */
class ManyPGiftMsg(var giftBean: MsgGift? = null) : MsgBean()

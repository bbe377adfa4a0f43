package com.quararen.base.been.im


/** A gift message: the gift sent (for a chest, giftName is the chest and name what it gave). */
class MsgGiftMsg(var giftBean: MsgGift = MsgGift()) : MsgBean()

/** A sent gift: its category (a number: 1 reward, 12 chest), name, count and picture. */
class MsgGift(var category: String = "0", var giftName: String = "", var giftNum: Int = 0, var name: String = "", var img: String = "")

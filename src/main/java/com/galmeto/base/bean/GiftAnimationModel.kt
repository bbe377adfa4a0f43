package com.galmeto.base.bean

/** A sent gift to animate: who sent it (uid), which gift, and the line shown. */
class GiftAnimationModel(var uid: String = "", var giftName: String = "", var text: String = "")

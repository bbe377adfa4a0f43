package com.galmeto.base.bean

/** A gift on a user's gift wall: its image, name and how many the user got. */
class GiftWallModel(var img: String? = null, var grab_name: String? = null, var num: String? = null)

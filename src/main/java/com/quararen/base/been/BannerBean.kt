package com.quararen.base.been

/** A banner of a room: its picture and link; status 1 is an active one, mold its kind. */
class BannerBean(var image: String = "", var url: String = "", var status: Int = 0, var mold: String = "")

package com.galmeto.base.bean

/** The video live room made for the user. */
class AvRoomModel(var avRoomId: String = "")

package com.quararen.base.config

/** Where a room's banners are placed: single-mic rooms and the others; the anniversary banner's kind. */
fun typeTwoRoomBannerSite() = "radio_room"

fun defaultBannerSite() = "room"

fun anniversaryBannerMold() = "anniversary"

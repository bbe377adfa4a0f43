package com.quararen.base.been.room

import com.quararen.base.been.UserInfo

/** A room's host and its mic seats, in seat order. */
class PitHouseBean(var host: UserInfo = UserInfo(), var mic_list: ArrayList<UserInfo> = ArrayList())

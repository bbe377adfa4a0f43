package com.quararen.base.been.room

import com.quararen.base.been.UserInfo

/** A single-mic room's queue of users asking for the mic. */
class ApplyInfoList(var list: List<UserInfo> = emptyList())

package com.quararen.base.been.room

import com.quararen.base.been.UserInfo

/** The user as the room sees them: their seat (type), mic status, speaking ban and guard flag. */
class RoomUserInfo : UserInfo()

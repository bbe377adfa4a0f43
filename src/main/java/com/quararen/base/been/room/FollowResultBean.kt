package com.quararen.base.been.room

/** A room collect's answer: status 1 when the room is now collected, 0 when it was taken off. */
class FollowResultBean(var status: Int = 0)

package com.quararen.base.been.im

/** The userAction of a room's IM message, by what it tells. */
enum class MsgType(val value: Int) {
    /** The room's group was deleted: the room is closed. */
    DELETE_GROUP(1),

    /** The host put a user on a mic seat (msg.toUserInfo). */
    INVITE_TO_MIC(2)
}

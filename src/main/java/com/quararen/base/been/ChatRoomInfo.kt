package com.quararen.base.been

import com.fenrinor.asbroom.RoomSession
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.been.room.RoomUserInfo

/** A voice room's session with what joining it answered; room_id is the session's roomId under the join data's name. */
class ChatRoomInfo(roomId: String, roomType: Int = 0, roomCoverImg: String = "") : RoomSession(roomId, roomType, roomCoverImg) {
    var joinChatBean = JoinChatBean()

    /** The user in this room, its seats and host as joining loaded them, its background and channel. */
    var ownInfo = RoomUserInfo()
    var micList: ArrayList<UserInfo>? = null
    var roomOwnerInfo: UserInfo? = null
    var backdrop = ""
    var channel_id = ""

    var room_id: String
        get() = getRoomId()
        set(value) = setRoomId(value)
}

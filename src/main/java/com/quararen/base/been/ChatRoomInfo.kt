package com.quararen.base.been

import com.fenrinor.asbroom.RoomSession
import com.quararen.base.been.room.JoinChatBean

/** A voice room's session with what joining it answered; room_id is the session's roomId under the join data's name. */
class ChatRoomInfo(roomId: String, roomType: Int = 0, roomCoverImg: String = "") : RoomSession(roomId, roomType, roomCoverImg) {
    var joinChatBean = JoinChatBean()

    var room_id: String
        get() = getRoomId()
        set(value) = setRoomId(value)
}

package com.quararen.base

import com.fenrinor.asbroom.RoomSession
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.helper.UserInfoManager

/**
 * The rooms the user has entered, as ChatRoomInfo, and the one in front (currentPos). A room's IM
 * group is named by its id.
 */
object RoomListManager {
    val roomList = ArrayList<ChatRoomInfo>()
    var currentPos = 0

    /** The session's room as a ChatRoomInfo in the list, made the current one. */
    fun createChatRoomInfo(session: RoomSession): ChatRoomInfo {
        val info = session as? ChatRoomInfo ?: ChatRoomInfo(session.roomId, session.roomType, session.roomCoverImg)
        if (info.imGroupId.isEmpty()) info.imGroupId = info.roomId
        if (info.meUid.isEmpty()) info.meUid = UserInfoManager.getUid()
        roomList.removeAll { it.roomId == info.roomId }
        roomList.add(info)
        currentPos = roomList.size - 1
        return info
    }
}

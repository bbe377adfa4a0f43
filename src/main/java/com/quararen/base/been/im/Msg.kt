package com.quararen.base.been.im

import com.quararen.base.been.MikeBean
import com.quararen.base.been.UserInfo

/** A room message's body: the room (chatId, roomId), the text, who sent it and to whom. */
class Msg(var chatId: String? = null) {
    var roomId = ""
    var content = ""
    var fromUserInfo = UserInfo()
    var toUserInfo: UserInfo? = null
    var mikeBean: MikeBean? = null
    var toUsers: List<UserInfo>? = null
    var roomInfo: RoomInfo? = null

    class RoomInfo(var roomName: String = "", var roomId: String = "")
}

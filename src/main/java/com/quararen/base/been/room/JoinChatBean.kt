package com.quararen.base.been.room

/** What joining a room answers: the room's host info. */
class JoinChatBean(var host_info: HostInfoBean = HostInfoBean()) {
    class HostInfoBean(
        var icon: String? = null,
        var name: String? = null,
        var room_good_number: Int = 0,
        var host_id: String = "",
        var online_int: Int = 0,
        var backdrop: String = "",
        var channel_id: String = "",
        var charm_type: Int = 0,
        var note: String = "",
        var note_type: Int = 0,
        var system_note: String = ""
    )
}

package com.galmeto.base.bean.live

/** A voice room in the home grid: its id, icon, name and how many are online. */
class VoiceHostModel(
    var chat_room_icon: String = "",
    var chat_room_name: String = "",
    var chat_online_num: Int = 0,
    var chat_room_id: String = ""
)

package com.quararen.base.been.room

/** One text of a room's chat history, with its sender. */
class MsgHistoryBean(
    var msg_id: String = "",
    var room_id: Int = 0,
    var content: String = "",
    var user_id: Int = 0,
    var nickname: String? = null,
    var face: String? = null,
    var wealth_level: Int = 0,
    var charm_level: Int = 0,
    var seat_frame: String = "",
    var user_role: Int = 0,
    var is_guard: Int = 0,
    var first_sign: Int = 0,
    var good_number: Int = 0,
    var good_number_state: Int = 0,
    var activity_pic: String = "",
    var mystery: Int = 0,
    var medal: String = ""
)

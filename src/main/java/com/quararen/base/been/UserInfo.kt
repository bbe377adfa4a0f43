package com.quararen.base.been

class UserInfo(
    var nickname: String? = null,
    var avatar: String? = null,
    var gender: Int = 0,
    var room_id: String? = null,
    var noble_name: String? = null,
    var vip_level: Int = 0,
    var big_group_id: String = "",
    var goodnum_type: Int = 0,
    var mobile: String = "",
    var uid: Int = 0,
    var concern: String? = null,
    var fans: String? = null,
    var type: Int = 0,
    var status: Int = 0,
    var mike: Long = 0,
    var own_mike: Long = 0,
    var mic_at: Long = 0,
    var mic_speaking: Boolean = false,
    var seat_frame: String = "",
    var hat: String = ""
)

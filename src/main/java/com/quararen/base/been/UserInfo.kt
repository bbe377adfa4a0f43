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
    var uid: String? = null,
    var concern: String? = null,
    var fans: String? = null
)

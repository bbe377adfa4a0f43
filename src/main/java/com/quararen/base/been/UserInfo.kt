package com.quararen.base.been

open class UserInfo(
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
) {
    /** The room's view of the user: speaking ban, guard, levels, role and badges. */
    var speak = 0
    var is_guard = 0
    var wealth_level = 0
    var charm_level = 0
    var effects = 0
    var user_role = 0
    var first_sign = 0
    var good_number = 0
    var good_number_state = 0
    var activity_pic = ""
    var mystery = 0
    var medal = ""
    var level = "0"
    var is_manager = 0
    var super_manager = 0
    var noble_status = false
    var authorize_status = false
    /** The card's profile: age, city, signature, fans, likes, whether the viewer follows, rooms. */
    var age = 0
    var city = ""
    var signature = ""
    var fans_number = 0
    var love = 0
    var is_follow = 0
    var user_room_id = 0
    var user_local_room_id = 0

    /** The user's own radio room. */
    var radio_room_id: String? = null
    /** The gift panel's names: user_id is the uid, selected whether a gift goes to the user. */
    var user_id: Int
        get() = uid
        set(value) { uid = value }
    @Transient
    var selected = false
}

package com.galmeto.base.bean.user

import com.galmeto.base.bean.GuardianModel

/**
 * A user's page: who they are, how many they follow (concern) and how many follow them (fans),
 * whether the viewer follows them (myconcern) and their top three guardians.
 */
class UserInfoModel(
    var uid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var sign: String? = null,
    var concern: String? = null,
    var fans: String? = null,
    var level: String = "0",
    var vip_level: String? = null,
    var myconcern: Boolean = false,
    var rankThreeList: List<GuardianModel>? = null
)

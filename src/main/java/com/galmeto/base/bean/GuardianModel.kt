package com.galmeto.base.bean

/** A guardian in a guardian ranking: the user (uid, or ouid), their level and their intimacy (amount). */
class GuardianModel(
    var uid: String? = null,
    var ouid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var level: String = "0",
    var amount: String = "0"
)

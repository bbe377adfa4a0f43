package com.quararen.base.been.room

/** A ranking row: the user (uid, sex 1 male), their level, their contribution (amount) and the diff value. */
class RankingListModel(
    var nickname: String = "",
    var avatar: String = "",
    var level: Int = 0,
    var amount: String = "",
    var diff_numval: String = "",
    var uid: String = "",
    var sex: Int = 0
)

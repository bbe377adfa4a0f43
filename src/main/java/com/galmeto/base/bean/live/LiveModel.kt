package com.galmeto.base.bean.live

/** A live room in the home lists: cover, host, place, lock flag, PK rank and PK standing. */
class LiveModel(
    var cover: String = "",
    var host: Host = Host(),
    var lbs: Lbs = Lbs(),
    var room_password: String? = null,
    var createTime: String = "",
    var topPK: Int = 0,
    var pk_level: Int = 0,
    var pk_score: String = "",
    var pk_uid: String = ""
) {
    class Host(var username: String = "", var avatar: String = "")

    class Lbs(var address: String = "")
}

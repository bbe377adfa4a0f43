package com.quararen.base.been

/** A user as the room's card shows them: UserInfo with the lit gifts, their medal and the gift wall. */
class SingleUserInfo : UserInfo() {
    var gift_num = 0
    var label_url = ""
    var gift_wall = ArrayList<GiftWall>()

    /** A gift on the wall: its image (or a placeholder drawable) and how many were received. */
    inner class GiftWall {
        var img = ""
        var num = 0
        var draRes = 0
    }
}

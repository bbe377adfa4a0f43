package com.quararen.base.been.im

import com.quararen.base.been.MikeBean

/** A REFRESH_MIKE message: its body carries the room's charm values, which mikeBean reads. */
class MikeMsg : MsgBean() {
    val mikeBean: MikeBean get() = msg?.mikeBean ?: MikeBean()
}

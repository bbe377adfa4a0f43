package com.quararen.base.been.im

import com.quararen.im.been.ActionMsgBean

/** A room message: what it tells (userAction), its body, and the animation url of a noble's entry. */
open class MsgBean(
    var msg: Msg? = null,
    var url: String = ""
) : ActionMsgBean()

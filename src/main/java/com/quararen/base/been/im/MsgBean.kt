package com.quararen.base.been.im

import com.quararen.im.been.ActionMsgBean

class MsgBean(
    var userAction: Int = 0,
    var msg: Msg? = null
) : ActionMsgBean()

package com.quararen.im.parser

import com.quararen.im.been.ActionMsgBean

/** Hears the parsed group and system messages. */
interface ImActionMsgListener {
    fun onActionMsg(msg: ActionMsgBean)
}

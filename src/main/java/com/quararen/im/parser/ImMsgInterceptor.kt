package com.quararen.im.parser

import com.quararen.im.been.ActionMsgBean

/** True stops a parsed message before the action listeners. */
interface ImMsgInterceptor {
    fun intercept(msg: ActionMsgBean): Boolean
}

package com.quararen.im.been

/**
 * An IM message that tells of something done in a room: its userAction (MsgType's value), as the
 * message's JSON carries it; action is the same value under the name the readers use.
 */
open class ActionMsgBean(var userAction: Int = 0) {
    val action: Int get() = userAction
}

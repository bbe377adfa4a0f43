package com.quararen.im.been

/** An IM message that tells of something done in a room: its userAction (MsgType's value). */
open class ActionMsgBean(var action: Int = 0)

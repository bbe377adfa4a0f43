package com.quararen.base.been.im


/** A REFRESH_MIKE message: its body carries the room's charm values (msg.mikeBean). */
class MikeMsg : MsgBean()

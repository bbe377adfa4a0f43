package com.quararen.im.been

/** A one-to-one message as ImMsgDispatcher's C2C listeners get it: its sender's uid. */
class C2CMsg(var sender: String = "")

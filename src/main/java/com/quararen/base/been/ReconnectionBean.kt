package com.quararen.base.been

/** A reconnection's answer: type 1 means join again, with the room's password. */
class ReconnectionBean(var type: Int = 0, var password: String = "")

package com.galmeto.im.call

import com.galmeto.im.msg.TextMessage

/** Hears the private (one-to-one) text messages that reach the logged-in user. */
interface C2CPrivateListener {
    fun receivePrivateMsg(imMessage: TextMessage?)
}

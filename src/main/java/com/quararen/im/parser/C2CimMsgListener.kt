package com.quararen.im.parser

import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.C2CMsg

/**
 * Hears one-to-one messages from ImMsgDispatcher: attach adds it to the dispatcher's c2cListeners,
 * detach removes it.
 */
interface C2CimMsgListener {
    fun onC2CMsg(msg: C2CMsg): Boolean

    fun attach() {
        ImMsgDispatcher.c2cListeners.add(this)
    }

    fun detach() {
        ImMsgDispatcher.c2cListeners.remove(this)
    }
}

package com.galmeto.im.dispatcher

import com.galmeto.im.call.C2CPrivateListener
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener

/**
 * Hears the IM client's messages from its first use on, and hands each one-to-one private text
 * message to the C2CPrivateListeners added.
 */
object MessageReceiver : TIMMessageListener {
    private val c2cPrivateListeners = mutableListOf<C2CPrivateListener>()

    init {
        TIMManager.getInstance().addMessageListener(this)
    }

    @JvmStatic
    fun getInstance() = this

    fun addC2CPrivateListener(listener: C2CPrivateListener) = c2cPrivateListeners.add(listener)

    fun removeC2CPrivateListener(listener: C2CPrivateListener) = c2cPrivateListeners.remove(listener)

    /** The app's message for a TIMMessage; null for one it does not show (only text is shown). */
    @JvmStatic
    fun parseTimMessage(msg: TIMMessage): IMMessage<*>? =
        if (msg.getElement(0)?.type == TIMElemType.Text) TextMessage(msg) else null

    override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
        for (msg in msgs.orEmpty()) {
            if (msg.conversation.type != TIMConversationType.C2C) continue
            val message = parseTimMessage(msg) as? TextMessage ?: continue
            if (message.isPrivateMsg) c2cPrivateListeners.toList().forEach { it.receivePrivateMsg(message) }
        }
        return false
    }
}

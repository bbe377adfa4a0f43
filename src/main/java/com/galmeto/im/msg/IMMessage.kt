package com.galmeto.im.msg

import com.galmeto.base.utils.TCUtils
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage

/**
 * The app's view of an IM message over its TIMMessage: its id, whether the user sent it, and the
 * sender's uid (without the IM prefix). buildTimMsg gives the TIMMessage to send.
 */
abstract class IMMessage<T>(val timMessage: TIMMessage) {
    abstract val msgType: TIMElemType

    val msgId: String
        get() = timMessage.msgId

    val isSelf: Boolean
        get() = timMessage.isSelf

    val sender: String
        get() = TCUtils.delImPrefixForString(timMessage.sender)

    fun buildTimMsg(): TIMMessage = timMessage

    /** Marks the message's conversation read. */
    fun setRead() {
        timMessage.conversation?.setReadMessage(timMessage, null)
    }
}

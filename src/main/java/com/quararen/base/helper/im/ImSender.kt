/*
 * Wraps a JSON string in a single text element and sends it to a group conversation through the
 * Tencent IM SDK. The ActionMsgBean overloads serialise with JsonUtil first.
 */
package com.quararen.base.helper.im

import com.quararen.im.been.ActionMsgBean
import com.quararen.json.JsonUtil
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack

/**
 * Sends a room's messages to its IM group as JSON text, as the group's members parse them. The
 * callers' several names reach sendGroupMessage.
 */
object ImSender {
    /**
     * Lets Java code write ImSender.instance instead of ImSender.INSTANCE; both are the same
     * object.
     */
    @JvmField
    val instance = this

    fun sendGroupMessage(groupId: String, json: String, callBack: TIMValueCallBack<TIMMessage>?) {
        val message = TIMMessage()
        message.addElement(TIMTextElem().apply { text = json })
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
            .sendMessage(message, callBack ?: object : TIMValueCallBack<TIMMessage> {
                override fun onError(code: Int, desc: String?) {}

                override fun onSuccess(t: TIMMessage?) {}
            })
    }

    fun sendMessage(groupId: String, msg: ActionMsgBean, callBack: TIMValueCallBack<TIMMessage>?) =
        sendGroupMessage(groupId, JsonUtil.toJson(msg), callBack)

    fun send(groupId: String, msg: ActionMsgBean, callBack: TIMValueCallBack<TIMMessage>?) = sendMessage(groupId, msg, callBack)

    fun sendGroupMsg(groupId: String, msg: ActionMsgBean, callBack: TIMValueCallBack<TIMMessage>?) = sendMessage(groupId, msg, callBack)
}

package com.galmeto.im.msg

import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.json.JSONObject

/**
 * A text message. isPrivateMsg tells a one-to-one chat text (a JSON object) from a room's public
 * one (a JSON object with a userAction) or any other text.
 */
class TextMessage(timMessage: TIMMessage) : IMMessage<TIMTextElem>(timMessage) {
    constructor(text: String) : this(TIMMessage().apply { addElement(TIMTextElem().apply { this.text = text }) })

    override val msgType = TIMElemType.Text

    val text: String
        get() = (timMessage.getElement(0) as TIMTextElem).text

    val isPrivateMsg: Boolean
        get() = try {
            !JSONObject(text).has("userAction")
        } catch (e: Exception) {
            false
        }
}

package com.quararen.base.helper.im

import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.C2CMsgBean
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.im.been.ActionMsgBean
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

object MsgUtils {
    /** A room message of the type, in roomId, with its text, from the sender to an optional user. */
    fun buildMsg(type: MsgType, roomId: String, text: String, from: UserInfo, to: UserInfo? = null) = MsgBean(Msg(roomId).apply {
        this.roomId = roomId
        content = text
        fromUserInfo = from
        toUserInfo = to
    }).apply { userAction = type.value }

    fun createMsg(type: MsgType, roomId: String, text: String, from: UserInfo, to: UserInfo? = null) =
        buildMsg(type, roomId, text, from, to)

    fun buildActionMsg(type: MsgType, roomId: String, text: String, from: UserInfo, to: UserInfo? = null): ActionMsgBean =
        buildMsg(type, roomId, text, from, to)

    /** A text message gives type 1 and its text; any other "[未知消息]" with type 0. */
    fun toC2CMsgBean(msg: TIMMessage): C2CMsgBean {
        val text = msg.getElement(0) as? TIMTextElem
        return C2CMsgBean(TCUtils.delImPrefixForString(msg.sender), if (text != null) 1 else 0, text?.text ?: "[未知消息]")
    }
}

package com.quararen.base.helper.im

import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.im.C2CMsgBean
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

object MsgUtils {
    /** A text message gives type 1 and its text; any other "[未知消息]" with type 0. */
    fun toC2CMsgBean(msg: TIMMessage): C2CMsgBean {
        val text = msg.getElement(0) as? TIMTextElem
        return C2CMsgBean(TCUtils.delImPrefixForString(msg.sender), if (text != null) 1 else 0, text?.text ?: "[未知消息]")
    }
}

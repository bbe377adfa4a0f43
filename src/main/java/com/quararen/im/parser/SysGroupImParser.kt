package com.quararen.im.parser

import com.quararen.im.been.ActionMsgBean
import com.tencent.imsdk.TIMElem

/** Turns a group or system element, with its text, into an ActionMsgBean; null drops it. */
interface SysGroupImParser {
    fun parse(elem: TIMElem, json: String?): ActionMsgBean?
}

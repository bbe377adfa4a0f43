package com.quararen.im.parser

import com.quararen.im.been.C2CMsg
import com.tencent.imsdk.TIMMessage

/** Turns a one-to-one TIMMessage into a C2CMsg; null drops it. */
interface C2cMsgParser {
    fun parse(msg: TIMMessage): C2CMsg?
}

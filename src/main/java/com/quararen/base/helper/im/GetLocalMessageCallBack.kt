package com.quararen.base.helper.im

import com.quararen.base.been.im.C2CMsgBean

/** Gets a page of a conversation's messages, oldest first. */
fun interface GetLocalMessageCallBack {
    fun onGetMessages(msgs: List<C2CMsgBean>)
}

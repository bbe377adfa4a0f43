package com.quararen.living.callback

import android.view.View
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType

/** Taps on users and messages in the room's lists: names and avatars, rows, a message kind's link. */
interface WordClickListener {
    fun onUserClick(view: View, userInfo: UserInfo) {}

    fun onMsgTypeClick(type: MsgType, chatId: String?) {}

    /** A row of a user list; the user's own tap handler by default. */
    fun onWordClick(view: View, userInfo: UserInfo) = onUserItemClick(view, userInfo)

    fun onUserItemClick(view: View, userInfo: UserInfo) {}
}

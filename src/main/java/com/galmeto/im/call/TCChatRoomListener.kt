package com.galmeto.im.call

import com.tencent.imsdk.TIMUserProfile

/** What a screen hears from the IM engine about one group: messages, system messages and its deletion. */
interface TCChatRoomListener {
    fun onReceiveRoomGroupMsg(type: Int, content: String?, timUserProfile: TIMUserProfile?, mRoomid: String?)

    fun onReceiveRoomSystemMsg(msg: String, groupId: String?)

    fun onGroupDelete(groupId: String?, senderId: String?)
}

/*
 * Builds the messages shown just after entering a room: a join announcement for the local user and
 * a room notice. It hands them to RoomVm's live data. execute casts the
 * session to ChatRoomInfo and builds the join message. It posts that message alone to
 * joinMsgLiveData unless this is a rejoin, then posts a history list holding the notice and, on a
 * cold start, the join message.
 */
package com.quararen.living

import android.text.TextUtils
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.MsgUtils
import com.quararen.im.been.ActionMsgBean
import kotlinx.coroutines.CoroutineScope

/**
 * 进房后生成进场消息和房间公告，并写入消息历史
 */
class JoinMsgBuilder(private val session: RoomSession?, private val vm: RoomVm, private val isWarmStart: Boolean, private val scope: CoroutineScope) {
    fun execute() {
        val msgList = mutableListOf<ActionMsgBean>()
        var joinMsg: ActionMsgBean? = null
        // A null session, or one that is not a ChatRoomInfo, makes this cast throw.
        val chatRoom = session as ChatRoomInfo

        // Users with super_manager == 1 get no join message at all, so joinMsg stays null.
        if (chatRoom.ownInfo.super_manager != 1) {
            // Text priority: a followed-user source comes first, then the noble title, and
            // otherwise the plain join text.
            val joinText = if (AudioRoomManager.followUser.userId.isNotEmpty()) {
                "通过${AudioRoomManager.followUser.source.name}跟着用户${AudioRoomManager.followUser.nickname}找到了房间~"
            } else {
                if (TextUtils.isEmpty(UserInfoManager.instance.userInfo?.noble_name)) {
                    "加入了房间"
                } else {
                    UserInfoManager.instance.userInfo?.noble_name + "闪亮登场"
                }
            }
            // roomId must be non-null. The sender is the user's own info, and an empty UserInfo
            // fills the last argument.
            joinMsg = MsgUtils.buildActionMsg(MsgType.JOIN_CHAT, chatRoom.roomId!!, joinText, chatRoom.ownInfo, UserInfo())
            // On a rejoin the message is still built but is not sent to joinMsgLiveData.
            if (!AudioRoomManager.isReJoin) {
                vm.joinMsgLiveData.postValue(joinMsg)
            }
        }
        if (chatRoom.joinChatBean.host_info.note.isNotEmpty()) {
            msgList.add(
                MsgBean().apply {
                    this.userAction = MsgType.NOTICE.value
                    this.msg = Msg().apply {
                        this.roomId = chatRoom.roomId
                        // The notice is added only when note is non-empty. note_type 1 then shows
                        // system_note instead, so an empty note with a set system_note adds no
                        // notice.
                        this.content = if (chatRoom.joinChatBean.host_info.note_type == 1) {
                            chatRoom.joinChatBean.host_info.system_note
                        } else {
                            chatRoom.joinChatBean.host_info.note
                        }
                    }
                })
        }
        // For a non-super-manager, the branch above has just set joinMsg, so the !! holds. The
        // notice comes before the join message in the list.
        if (!isWarmStart && (chatRoom.ownInfo == null || chatRoom.ownInfo.super_manager != 1)) {
            msgList.add(joinMsg!!)
        }
        // The list is handed over even when it is empty.
        vm.msgHistoryLiveData.postValue(msgList)
    }

}

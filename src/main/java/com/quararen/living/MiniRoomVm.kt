package com.quararen.living

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.galmeto.im.call.TCChatRoomListener
import com.galmeto.imengine.ImEngine
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.im.MsgType
import com.quararen.base.helper.UserInfoManager
import com.quararen.im.been.ActionMsgBean
import com.tencent.imsdk.TIMUserProfile
import org.json.JSONException
import org.json.JSONObject

/**
 * What the minimised room tells the screen behind it. While the room is minimised this listens to
 * the room's IM group: the group's deletion posts a DELETE_GROUP action to actionMsg, and a message
 * {"userAction": INVITE_TO_MIC, "msg": {"toUserInfo": {"uid": ...}}} naming this user an
 * INVITE_TO_MIC one, and the deleted group's room is closed. Reopening, closing or leaving the room
 * stops it listening.
 */
class MiniRoomVm(application: Application) : BaseViewModel(application), RoomStatusMonitor, TCChatRoomListener {
    val actionMsg = MutableLiveData<ActionMsgBean>()

    private var listening = false

    init {
        AudioRoomManager.addMonitor(this)
    }

    override fun onCleared() {
        AudioRoomManager.removeMonitor(this)
    }

    /**
     * The user leaves the minimised room, as the room screen's close does: its notices no longer
     * reach actionMsg.
     */
    fun leaveRoom() {
        listening = false
        sendLeave()
    }

    override fun onMinimizeWindow() {
        val session = AudioRoomManager.roomSession ?: return
        listening = true
        ImEngine.getInstance().setChatRoomListener(session.imGroupId, this)
    }

    override fun onCloseRoom() {
        listening = false
    }

    override fun onResumeFromMin(roomSession: RoomSession) {
        listening = false
    }

    override fun onRoomSessionChange(roomSession: RoomSession) {
        listening = false
    }

    override fun onGroupDelete(groupId: String?, senderId: String?) {
        if (!listening) return
        actionMsg.value = ActionMsgBean(MsgType.DELETE_GROUP.value)
        AudioRoomManager.isDeleteGroup = true
        AudioRoomManager.closeRoom()
        AudioRoomManager.isDeleteGroup = false
    }

    override fun onReceiveRoomGroupMsg(type: Int, content: String?, timUserProfile: TIMUserProfile?, mRoomid: String?) {
        if (!listening || content == null) return
        val json = try {
            JSONObject(content)
        } catch (e: JSONException) {
            return
        }
        val toUid = json.optJSONObject("msg")?.optJSONObject("toUserInfo")?.optString("uid")
        if (json.optInt("userAction") == MsgType.INVITE_TO_MIC.value && toUid == UserInfoManager.getUid()) {
            actionMsg.value = ActionMsgBean(MsgType.INVITE_TO_MIC.value)
        }
    }

    /** The room's system messages tell the room screen, not the one behind it. */
    override fun onReceiveRoomSystemMsg(msg: String, groupId: String?) {
    }
}

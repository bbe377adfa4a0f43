/*
 * Runs the client side of a live audio room: it requests a mic, loads follow-chat and text-status
 * data, and reacts to IM group and RTC channel callbacks. Every method reads the shared
 * AudioRoomManager.roomSession for the room id, room type and IM group id. Server calls run inside
 * launchRequest or launchRequestQuietly blocks through RoomReposity. The inRoom flag decides
 * whether a close sends the leave request and leave message.
 */
package com.quararen.living

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.audiortc.VoiceChanger
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.ext.getRepository
import com.quararen.base.ext.launchRequest
import com.quararen.base.ext.launchRequestQuietly
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import kotlinx.coroutines.Job

// This file holds one slice of the RoomVm class: its state fields, the room close and join callbacks,
// the mic application action, and the loaders for follow chat and text status.
// Members used here, declared in other parts of the class:
//   val followChatLiveData: MutableLiveData<FollowResultBean>
//   val textStatusLiveData: MutableLiveData<TextStatusBean>
class RoomVm : AbsRoomVm() {

    /**
     * Cancelled at the start of onCloseRoom, before any early return.
     */
    private var job: Job? = null

    private var isInForeground: Boolean = false

    /**
     * When true, onCloseRoom stops after resetting state, so no server leave and no leave message
     * are sent.
     */
    private var inRoom: Boolean = false

    val joinInChatLiveData by lazy { MutableLiveData<Any>() }

    val pitInfoLiveData by lazy { MutableLiveData<Any>() }

    val roomListLiveData by lazy { MutableLiveData<Any>() }

    val uidMapLiveData by lazy { MutableLiveData<Any>() }

    val singleInfoLiveData by lazy { MutableLiveData<Any>() }

    val refreshRoomInfoLiveData by lazy { MutableLiveData<Any>() }

    val roomUsersLiveData by lazy { MutableLiveData<Any>() }

    val micCountDownLiveData by lazy { MutableLiveData<Any>() }

    /**
     * Room type 2 sends applyHostMic with only the room id. Any other type sends applyMicInRoom
     * with the current uid. The toast runs only if the call returns normally.
     */
    fun applyMic() {
        launchRequest {
            if (AudioRoomManager.roomSession?.roomType == 2) {
                getRepository<RoomReposity>().applyHostMic(AudioRoomManager.roomSession?.roomId!!)
            } else {
                getRepository<RoomReposity>().applyMicInRoom(
                    UserInfoManager.uid,
                    AudioRoomManager.roomSession?.roomId!!
                )
            }
            toast("申请成功")
        }
    }

    /**
     * The non-null assertion on roomSession is checked inside the request block, so it applies
     * when the request runs.
     */
    fun followChat() {
        launchRequest {
            followChatLiveData.b(getRepository<RoomReposity>().getFollowChat(
                UserInfoManager.uid, AudioRoomManager.roomSession!!.roomId
            ).data)
        }
    }

    /**
     * Passes only the uid and room id; the text-status response data goes to textStatusLiveData.
     */
    fun sendText(content: String) {
        launchRequest {
            textStatusLiveData.b(getRepository<RoomReposity>().getTextStatus(UserInfoManager.uid, AudioRoomManager.roomSession?.roomId!!).data)
        }
    }

    /**
     * Picks the join text in order. A non-empty followUser.userId gives the follow text. Otherwise
     * an empty noble_name gives the plain join text, and a set noble_name gives the entrance text.
     * The cast to ChatRoomInfo throws if the session is another type.
     */
    override fun onJoinImGroupSuccess() {
        if (AudioRoomManager.roomSession != null) {
            ImSender.send(
                AudioRoomManager.roomSession!!.imGroupId,
                MsgUtils.buildMsg(
                    MsgType.JOIN_CHAT,
                    AudioRoomManager.roomSession!!.roomId,
                    if (AudioRoomManager.followUser.userId.isNotEmpty())
                        "通过${AudioRoomManager.followUser.user.userId}跟着用户${AudioRoomManager.followUser.nickname}找到了房间~"
                    else
                        if (TextUtils.isEmpty(UserInfoManager.userInfo?.noble_name)) "加入了房间" else "${UserInfoManager.userInfo?.noble_name}闪亮登场", (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                ),
                null
            )
        }
    }

    /**
     * Every channel join turns off remote voice control, the voice changer and in-ear monitoring.
     */
    override fun onJoinChannelSuccess(channel: String, uid: String) {
        AudioRoomManager.remoteVoiceCtrl(false)
        AudioRoomManager.setVoiceChange(VoiceChanger.VOICE_CHANGER_OFF)
        AudioRoomManager.setEnableInEarMonitoring(false)
    }

    /**
     * The flag and job reset come before every early return, so they always happen. The rest needs
     * a session, a non-empty room id and a non-empty login token.
     */
    override fun onCloseRoom() {
        isInForeground = false;
        job?.cancel()
        if (inRoom) {
            return;
        }
        if (AudioRoomManager.isDeleteGroup) return
        if (AudioRoomManager.roomSession != null) {
            if (!AudioRoomManager.roomSession!!.roomId.isNullOrEmpty() && UserInfoManager.loginToken.isNotEmpty()) {
                // The elvis fallback only satisfies the nullable type; the check above has already
                // ruled out null.
                val roomID = AudioRoomManager.roomSession!!.roomId ?: ""
                // Type 2 rooms are closed; other types call leaveRoom with the uid in both user
                // slots and "1".
                launchRequestQuietly {
                    if (AudioRoomManager.roomSession?.roomType == 2)
                        getRepository<RoomReposity>().closeChatRoom(roomID)
                    else {
                        getRepository<RoomReposity>().leaveRoom(
                                UserInfoManager.uid,
                                roomID,
                            UserInfoManager.uid,
                            "1"
                        )
                    }
                }
                // This IM message goes out right after the request is launched, without waiting
                // for its result.
                ImSender.send(
                    AudioRoomManager.roomSession!!.imGroupId,
                    MsgUtils.buildMsg(
                        MsgType.LEVEL_CHAT,
                        AudioRoomManager.roomSession?.roomId!!,
                        "",
                        (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                    ),
                    null
                )
            }
        }
    }

    /**
     * Only the foreground flag changes; the room and job stay as they are.
     */
    override fun onMinimizeWindow() {
        isInForeground = false
    }

    override fun onJoinImGroupError(code: Int, msg: String?) {
        when (code) {
            // These three codes clear the stored user info and route to login with flags that
            // start a new task and clear the old one.
            6014, 6206, 6208 -> {
                toast("登录信息失效，请重新登录哦~")
                UserInfoManager.clearUserInfo();
                ARouter.a().a("/login/login").c(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).b_4();
            }
            else -> {
                // Every other code is logged, and the room is closed through AudioRoomManager
                // before routing to the main screen.
                Log.e("IM:onJoinImGroupError", "$code, $msg");
                toast("房间已关闭了~")
                AudioRoomManager.closeRoom()
                ARouter.a().a("/app/main").b_4();
            }
        }

    }
}

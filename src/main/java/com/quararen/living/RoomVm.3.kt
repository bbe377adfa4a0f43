/*
 * A view model for an audio chat room that turns user actions into server requests run through
 * vmJob and publishes the results into LiveData fields. Every action reads the current room from
 * the shared AudioRoomManager session, which must be set and be a ChatRoomInfo before any method
 * here runs. Mic and chat-clear changes are also broadcast to the room's IM group, so other
 * members see them.
 */
package com.quararen.living

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.RedPacketBaseBean
import com.quararen.base.ext.apiService
import com.quararen.base.ext.vmJob
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import kotlinx.coroutines.Job

class RoomVm(private val application: Application) :
    AbsRoomVm(application) {

    /**
     * This must hold a value before closeLiveForManager runs, because that method reads the host
     * icon from it with !!.
     */
    val joinInChatLiveData by lazy { MutableLiveData<ChatRoomInfo>() }
    val consumerInfoLiveData by lazy { MutableLiveData<Any>() }
    val pitHouseLiveData by lazy { MutableLiveData<Any>() }
    val pitInfoLiveData by lazy { MutableLiveData<Any>() }
    val roomListLiveData by lazy { MutableLiveData<Any>() }
    val uidMapLiveData by lazy { MutableLiveData<Any>() }
    val applyListLiveData by lazy { MutableLiveData<Any>() }
    val msgHistoryLiveData by lazy { MutableLiveData<Any>() }
    val redPacketBaseLiveData by lazy { MutableLiveData<RedPacketBaseBean>() }
    val joinRoomNeedPwdLiveData by lazy { MutableLiveData<Any>() }
    val singleInfoLiveData by lazy { MutableLiveData<Any>() }
    val refreshRoomInfoLiveData by lazy { MutableLiveData<Any>() }
    val appearLiveData by lazy { MutableLiveData<Any>() }

    fun clearPublicChat() {
        // Any role except visitor may clear the chat. The CLEAR_CHAT message carries the sender's
        // nickname and their own seat info. A null imGroupId or roomId throws here.
        if (AudioRoomManager.roleType != RoleType.type_room_visitor){
            //发送删除公屏消息
            ImSender.sendMessage(
                AudioRoomManager.roomSession?.imGroupId!!, MsgUtils.buildMsg(
                    MsgType.CLEAR_CHAT,
                    AudioRoomManager.roomSession?.roomId!!,
                    "${UserInfoManager.getUserInfo()?.nickname}清理了公屏聊天",
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                ), null
            )
        }else{
            toast("您没有该权限哦")
        }
    }

    /**
     *  退出房间的开始与结束
     */
    private var inRoom = false
    private var job: Job? = null
    // Boolean state that is switched from within coroutine callbacks
    private var pending = false
    /**
     * Cancels the stored job and calls onCleared directly, so teardown can happen while the view
     * model is still referenced.
     */
    fun clear() {
        inRoom = true
        job?.cancel()
        onCleared()
    }

    /**
     * 房主主动关播
     */
    fun closeLiveForManager() {
        vmJob({
            // The flag is set before the close request, so it stays true even when the request
            // fails and the empty error block runs.
            AudioRoomManager.selfCloseLive = true
            val data =
                apiService(RoomReposity::class.java).closeLive(AudioRoomManager.roomSession?.roomId!!)
            data.setIcon(joinInChatLiveData.value!!.joinChatBean.host_info.icon)
            liveFinishLiveData.b(data)
        }, {

        })
    }

    /**
     * 踢出房间
     */
    fun kickOut(ouid: String) {
        // The toast and the empty-string post to finishHttpLiveData follow the request, so they
        // are skipped if kickOut throws.
        vmJob({
            apiService(RoomReposity::class.java).kickOut(
                AudioRoomManager.roomSession!!.roomId,
                ouid, UserInfoManager.getUid()
            )
            toast("踢出成功")
            finishHttpLiveData.b("")
        })
    }

    fun getRedPacketBaseData() {
        vmJob({
            redPacketBaseLiveData.b(
                apiService(RoomReposity::class.java).getRedPacketBaseInfo(
                    AudioRoomManager.roomSession!!.roomId
                )
            )
        })
    }

    fun getUserList() {
        vmJob({
            roomUsersLiveData.b(
                apiService(RoomReposity::class.java).getUserList(
                    UserInfoManager.getUid(),
                    AudioRoomManager.roomSession!!.roomId
                ).data
            )
        })
    }

    //开启或关闭麦克风
    fun openMic() {
        val roomInfo = (AudioRoomManager.roomSession as ChatRoomInfo)
        // Status 2 means the host has muted this user, so no request is sent.
        if (roomInfo.ownInfo.status == 2) {
            toast("您已被房主禁麦")
            return
        }
        // This toggles the mic: status 0 sends "1" and sets the local status to 1, and any nonzero
        // status sends "0" and sets 0. For example, status 1 sends "0" and then calls
        // setUserStatus(0).
        vmJob({
            apiService(RoomReposity::class.java).setMicStatus(
                UserInfoManager.getUid(),
                    AudioRoomManager.roomSession?.roomId!!,
                (if(roomInfo.ownInfo.status!=0){
                    "0"
                }else{
                    "1"
                })
            )
            AudioRoomManager.setUserStatus((if(roomInfo.ownInfo.status!=0){
                0
            }else{
                1
            }))
            // MIC_CTRL sends ownInfo as it reads after setUserStatus, so other members can refresh
            // this user's seat.
            ImSender.sendMessage(
                AudioRoomManager.roomSession?.imGroupId!!, MsgUtils.buildMsg(
                    MsgType.MIC_CTRL,
                    AudioRoomManager.roomSession?.roomId!!,
                    "",
                        roomInfo.ownInfo
                ), null
            )
        })
    }

}

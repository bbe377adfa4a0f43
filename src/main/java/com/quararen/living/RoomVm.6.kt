/*
 * Runs room-management actions for the current audio room. Each public method opens a request
 * block, builds a RoomReposity with createRepository, reads the current user from UserInfoManager
 * and the room from AudioRoomManager.roomSession, and makes one server call. Some actions then
 * send a group IM message through ImSender so other members see the change. Others publish results
 * to LiveData fields that observers read. Most paths assert the session is non-null and cast it to
 * ChatRoomInfo, so they need an active room of that type.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.ext.createRepository
import com.quararen.base.ext.request
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import kotlinx.coroutines.Job

class RoomVm : AbsRoomVm() {
    private var webMsgDelayJob: Job? = null
    private var isInForeground = false
    private var isOpenMic: Boolean = false

    /**
     * Unblocks ouid in the current room by calling blackOperate with the operation "cancel" on
     * behalf of the current user, then shows a confirmation toast.
     */
    fun blackRemove(ouid: String) {
        request {
            val reposity = createRepository(this@RoomVm, RoomReposity::class.java)
            val uid = UserInfoManager.uid
            val roomId: String = AudioRoomManager.roomSession?.roomId!!
            val operation = "cancel"
            val data = reposity.blackOperate(uid, ouid, roomId, operation).data
            toast("已解除拉黑")
        }
    }

    /**
     * Visitors get a toast and nothing is sent. For other roles it saves the chat status on the
     * server, then announces the change to the IM group. Status 1 sends CLOSE_CHAT, and any other
     * value, such as 0, sends OPEN_CHAT. The notice text starts with the current user's nickname.
     * If there is no user info, that part becomes the literal "null", because toString on a null
     * gives "null".
     */
    fun closeChat(status: Int) {
        request {
            if (AudioRoomManager.roleType == RoleType.type_room_visitor) {
                toast("您没有该权限哦")
                return@request
            }
            val reposity = createRepository(this@RoomVm, RoomReposity::class.java)
            val uid = UserInfoManager.uid
            val roomId: String = AudioRoomManager.roomSession?.roomId!!
            reposity.setChatStatus(uid, roomId, "$status")
            if (status == 1) {
                // Unlike the OPEN_CHAT branch, this passes an extra empty UserInfo to createMsg.
                ImSender.sendGroupMsg(
                    AudioRoomManager.roomSession?.imGroupId!!,
                    MsgUtils.createMsg(
                        MsgType.CLOSE_CHAT,
                        AudioRoomManager.roomSession?.roomId!!,
                        UserInfoManager.getUserInfo()?.nickname.toString() + "关闭了公屏聊天",
                        (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,
                        UserInfo()
                    ),
                    null
                )
            } else {
                ImSender.sendGroupMsg(
                    AudioRoomManager.roomSession?.imGroupId!!,
                    MsgUtils.createMsg(
                        MsgType.OPEN_CHAT,
                        AudioRoomManager.roomSession?.roomId!!,
                        UserInfoManager.getUserInfo()?.nickname.toString() + "开启了公屏聊天",
                        (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                    ),
                    null
                )
            }
        }
    }

    /**
     * Fetches how user uid appears in this room, sending the viewer's own uid with it, and hands
     * the response data to uinfoModelLiveData through b.
     */
    fun getRoomUserInfo(uid: String) {
        request {
            uinfoModelLiveData.b(
                createRepository(this@RoomVm, RoomReposity::class.java).getRoomUserInfo(
                    uid,
                    UserInfoManager.uid,
                    AudioRoomManager.roomSession!!.roomId
                ).data
            )
        }
    }

    /**
     * Branches on userInfo.type. Type 0 invites the user onto the mic. Any other type removes
     * them. Only the removal path signals finishHttpLiveData.
     */
    fun micCtrl4Host(userInfo: UserInfo) {
        request {
            if (userInfo.type == 0) {
                val data = createRepository(this@RoomVm, RoomReposity::class.java).inviteMic(
                    AudioRoomManager.roomSession!!.roomId,
                    userInfo.uid.toString(),
                    UserInfoManager.uid
                )
            } else {
                // Rooms of type 2 use a call of their own
                val isPublicChat = AudioRoomManager.roomSession?.roomType == 2
                // The kickMicRadio call sends no operator uid, while kickMic sends the current
                // user's uid.
                if (isPublicChat) {
                    createRepository(this@RoomVm, RoomReposity::class.java).kickMicRadio(
                        AudioRoomManager.roomSession!!.roomId,
                        userInfo.uid.toString()
                    )
                } else {
                    createRepository(this@RoomVm, RoomReposity::class.java).kickMic(
                        AudioRoomManager.roomSession!!.roomId,
                        userInfo.uid.toString(), UserInfoManager.uid
                    )
                }
                finishHttpLiveData.b("")
            }
        }
    }

    /**
     * Saves the mic countdown value str for the room. If there is no session, the save uses an
     * empty room id, but the broadcast that follows asserts the session and would throw first.
     */
    fun setWheatDownTime(str: String) {
        request {
            createRepository(this@RoomVm, RoomReposity::class.java).setMicCountDown(
                str,
                AudioRoomManager.roomSession?.roomId ?: ""
            )
            // Broadcasts SET_MIC_COUNT_DOWN with empty text so other members pick up the
            // countdown.
            ImSender.sendGroupMsg(
                AudioRoomManager.roomSession?.imGroupId!!,
                MsgUtils.createMsg(
                    MsgType.SET_MIC_COUNT_DOWN,
                    AudioRoomManager.roomSession?.roomId!!,
                    "",
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo
                ),
                null
            )
            toast("倒计时开始")
        }

    }


    /**
     * Each LiveData is created only on first access. The public ones are what outside code
     * observes.
     */
    val joinInChatLiveData: MutableLiveData<AppearBean> by lazy { MutableLiveData<AppearBean>() }
    private val consumerInfoLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val pitHouseLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val roomListLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val uidMapLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val textStatusLiveData: MutableLiveData<TextStatusBean> by lazy { MutableLiveData<TextStatusBean>() }
    private val singleInfoLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val radioHourInfoLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val refreshRoomInfoLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val micCountDownLiveData: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    /**
     * Filled by getRoomUserInfo with the server's room-level profile of a user.
     */
    val uinfoModelLiveData: MutableLiveData<UinfoModel> by lazy { MutableLiveData<UinfoModel>() }
}

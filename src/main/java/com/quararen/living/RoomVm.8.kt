/*
 * Holds the state of an audio chat room and turns user actions into requests against RoomReposity.
 * Each action method reads the current room from AudioRoomManager.roomSession and sends its
 * request inside launchRequest. The result then goes into one of the lazily created LiveData
 * holders, into a callback, or back into AudioRoomManager. Most methods force roomId with !!, so
 * they must only run while a room session exists; otherwise they throw NullPointerException.
 */
package com.quararen.living

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.MicStatusBean
import com.quararen.base.been.room.MsgHistoryBean
import com.quararen.base.ext.getService
import com.quararen.base.ext.launchRequest
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity
import com.quararen.im.been.ActionMsgBean
import kotlinx.coroutines.Job

class RoomVm : AbsRoomVm() {
    private var inRoom = false
    private var isInForeground = false
    private var job: Job? = null


    /**
     * Private mutable holders are exposed through read-only getters, so only this class can set
     * them; each lazy delegate creates its holder on first access.
     */
    private val joinInChatLiveData by lazy {
        MutableLiveData<ActionMsgBean>()
    }

    fun getJoinInChatLiveData(): LiveData<ActionMsgBean> {
        return joinInChatLiveData
    }

    private val houseOwnerInfoLiveData by lazy {
        MutableLiveData<UserInfo>()
    }

    fun getHouseOwnerInfoLiveData(): LiveData<UserInfo> {
        return houseOwnerInfoLiveData
    }

    /**
     * These holders are public and mutable, so outside code can both observe and set them.
     */
    val consumerInfoLiveData by lazy {
        MutableLiveData<UserInfo>()
    }

    val pitInfoLiveData by lazy {
        MutableLiveData<UserInfo>()
    }

    val applyListLiveData by lazy {
        MutableLiveData<List<UserInfo>>()
    }

    private val joinMsgLiveData by lazy {
        MutableLiveData<List<ActionMsgBean>>()
    }

    private val liveFinishLiveData by lazy {
        MutableLiveData<Any>()
    }

    private val singleInfoLiveData by lazy {
        MediatorLiveData<roomServiceInfoEntity?>()
    }

    fun getSingleInfoLiveData(): LiveData<roomServiceInfoEntity?> {
        return singleInfoLiveData
    }


    private val refreshRoomInfoLiveData by lazy {
        MutableLiveData<Any?>()
    }

    fun micCtrl(context: Context, position: Int, isHost: Boolean, extra: Boolean) {
        launchRequest {
            val uid = UserInfoManager.instance.getUserInfo()?.getUid()
            // The response status is written into the session's own info before the mic position
            // changes. The cast to ChatRoomInfo throws if the session is null or of another type.
            val micResult = getService(RoomReposity::class.java).micCtrl(
                UserInfoManager.instance.getUid(),
                AudioRoomManager.roomSession?.roomId!!,
                position.toString()
            )
            (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo.status = micResult.data.status
            // 主播只在 type 为 0 时更新麦位，其他人在 type 不为 0 时麦位归零
            if (!isHost) {
                // For a non-host, type 0 moves the user to the returned way, and any other type
                // clears the position; for example, type 1 gives position 0.
                if (micResult.data.type == 0) {
                    AudioRoomManager.setMicPosition(
                        micResult.data.way
                    )
                } else {
                    AudioRoomManager.setMicPosition(0)
                }
            } else {
                // For the host, a type other than 0 leaves the current mic position as it was.
                if (micResult.data.type == 0) {
                    AudioRoomManager.setMicPosition(
                        micResult.data.way
                    )
                }
            }
        }
    }

    /**
     * The endpoint depends on the room type: type 2 reads the list field of applyInfoList, and
     * every other type reads the data field of applyList. The chosen list is handed to
     * applyListLiveData.
     */
    fun applyList() {
        launchRequest {
            // 房间类型为 2 时申请列表走另一个接口
            applyListLiveData.b(
                if (AudioRoomManager.roomSession?.roomType == 2) {
                    (getService(RoomReposity::class.java)
                        .applyInfoList(AudioRoomManager.roomSession?.roomId!!)).list
                } else {
                    (getService(RoomReposity::class.java).applyList(
                        AudioRoomManager.roomSession?.roomId!!
                    )).data
                }
            )

        }
    }

    fun blackAdd(
        ouid: String
    ) {
        launchRequest {
            // The returned data is discarded. The toast and the empty-string signal on the finish
            // LiveData come only after this call returns.
            getService(RoomReposity::class.java).blackOpt(
                UserInfoManager.instance.getUid(),
                ouid,
                AudioRoomManager.roomSession?.roomId!!,
                "add"
            ).data
            toast("已拉黑")
            getFinishHttpLiveData().b("")
        }
    }

    // 获取房间沟通信息
    private fun getMsgHistoryList(isClear: Boolean) {
        // max_msg_id is local to each call, so every request starts with an empty id.
        var max_msg_id: Any? = null
        launchRequest {
            var result =
                getService(RoomReposity::class.java).msgHistoryList(
                    AudioRoomManager.roomSession?.roomId!!,
                    max_msg_id ?: ""
                )
            result?.let {
                if (result?.code == 1) {
                    // Only when the code is 1 and the page has entries is the last entry's msg_id
                    // kept; a null id becomes an empty string.
                    if ((result.data?.list?.size ?: 0) > 0) {
                        max_msg_id = (result?.data?.list?.get(result.data!!.list?.size!! - 1)
                            ?.msg_id) ?: ""
                    }
                    // Each history entry is converted and posted to joinInChatLiveData, one at a
                    // time, in list order.
                    result.data?.list?.forEach {
                        joinInChatLiveData.postValue(convertToActionMsg(it))
                    }

                }
            }
        }
    }

    /**
     * id, reportObject and type are passed through unchanged, and the toast follows once the
     * request returns.
     */
    fun chatReport(id: String, reportObject: String, type: String) {
        launchRequest {
            getService(RoomReposity::class.java).chatReport(
                UserInfoManager.instance.getUid(),
                id,
                reportObject,
                type
            )
            toast("举报成功")
        }
    }

    /**
     * Builds a text message from a history row. The sender fields are copied into a fresh
     * UserInfo: face becomes avatar, the guard flag goes through set_guard, and effects is always
     * 0. room_id is turned into a string on the message.
     */
    private fun convertToActionMsg(bean: MsgHistoryBean): ActionMsgBean {
        var actionMsg = MsgBean()
        val userInfo = UserInfo().apply {
            this.nickname = bean.nickname
            this.uid = bean.user_id
            this.wealth_level = bean.wealth_level
            this.charm_level = bean.charm_level
            this.seat_frame = bean.seat_frame
            this.effects = 0
            this.avatar = bean.face
            this.user_role = bean.user_role
            this.set_guard(bean.is_guard)
            this.first_sign = bean.first_sign
            this.good_number = bean.good_number
            this.good_number_state = bean.good_number_state
            this.activity_pic = bean.activity_pic
            this.mystery = bean.mystery
            this.medal = bean.medal
        }

        actionMsg.userAction = MsgType.TEXT_MSG.value
        actionMsg.msg = Msg().apply {
            this.content = bean.content
            this.roomId = bean.room_id.toString()
            this.fromUserInfo = userInfo
        }
        return actionMsg
    }


    /**
     * The callback's onSuccess receives the response data; this method calls nothing else on it.
     */
    fun applyMicOpt(position: Int, userInfo: UserInfo, lifeCircleCallBack: LifeCircleCallBack<MicStatusBean>) {
        launchRequest {
            val bean = getService(RoomReposity::class.java).applyMicOpt(
                AudioRoomManager.roomSession?.roomId!!,
                position.toString(),
                userInfo.uid.toString()
            )
            lifeCircleCallBack.onSuccess(bean.data)
        }
    }

    fun banUser4Host(userInfo: UserInfo, position: Int) {
        launchRequest {
            // Arguments go in this order: room id, target uid, mic position, then the caller's
            // uid. Unlike the other methods, this one forces the session itself with !!, and the
            // response is ignored.
            getService(RoomReposity::class.java).banUser4Host(
                AudioRoomManager.roomSession!!.roomId, userInfo.uid.toString(), position.toString(), UserInfoManager.instance.getUid()
            )
        }
    }

}

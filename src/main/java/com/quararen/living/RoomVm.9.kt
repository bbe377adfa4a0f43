/*
 * Holds the state of one audio chat room screen as lazily created LiveData fields, each exposed
 * through a getter that returns the mutable holder itself, so screens can both observe and post to
 * it. Host actions such as banning, kicking and following call RoomReposity inside launchRequest.
 * Those calls use the room id from AudioRoomManager's current session and the local uid from
 * UserInfoManager. Reconnection asks the server for the room state, joins again with a returned
 * password when told to, and then refreshes room and own info. Every room call needs a session set
 * beforehand, since the room id is read with !!.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.BannerBean
import com.quararen.base.been.BaseBean
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.MikeBean
import com.quararen.base.been.PitMikeBean
import com.quararen.base.been.ReconnectionBean
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UinfoModel
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.room.AppearBean
import com.quararen.base.been.room.FollowResultBean
import com.quararen.base.been.room.LiveFinishBean
import com.quararen.base.been.room.PitHouseBean
import com.quararen.base.been.room.RadioHourInfoBean
import com.quararen.base.been.room.RoomListBean
import com.quararen.base.been.room.RoomUserInfo
import com.quararen.base.been.room.TextStatusBean
import com.quararen.base.ext.createRepository
import com.quararen.base.ext.launchRequest
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.service.room.RoomReposity
import com.quararen.im.been.ActionMsgBean
import com.quararen.json.JsonUtil
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Job

/**
 * Each MutableLiveData field below is built only on first access through its property, so a stream
 * nobody touches is never created.
 */
class RoomVm : AbsRoomVm() {

    private var job: Job? = null
    private var inRoom = false
    private var isInForeground = false
    //房间信息
    private val joinInChatLiveData by lazy { MutableLiveData<ChatRoomInfo>() }
    //房主信息
    private val houseOwnerInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    //用户信息
    private val consumerInfoLiveData by lazy { MutableLiveData<RoomUserInfo>() }

    //坑位群信息
    private val pitHouseLiveData by lazy { MutableLiveData<PitHouseBean>() }

    //麦上成员
    private val pitInfoLiveData by lazy { MutableLiveData<ArrayList<UserInfo>>() }

    //房间列表
    private val roomListLiveData by lazy { MutableLiveData<RoomListBean>() }

    //uid与麦位对应
    private val uidMapLiveData by lazy { MutableLiveData<HashMap<String, Int>>() }

    //麦位申请表
    private val applyListLiveData by lazy { MutableLiveData<List<UserInfo>>() }

    private val msgHistoryLiveData by lazy { MutableLiveData<ArrayList<ActionMsgBean>>() }

    private val joinMsgLiveData by lazy { MutableLiveData<ActionMsgBean>() }

    //文字开关
    private val textStatusLiveData by lazy { MutableLiveData<TextStatusBean>() }


    //红包
    private val redPacketBaseLiveData by lazy { MutableLiveData<RedPacketBaseBean>() }

    //加入房间
    private val joinRoomNeedPwdLiveData by lazy { MutableLiveData<RoomSession>() }


    //关播
    private val liveFinishLiveData by lazy { MutableLiveData<LiveFinishBean>() }


    private val finishHttpLiveData by lazy { MutableLiveData<Any>() }

    //单聊
    private val singleInfoLiveData by lazy { MutableLiveData<SingleUserInfo>() }

    //轮播图
    private val bannerLiveData by lazy { MutableLiveData<List<BannerBean>>() }


    //关注退出弹 消息
    private val followChatLiveData by lazy { MutableLiveData<FollowResultBean>() }


    //定时关播
    private val radioHourInfoLiveData by lazy { MutableLiveData<RadioHourInfoBean>() }

    private val refreshRoomInfoLiveData by lazy { MutableLiveData<ChatRoomInfo>() }

    private val appearLiveData by lazy { MutableLiveData<AppearBean>() }

    //房间UserInfo，看谁在线
    private val roomUsersLiveData by lazy { MutableLiveData<List<UserInfo>>() }

    //麦位上的倒计时
    private val micCountDownLiveData by lazy { MutableLiveData<ArrayList<UserInfo>>() }

    //更新坑位信息
    private val updatePicsMikeLiveData by lazy { MutableLiveData<PitMikeBean>() }

    private val uinfoModelLiveData by lazy { MutableLiveData<UinfoModel>() }

    /**
     * followUser passes this holder the data field of the follow response, so its type is Any.
     */
    private val followLiveData by lazy { MutableLiveData<Any>() }

    /**
     * The getters return the MutableLiveData itself, not a read-only LiveData, so any caller can
     * also set values on it.
     */
    fun getJoinInChatLiveData() = joinInChatLiveData

    fun getHouseOwnerInfoLiveData() = houseOwnerInfoLiveData

    fun getConsumerInfoLiveData() = consumerInfoLiveData

    fun getSingleInfoLiveData() = singleInfoLiveData

    fun getFollowLiveData() = followLiveData

    fun getFinishHttpLiveData() = finishHttpLiveData

    //PitHouseBean                                          房间信息
    fun getPitHouseLiveData() = pitHouseLiveData

    //麦上成员
    fun getPitInfoLiveData() = pitInfoLiveData

    //RoomListBean                                          房间列表
    fun getRoomListLiveData() = roomListLiveData

    //uid与麦位对应                                           HashMap<String, Int>
    fun getUidMapLiveData() = uidMapLiveData


    //麦位申请表 List<UserInfo>
    fun getApplyListLiveData() = applyListLiveData


    //消息 ArrayList<ActionMsgBean>
    fun getMsgHistoryLiveData() = msgHistoryLiveData

    //消息 ActionMsgBean
    fun getJoinMsgLiveData() = joinMsgLiveData

    //消息 TextStatusBean
    fun getTextStatusLiveData() = textStatusLiveData

    //消息 RedPacketBaseLiveData


    fun getRedPacketBaseLiveData() = redPacketBaseLiveData


    fun getLiveFinishLiveData() = liveFinishLiveData

    fun getJoinRoomNeedPwdLiveData() = joinRoomNeedPwdLiveData


    fun getBannerLiveData() = bannerLiveData


    fun getFollowChatLiveData() = followChatLiveData

    fun getRadioHourInfoLiveData() = radioHourInfoLiveData

    fun getRefreshRoomInfoLiveData() = refreshRoomInfoLiveData

    fun getAppearLiveData() = appearLiveData

    fun getRoomUsersLiveData() = roomUsersLiveData

    fun getMicCountDownLiveData() = micCountDownLiveData

    fun getUpdatePicsMikeLiveData() = updatePicsMikeLiveData

    //获取用户信息
    fun getUinfoModelLiveData() = uinfoModelLiveData


    /**
     * These AbsRoomVm callbacks are overridden with empty bodies, so lost connections, role
     * changes, joins, errors, departures and leaving the channel change no state in this view
     * model.
     */
    override fun onConnectionLost() {
    }

    fun onMikeVolumeChanged(uid: Int, volume: Int) {
    }

    override fun onClientRoleChanged(newRole: Int) {
    }

    override fun onUserJoined(uid: String) {
    }

    override fun onError(err: Int) {
    }

    override fun onUserOffline(uid: String) {
    }

    override fun onLeaveChannel() {
    }

    /**
     * Bans ouid in the current room, with the local uid as the acting user, and sends banType as a
     * string. A banType of 0 gives the mic-ban success toast, and any other value gives the
     * chat-ban one: banType 1 is sent as "1" and shows the chat-ban toast.
     */
    fun banUser4Host(ouid: String, banType: Int) {
        launchRequest({
            createRepository<RoomReposity>().banUser(
                AudioRoomManager.roomSession!!.roomId,
                ouid,
                banType.toString(),
                UserInfoManager.instance.uid
            )
            if (banType == 0) {
                toast("禁麦成功")
            } else {
                toast("禁言成功")
            }
            // This runs only after banUser returns without throwing, so observers of the finish
            // holder hear about completed bans only.
            getFinishHttpLiveData().b("")
        })
    }

    /**
     * Removes userInfo from the current room, sending its uid as a string and the local uid as the
     * acting user. The success toast follows only once kickOut has returned.
     */
    fun kickOut(userInfo: UserInfo) {
        launchRequest({
            createRepository<RoomReposity>().kickOut(AudioRoomManager.roomSession!!.roomId, userInfo.uid.toString(), UserInfoManager.instance.uid)
            toast("踢出成功")
        })
    }

    /**
     * Sends a follow request for followuid with the given type from the local user, then hands the
     * response's data field to the follow holder.
     */
    fun followUser(type: String, followuid: String) {
        launchRequest({
            getFollowLiveData().b(
                (createRepository<RoomReposity>().followUser(
                    UserInfoManager.instance.uid,
                    type,
                    followuid,
                    ""
                )
                    .data)
            )
        })
    }


    /**
     * 断线重连
     */
    fun reconnection(lifeCircleCallBack: LifeCircleCallBack<BaseBean?>) {
        // The first lambda does the work. The second and third forward the outcome to
        // lifeCircleCallBack, and onSuccess is always given null.
        launchRequest({
            val reposity = createRepository<RoomReposity>()
            // The result is cast to ReconnectionBean, so any other return type throws
            // ClassCastException inside the request.
            val result = reposity
                .reconnection(AudioRoomManager.roomSession!!.roomId) as ReconnectionBean
            // The room is joined again only when type is 1, using the password from the
            // reconnection result and the fixed literal "100006". The room id here is read with a
            // safe call, unlike the !! above.
            if (result.type == 1) {
                val password: String = result.password //密码
                createRepository<RoomReposity>().joinRoom(
                    AudioRoomManager.roomSession?.roomId ?: "", password, "100006"
                )
            }
            // Both refreshes run whatever the type, and only after any rejoin has finished.
            updateRoomInfo()
            updateMyInfo()
        }, { lifeCircleCallBack.onSuccess(null) },
            { lifeCircleCallBack.onError(it) })

    }

    /**
     * Broadcasts a mike update to the room's IM group. A MikeMsg tagged REFRESH_MIKE wraps a Msg
     * that carries the room id and the given MikeBean, and the whole message is serialized to
     * JSON. Both imGroupId and roomId are forced with !!, so this throws when there is no session.
     */
    private fun refreshMike(it: MikeBean) {
        ImSender.instance.sendGroupMessage(AudioRoomManager.roomSession?.imGroupId!!, JsonUtil.toJson(MikeMsg().apply {
            userAction = MsgType.REFRESH_MIKE.value
            msg = Msg().apply {
                chatId = AudioRoomManager.roomSession?.roomId!!
                mikeBean = it
            }
        }), null)
    }

}

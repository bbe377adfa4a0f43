/*
 * A view model for an audio live room, built on AbsRoomVm, that exposes many LiveData streams for
 * the screen and loads room data through RoomReposity. Each loader runs in a launchHttp coroutine
 * and reads the current room from AudioRoomManager.roomSession, so a session must exist before any
 * of them runs. Results go to different places: banners to bannerLiveData, hat data to HatUtils,
 * and online user ids back into AudioRoomManager.
 *
 * It enters and leaves the room on a session change, turns user actions on the seats, the chat and
 * the members into requests, and broadcasts the changes other members must see to the room's IM
 * group. Every action reads the room from AudioRoomManager.roomSession, a ChatRoomInfo.
 */
package com.quararen.living

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.hipi.vm.asyncErrorNull
import com.quararen.audiortc.VoiceChanger
import com.quararen.base.RoomListManager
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
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.room.AppearBean
import com.quararen.base.been.room.FollowResultBean
import com.quararen.base.been.room.LiveFinishBean
import com.quararen.base.been.room.MicStatusBean
import com.quararen.base.been.room.MsgHistoryBean
import com.quararen.base.been.room.PitHouseBean
import com.quararen.base.been.room.RadioHourInfoBean
import com.quararen.base.been.room.RoomListBean
import com.quararen.base.been.room.RoomUserInfo
import com.quararen.base.been.room.TextStatusBean
import com.quararen.base.config.anniversaryBannerMold
import com.quararen.base.config.defaultBannerSite
import com.quararen.base.config.typeTwoRoomBannerSite
import com.quararen.base.ext.apiService
import com.quararen.base.ext.createRepo
import com.quararen.base.ext.createRepository
import com.quararen.base.ext.get
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.getRepository
import com.quararen.base.ext.getService
import com.quararen.base.ext.launch
import com.quararen.base.ext.launchHttp
import com.quararen.base.ext.launchLoadView
import com.quararen.base.ext.launchRequest
import com.quararen.base.ext.launchRequestQuietly
import com.quararen.base.ext.request
import com.quararen.base.ext.vmJob
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.service.room.RoomReposity
import com.quararen.base.utils.HatUtils
import com.quararen.im.been.ActionMsgBean
import com.quararen.json.JsonUtil
import com.quararen.living.music.MusicManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import java.util.ArrayList
import java.util.HashMap

class RoomVm(application: Application, bundle: Bundle?) : AbsRoomVm(application, bundle) {

    private var job: Job? = null

    /**
     * Gates onAudioVolumeIndication: while false, volume reports are dropped without touching
     * uidMapLiveData.
     */
    private var isInForeground = false
    private var isOpened = false

    /**
     * When true, onCloseRoom stops after resetting state, so no server leave and no leave message
     * are sent. Changed through changeInRoom and clear, read through inRoom().
     */
    private var inRoom = false

    /**
     * Cleared at the start of the leave path and set to true once the join coroutine has published
     * its LiveData.
     */
    private var pendingRefreshInRoom = false

    /**
     * Written only inside the join coroutine, from inChat, on the path that does not return early.
     */
    private var roomActive = false
    private var webMsgDelayJob: Job? = null

    /**
     * Each LiveData is created on first access by a synchronized lazy, so observers and producers
     * that touch it later all share one instance.
     */
    //房间信息
    val joinInChatLiveData by lazy { MutableLiveData<ChatRoomInfo>() }
    //房主信息
    val houseOwnerInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    //用户信息
    val consumerInfoLiveData by lazy { MutableLiveData<RoomUserInfo>() }
    //坑位群信息
    val pitHouseLiveData by lazy { MutableLiveData<PitHouseBean>() }
    //麦上成员
    val pitInfoLiveData by lazy { MutableLiveData<ArrayList<UserInfo>>() }
    //房间列表
    val roomListLiveData by lazy { MutableLiveData<RoomListBean>() }
    //uid与麦位对应
    val uidMapLiveData by lazy { MutableLiveData<HashMap<String, Int>>() }
    //麦位申请表
    val applyListLiveData by lazy { MutableLiveData<List<UserInfo>>() }
    val msgHistoryLiveData by lazy { MutableLiveData<List<ActionMsgBean>>() }
    val joinMsgLiveData by lazy { MutableLiveData<ActionMsgBean?>() }
    //文字开关
    val textStatusLiveData by lazy { MutableLiveData<TextStatusBean>() }
    //红包
    val redPacketBaseLiveData by lazy { MutableLiveData<RedPacketBaseBean>() }
    //加入房间
    val joinRoomNeedPwdLiveData by lazy { MutableLiveData<RoomSession>() }
    //关播
    val liveFinishLiveData by lazy { MutableLiveData<LiveFinishBean>() }
    //单聊
    val singleInfoLiveData by lazy { MutableLiveData<SingleUserInfo>() }
    //轮播图
    val bannerLiveData by lazy { MutableLiveData<List<BannerBean>>() }
    //关注退出弹 消息
    val followChatLiveData by lazy { MutableLiveData<FollowResultBean>() }
    //定时关播
    val radioHourInfoLiveData by lazy { MutableLiveData<RadioHourInfoBean>() }
    val refreshRoomInfoLiveData by lazy { MutableLiveData<ChatRoomInfo>() }
    val appearLiveData by lazy { MutableLiveData<AppearBean>() }
    //房间UserInfo，看谁在线
    val roomUsersLiveData by lazy { MutableLiveData<List<UserInfo>>() }
    //麦位上的倒计时
    val micCountDownLiveData by lazy { MutableLiveData<ArrayList<UserInfo>>() }
    //更新坑位信息
    val updatePicsMikeLiveData by lazy { MutableLiveData<PitMikeBean>() }
    /**
     * Filled by getRoomUserInfo with the server's room-level profile of a user.
     */
    val uinfoModelLiveData by lazy { MutableLiveData<UinfoModel>() }
    /**
     * followUser passes this holder the data field of the follow response, so its type is Any.
     */
    val followLiveData by lazy { MutableLiveData<Any>() }
    val finishHttpLiveData by lazy { MutableLiveData<Any>() }

    /**
     * Produces no LiveData value; the fetched hat list is stored through HatUtils, where other
     * code can read it.
     */
    private fun getHatAddress() {
        launchHttp {
            val reposity = get(RoomReposity::class.java)
            val resultBean = reposity.getHatAddress()
            HatUtils.updateHatAddress(resultBean)
        }
    }

    // Loads the common banners first, then appends the room's anniversary banner when it is active.
    private fun getRoomBanner() {
        launchHttp {
            // The two requests run one after the other, because each async block is awaited before
            // the next one is created. The anniversary request therefore starts only after the
            // banner list has arrived.
            val banners = asyncErrorNull {
                val reposity = get(RoomReposity::class.java)
                val type = appContext.getString(R.string.banner_type)
                // For example, a session with roomType 2 uses typeTwoRoomBannerSite, and any other
                // roomType uses defaultBannerSite.
                val res = AudioRoomManager.roomSession?.let {
                    if (it.roomType == 2) typeTwoRoomBannerSite() else defaultBannerSite()
                } ?: defaultBannerSite()
                val roomId = AudioRoomManager.roomSession!!.roomId

                reposity.getRadioBanners(res, roomId, type)
            }.await()

            val roomBanner = asyncErrorNull {
                val reposity = get(RoomReposity::class.java)
                reposity.getAnniversaryBanner(AudioRoomManager.roomSession!!.roomId)
            }.await()

            // The anniversary banner is added only when its status is 1 and the common list is not
            // null. If the common list is null, null is passed on unchanged.
            if (roomBanner != null && roomBanner.status == 1 && banners != null) {
                //房间 banner
                roomBanner.mold = anniversaryBannerMold()
                banners.add(roomBanner)
            }
            bannerLiveData.postValue(banners)
        }

    }

    private fun getRoomUidList() {
        launchHttp {
            val reposity = get(RoomReposity::class.java)
            val users = reposity.getRoomUidList(AudioRoomManager.roomSession!!.roomId).orEmpty()
            // Replaces the whole id list with the returned users' uids, in the same order, rather
            // than merging with the previous list.
            AudioRoomManager.onlineUserIds = users.map { it.uid }.toMutableList()
        }
    }

    /**
     * inChat selects the path: false runs the leave request, true attaches the live collectors.
     * block is invoked with true only after the join data and own info load successfully.
     */
    override fun afterRoomSessionChange(
        roleType: RoleType, inChat: Boolean,
        roomSession: RoomSession, block: (Boolean) -> Unit
    ) {
        isInForeground = true
        if (!inChat) {
            launch({

                pendingRefreshInRoom = false
                job?.cancel()
                // The server is contacted only when the session has a non-empty room id, which is
                // what the !! below relies on.
                if (!AudioRoomManager.roomSession?.getRoomId().isNullOrEmpty()) {
                    // Rooms of type 2 are left through their own request
                    if (AudioRoomManager.roomSession?.getRoomType() == 2) {
                        getRepo(RoomReposity::class.java)
                            .closeRadioChat(AudioRoomManager.roomSession?.getRoomId()!!)

                    } else {

                        getRepo(RoomReposity::class.java)
                            .closeChat(
                                AudioRoomManager.roomSession?.getRoomId()!!, "1",
                                UserInfoManager.instance.uid,
                                UserInfoManager.instance.uid
                            )
                    }
                }
                // Set to the current time even when there was no room id to leave.
                AudioRoomManager.openLiveTime = System.currentTimeMillis()
            })

        } else {


            // The owner and mic-seat flows are collected in separate coroutines, so each keeps
            // running independently for as long as its launch scope lives.
            launch({
                getRepo(RoomReposity::class.java)
                    .houseOwnerInfoForMin(roomSession.getRoomId())
                    .collect {
                        houseOwnerInfoLiveData.value = it
                    }
            })

            launch({
                getRepo(RoomReposity::class.java)
                    .pitInfoForMin(roomSession.getRoomId())
                    .collect {
                        pitInfoLiveData.value = it
                    }
            })
        }


        launch(
            {
                val chatRoomInfo = RoomListManager.createChatRoomInfo(roomSession)
                // Already in chat means the user has joined, so the join info is only fetched.
                // Otherwise joinChat is sent with the session password.
                val joinChatBean =
                    if (inChat) {
                        getRepo(RoomReposity::class.java)
                            .getHouseInfo(roomSession.getRoomId()).data


                    } else {

                        (getRepo(RoomReposity::class.java)
                            .joinChat(roomSession.getRoomId(), roomSession.getRoomPwd(), UserInfoManager.instance.uid)
                            .data)
                    }
                joinChatBean.host_info.apply {
                    // The reported online count is raised by one before the bean is stored, e.g. 5
                    // becomes 6.
                    online_int += 1
                }
                chatRoomInfo.joinChatBean = joinChatBean
                chatRoomInfo.backdrop = joinChatBean.host_info.backdrop
                chatRoomInfo.channel_id = joinChatBean.host_info.channel_id
                // The role is owner only when the host id equals the current uid. Any other id
                // makes the user a visitor.
                AudioRoomManager.roleType =
                    if (joinChatBean.host_info.host_id == UserInfoManager.instance.uid)
                        RoleType.type_room_owner
                    else RoleType.type_room_visitor

                val ownInfo = getRepo(RoomReposity::class.java)
                    .getConsumerInfo(roomSession.getRoomId(), UserInfoManager.instance.uid).data
                chatRoomInfo.ownInfo = ownInfo
                if (ownInfo.user_role == RoleType.type_room_manager.type()) AudioRoomManager.roleType = RoleType.type_room_manager
                // The callback runs before any LiveData below is published.
                block(true)
                joinInChatLiveData.postValue(chatRoomInfo)
                if (!inChat) {
                    // For a fresh join, the pit house info is requested twice: once for the host
                    // and once for the mic list.
                    houseOwnerInfoLiveData.value = getRepo(RoomReposity::class.java).getPitHouseInfo(
                        UserInfoManager.instance.uid,
                        roomSession.getRoomId()
                    ).data.host


                    pitInfoLiveData.value = getRepo(RoomReposity::class.java).getPitHouseInfo(
                        UserInfoManager.instance.uid,
                        roomSession.getRoomId()
                    ).data.mic_list

                }
                // Reads back whatever those LiveData currently hold. On the in-chat path this is
                // the latest value from the collectors, or null if none has arrived yet.
                chatRoomInfo.micList = pitInfoLiveData.value
                chatRoomInfo.roomOwnerInfo = houseOwnerInfoLiveData.value
                consumerInfoLiveData.postValue(ownInfo)
                // The history is asked for once the room is joined, on either path.
                getMsgHistoryList(inChat)
                pendingRefreshInRoom = true
                // The in-chat path stops here, skipping the roomActive update and the join info
                // refresh.
                if (inChat) {
                    showLoading(false)
                    return@launch
                }
                roomActive = inChat
                // After a fresh join, the bean returned by joinChat is replaced with freshly
                // fetched join info.
                chatRoomInfo.joinChatBean = getRepo(RoomReposity::class.java)
                    .getHouseInfo(roomSession.getRoomId()).data

                showLoading(false)
            },
            block = {
                showLoading(false)
            }, errBlock = {

                when (it.code) {
                    1008->{
                        // For error 1008, the main route is opened and then the room-closing
                        // route.
                        ARouter.getInstance().build("/app/main").navigation()
                        ARouter.getInstance().build("/liveroom/roomClosing").navigation()
                    }
                    10000 -> {
                        // For error 10000, the message is shown only if a password was already
                        // supplied. A password prompt is then requested for this session either
                        // way.
                        if (roomSession.getRoomPwd().isNotEmpty()) {
                            toast(it.msg)
                        }
                        joinRoomNeedPwdLiveData.postValue(roomSession)
                    }
                }
                showLoading(false)
            })
    }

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
            AudioRoomManager.isSelfCloseLive = true
            val data =
                apiService(RoomReposity::class.java).closeLive(AudioRoomManager.roomSession?.roomId!!)
            data.setIcon(joinInChatLiveData.value!!.joinChatBean.host_info.icon)
            liveFinishLiveData.postValue(data)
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
            apiService(RoomReposity::class.java).kickChatUser(
                AudioRoomManager.roomSession!!.roomId,
                ouid, UserInfoManager.getUid()
            )
            toast("踢出成功")
            finishHttpLiveData.postValue("")
        })
    }

    fun getRedPacketBaseData() {
        vmJob({
            redPacketBaseLiveData.postValue(
                apiService(RoomReposity::class.java).getRedPacketBaseData(
                    AudioRoomManager.roomSession!!.roomId
                )
            )
        })
    }

    fun getUserList() {
        vmJob({
            roomUsersLiveData.postValue(
                apiService(RoomReposity::class.java).getRoomListInfo(
                    AudioRoomManager.roomSession!!.roomId,
                    UserInfoManager.getUid()
                )?.data
            )
        })
    }

    fun fetchUserList() = getUserList()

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

    /**
     * Reads roomSession with !!, so it throws inside the request if no session is set.
     */
    fun pitMikeInfo() {
        launchRequest {
            val pitMikeInfo = getRepo(RoomReposity::class.java)
                .pitMikeInfo(AudioRoomManager.roomSession!!.roomId)
            updatePicsMikeLiveData.postValue(pitMikeInfo)
            // Only mike, own_mike and serial_number are copied into a new MikeBean, so
            // refreshMike receives nothing else from the response.
            val mikeBean = MikeBean().apply {
                mike = pitMikeInfo.mike
                own_mike = pitMikeInfo.own_mike
                serial_number = pitMikeInfo.serial_number
            }
            refreshMike(mikeBean)
        }
    }

    fun radioHourInfo() {
        launchRequest {
            val data = getRepo(RoomReposity::class.java).getRadioHourInfo(
                AudioRoomManager.roomSession!!.roomId
            )
            radioHourInfoLiveData.postValue(data)
        }
    }

    fun stayReport() {
        launchRequest {
            val stayReport = getRepo(RoomReposity::class.java).reportStay(
                AudioRoomManager.roomSession!!.roomId
            )
            appearLiveData.postValue(stayReport)
        }
    }

    fun superRoomClose() {
        launchRequest {
            getRepo(RoomReposity::class.java).closeSuperRoom(
                AudioRoomManager.roomSession!!.roomId
            )
        }
    }


    fun updateMicCountDown() {
        launchRequest {
            val response = getRepo(RoomReposity::class.java).getPitHouseInfo(
                UserInfoManager.instance.uid,
                AudioRoomManager.roomSession!!.roomId
            )
            micCountDownLiveData.postValue(response.data.mic_list)
        }
    }

    fun updateMyInfo() {
        launchRequest {
            val result = getRepo(RoomReposity::class.java).getConsumerInfo(
                AudioRoomManager.roomSession!!.roomId,
                UserInfoManager.instance.uid
            )
            val userInfo = result.data
            // Writes into the current room's list entry, so RoomListManager.currentPos must be a
            // valid index of roomList when the response arrives.
            RoomListManager.roomList[RoomListManager.currentPos].ownInfo = userInfo
            consumerInfoLiveData.postValue(userInfo)
        }
    }

    fun updateRoomInfo() {
        launchRequest {

            // The rejoin flag is set before any request runs, so it stays set even if a later
            // request fails.
            AudioRoomManager.isReJoin = true
            val response = getRepo(RoomReposity::class.java)
                .getHouseInfo(
                    AudioRoomManager.roomSession!!.roomId
                )
            val joinChatBean = response.data
            // The join info is stored before the refresh, so the entry passed on next already
            // carries the new joinChatBean.
            RoomListManager.roomList[RoomListManager.currentPos].joinChatBean = joinChatBean
            refreshRoomInfoLiveData.postValue(RoomListManager.roomList[RoomListManager.currentPos])
            //拉取房间麦位信息
            val pitHouseInfo = getRepo(RoomReposity::class.java).getPitHouseInfo(
                UserInfoManager.instance.uid,
                AudioRoomManager.roomSession?.roomId ?: ""
            )
            val data = pitHouseInfo.data
            pitInfoLiveData.postValue(data.mic_list)
            houseOwnerInfoLiveData.postValue(data.host)
        }
    }


    override fun onAudioEffectFinished(soundId: Int) {
        super.onAudioEffectFinished(soundId)

        // Every time a sound effect finishes, all MusicManager playback stops, after the base
        // class has handled the event.
        MusicManager.getInstance().stop();
    }

    override fun onAudioVolumeIndication(uid: String, volume: Int) {
        if (!isInForeground) {
            return
        }

        val output = HashMap<String, Int>()
        // A non-"0" uid with positive volume is keyed by that uid. Otherwise the volume is
        // credited to the local user, if the local uid is non-empty. Example: uid "0" with volume
        // 40 gives a map of local uid to 40. Any volume of 0 gives an empty map, and that map is
        // still passed on.
        if (!uid.equals("0") && volume > 0) {
            output[uid] = volume
        } else if (UserInfoManager.instance.uid.isNotEmpty() && volume > 0) {
            output[UserInfoManager.instance.uid] = volume
        }
        uidMapLiveData.postValue(output)
    }

    /**
     * Room type 2 sends applyHostMic with only the room id. Any other type sends applyMicInRoom
     * with the current uid. The toast runs only if the call returns normally.
     */
    fun applyMic() {
        launchRequest {
            if (AudioRoomManager.roomSession?.roomType == 2) {
                getRepository<RoomReposity>().applyRadioChat(AudioRoomManager.roomSession?.roomId!!)
            } else {
                getRepository<RoomReposity>().applyChat(
                    AudioRoomManager.roomSession?.roomId!!,
                    UserInfoManager.uid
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
            followChatLiveData.postValue(getRepository<RoomReposity>().collectChat(
                AudioRoomManager.roomSession!!.roomId, UserInfoManager.uid
            )?.data)
        }
    }

    /**
     * Passes only the uid and room id; the text-status response data goes to textStatusLiveData,
     * and the content is uploaded when the user may speak.
     */
    fun sendText(content: String) {
        launchRequest {
            val status = getRepository<RoomReposity>().getChatVerifyStatus(AudioRoomManager.roomSession?.roomId!!, UserInfoManager.uid).data
            textStatusLiveData.postValue(status)
            if (status.status == 1) uploadText(content) else toast(status.text)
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
                        "通过${AudioRoomManager.followUser.source.name}跟着用户${AudioRoomManager.followUser.nickname}找到了房间~"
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
        sendLeave()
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
                ARouter.getInstance().build("/login/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
            }
            else -> {
                // Every other code is logged, and the room is closed through AudioRoomManager
                // before routing to the main screen.
                Log.e("IM:onJoinImGroupError", "$code, $msg");
                toast("房间已关闭了~")
                AudioRoomManager.closeRoom()
                ARouter.getInstance().build("/app/main").navigation();
            }
        }
    }

    /**
     * Unblocks ouid in the current room by calling blackOperate with the operation "cancel" on
     * behalf of the current user, then shows a confirmation toast.
     */
    fun blackRemove(ouid: String) {
        request {
            val reposity = createRepository(this@RoomVm, RoomReposity::class.java)
            val uid = UserInfoManager.uid
            val roomId: String = AudioRoomManager.roomSession?.roomId!!
            reposity.operateBlack(roomId, ouid, "cancel", uid).data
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
     * the response data to uinfoModelLiveData.
     */
    fun getRoomUserInfo(uid: String) {
        request {
            uinfoModelLiveData.postValue(
                createRepository(this@RoomVm, RoomReposity::class.java).getUserInfo(
                    AudioRoomManager.roomSession!!.roomId,
                    uid,
                    UserInfoManager.uid
                )?.data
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
                createRepository(this@RoomVm, RoomReposity::class.java).inviteToMic(
                    AudioRoomManager.roomSession!!.roomId,
                    userInfo.uid.toString(),
                    UserInfoManager.uid
                )
            } else {
                // Rooms of type 2 use a call of their own
                val isRadioRoom = AudioRoomManager.roomSession?.roomType == 2
                // The downRadioMic call sends no operator uid, while downChatMic sends the current
                // user's uid.
                if (isRadioRoom) {
                    createRepository(this@RoomVm, RoomReposity::class.java).downRadioMic(
                        AudioRoomManager.roomSession!!.roomId,
                        userInfo.uid.toString()
                    )
                } else {
                    createRepository(this@RoomVm, RoomReposity::class.java).downChatMic(
                        AudioRoomManager.roomSession!!.roomId,
                        userInfo.uid.toString(), UserInfoManager.uid
                    )
                }
                finishHttpLiveData.postValue("")
            }
        }
    }

    /**
     * Saves the mic countdown json for the room. If there is no session, the save uses an
     * empty room id, but the broadcast that follows asserts the session and would throw first.
     */
    fun setWheatDownTime(json: String) {
        request {
            createRepository(this@RoomVm, RoomReposity::class.java).setWheatDownTime(
                json,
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

    fun inRoom(): Boolean {
        return inRoom
    }

    fun changeInRoom(inRoom: Boolean) {
        this.inRoom = inRoom
    }

    /**
     * For roomType 2, switchMicLock gets the room id, lock status and mic index. Other types call
     * lockMic, which also gets the current uid. Status and index are sent as strings, so index 3
     * goes over as "3".
     */
    fun lockMic(micIndex: Int, userInfo: UserInfo, lockStatus: Int) {
        launchLoadView {
            val roomType = AudioRoomManager.roomSession?.roomType
            if (roomType == 2) {
                this@RoomVm.createRepo(RoomReposity::class.java).lockRadioChat(
                    AudioRoomManager.roomSession?.roomId!!,
                    lockStatus.toString(),
                    micIndex.toString(),
                )
            } else {
                this@RoomVm.createRepo(RoomReposity::class.java).lockChat(
                    AudioRoomManager.roomSession?.roomId!!,
                    UserInfoManager.uid,
                    lockStatus.toString(),
                    micIndex.toString(),
                )?.data
            }
        }
    }

    fun uploadText(content: String) {
        launchLoadView {
            val tip = this@RoomVm.createRepo(RoomReposity::class.java).reportSpeak(
                AudioRoomManager.roomSession?.roomId!!,
                content
            )
            // The returned tip decides whether its text is shown; when isShow_toast is false the
            // text is dropped.
            if (tip.isShow_toast)
                toast(tip.text)
        }
    }

    /**
     * Both branches yield a value whose type is copied into userInfo.status, while the requested
     * type goes into userInfo.type. The caller's object is changed in place before
     * finishHttpLiveData is notified.
     */
    fun banMic(type: Int, userInfo: UserInfo) {
        launchLoadView {
            val res = if (AudioRoomManager.roomSession?.roomType == 2) {
                this@RoomVm.createRepo(RoomReposity::class.java).switchMicBan(
                    AudioRoomManager.roomSession?.roomId!!,
                    userInfo.uid.toString(), type.toString()
                )
            } else {
                this@RoomVm.createRepo(RoomReposity::class.java).forbidChatUser(
                    AudioRoomManager.roomSession?.roomId!!,
                    userInfo.uid.toString(), UserInfoManager.uid, type.toString()
                )?.data as MicStatusBean
            }
            userInfo.status = res.type
            userInfo.type = type
            finishHttpLiveData.postValue("")
        }
    }

    /**
     * The group message is sent only after clearMike returns without throwing. It carries a fresh
     * UserInfo whose only set field is type. The cast of roomSession to ChatRoomInfo throws if the
     * session is of another class.
     */
    fun clearMike(type: Int) {
        launchLoadView {
            this@RoomVm.createRepo(RoomReposity::class.java).clearMike(
                UserInfoManager.uid,
                AudioRoomManager.roomSession?.roomId!!,
                type.toString()
            )
            toast("清除成功")
            val bean = UserInfo()
            bean.type = type
            ImSender.sendGroupMsg(
                AudioRoomManager.roomSession?.imGroupId!!,
                MsgUtils.buildMsg(MsgType.CLEAR_MIKE,
                    AudioRoomManager.roomSession?.roomId!!, "",
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,
                    bean),
                null
            )
        }
    }

    /**
     * Each value the repository flow emits is handed to singleInfoLiveData in turn, inside the
     * same launched block, until the flow completes.
     */
    fun getRoomSingleInfo(userId: String) {
        launchLoadView {
            this@RoomVm.createRepo(RoomReposity::class.java)
                .getSingleInfo(AudioRoomManager.roomSession?.roomId!!, userId).collect {
                singleInfoLiveData.value = it
            }
        }
    }

    fun micCtrl(context: Context, position: Int, isHost: Boolean, extra: Boolean) {
        launchRequest {
            val uid = UserInfoManager.instance.getUserInfo()?.uid
            // The response status is written into the session's own info before the mic position
            // changes. The cast to ChatRoomInfo throws if the session is null or of another type.
            val micResult = getService(RoomReposity::class.java).changeChatMic(
                AudioRoomManager.roomSession?.roomId!!,
                UserInfoManager.instance.getUid(),
                position.toString()
            )!!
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
            applyListLiveData.postValue(
                if (AudioRoomManager.roomSession?.roomType == 2) {
                    (getService(RoomReposity::class.java)
                        .getRadioApplyList(AudioRoomManager.roomSession?.roomId!!)).list
                } else {
                    (getService(RoomReposity::class.java).getChatApplyList(
                        AudioRoomManager.roomSession?.roomId!!
                    ))?.data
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
            getService(RoomReposity::class.java).operateBlack(
                AudioRoomManager.roomSession?.roomId!!,
                ouid,
                "add",
                UserInfoManager.instance.getUid()
            ).data
            toast("已拉黑")
            finishHttpLiveData.postValue("")
        }
    }

    // 获取房间沟通信息
    private fun getMsgHistoryList(inChat: Boolean) {
        launchRequest {
            var result =
                getService(RoomReposity::class.java).getHistoryConversation(
                    AudioRoomManager.roomSession?.roomId!!
                )
            result?.let {
                if (result?.code == 1) {
                    // Each history entry is converted, and the page is posted to
                    // msgHistoryLiveData in list order.
                    msgHistoryLiveData.postValue(result.data.orEmpty().map { convertToActionMsg(it) })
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
            getService(RoomReposity::class.java).reportChat(
                UserInfoManager.instance.getUid(),
                id,
                type,
                reportObject
            )
            toast("举报成功")
        }
    }

    fun reportChat(id: String, reportObject: String, type: String) = chatReport(id, reportObject, type)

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
            this.is_guard = bean.is_guard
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
            val bean = getService(RoomReposity::class.java).applyMicSeat(
                AudioRoomManager.roomSession?.roomId!!,
                userInfo.uid.toString(),
                UserInfoManager.getUid(),
                position.toString()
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
            createRepository<RoomReposity>().forbidChatUser(
                AudioRoomManager.roomSession!!.roomId,
                ouid,
                UserInfoManager.instance.uid,
                banType.toString()
            )
            if (banType == 0) {
                toast("禁麦成功")
            } else {
                toast("禁言成功")
            }
            // This runs only after banUser returns without throwing, so observers of the finish
            // holder hear about completed bans only.
            finishHttpLiveData.postValue("")
        })
    }

    /**
     * Removes userInfo from the current room, sending its uid as a string and the local uid as the
     * acting user. The success toast follows only once kickOut has returned.
     */
    fun kickOut(userInfo: UserInfo) {
        launchRequest({
            createRepository<RoomReposity>().kickChatUser(AudioRoomManager.roomSession!!.roomId, userInfo.uid.toString(), UserInfoManager.instance.uid)
            toast("踢出成功")
        })
    }

    /** Makes ouid a manager of the current room (the user card's role choice). */
    fun setManager(ouid: String) {
        launchRequest({
            createRepository<RoomReposity>().setRoomManager(AudioRoomManager.roomSession!!.roomId, ouid, UserInfoManager.instance.uid)
            toast("设置成功")
        })
    }

    /**
     * Sends a follow request for followuid with the given type from the local user, then hands the
     * response's data field to the follow holder.
     */
    fun followUser(type: String, followuid: String) {
        launchRequest({
            followLiveData.postValue(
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
        // The first lambda does the work; the second tells lifeCircleCallBack of a success (always
        // null) and the third of a failure.
        launch({
            val reposity = createRepository<RoomReposity>()
            val result = reposity
                .reconnectChat(AudioRoomManager.roomSession!!.roomId)
            // The room is joined again only when type is 1, using the password from the
            // reconnection result and the fixed literal "100006". The room id here is read with a
            // safe call, unlike the !! above.
            if (result.type == 1) {
                val password: String = result.password //密码
                createRepository<RoomReposity>().joinChat(
                    AudioRoomManager.roomSession?.roomId ?: "", password, "100006"
                )
            }
            // Both refreshes run whatever the type, and only after any rejoin has finished.
            updateRoomInfo()
            updateMyInfo()
            lifeCircleCallBack.onSuccess(null)
        }, errBlock = { lifeCircleCallBack.onError(it) })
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

/**
 * Tells the backend and the room's group that the user leaves the current room: the room screen's
 * close and the minimised room's bubble both send it.
 */
fun BaseViewModel.sendLeave() {
    if (AudioRoomManager.roomSession != null) {
        if (!AudioRoomManager.roomSession!!.roomId.isNullOrEmpty() && UserInfoManager.loginToken.isNotEmpty()) {
            // The elvis fallback only satisfies the nullable type; the check above has already
            // ruled out null.
            val roomID = AudioRoomManager.roomSession!!.roomId ?: ""
            // Type 2 rooms are closed; other types call leaveRoom with the uid in both user
            // slots and "1".
            launchRequestQuietly {
                if (AudioRoomManager.roomSession?.roomType == 2)
                    getRepository<RoomReposity>().closeRadioChat(roomID)
                else {
                    getRepository<RoomReposity>().closeChat(
                            roomID, "1",
                            UserInfoManager.uid,
                        UserInfoManager.uid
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

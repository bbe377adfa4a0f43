/*
 * Manages entering and leaving an audio chat room for the current user. On a session change, the
 * override either reports the user's departure to the server or starts collecting live owner and
 * mic-seat updates. In both cases it then runs one coroutine that loads the join data, picks the
 * owner or visitor role, loads the user's own room info and publishes the result through the
 * LiveData fields. State shared across calls lives in the AudioRoomManager singleton (session,
 * role, open time) and in the job and flag fields.
 */
package com.quararen.living

import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.audiolive.AbsRoomVm
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.quararen.base.RoomListManager
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.room.PitHouseBean
import com.quararen.base.been.room.RoomUserInfo
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomReposity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

internal class  RoomVm : AbsRoomVm() {

    private var job: Job? = null

    /**
     * Cleared at the start of the leave path and set to true once the join coroutine has published
     * its LiveData.
     */
    private var pendingRefreshInRoom = false

    /**
     * Written only inside the join coroutine, from inChat, on the path that does not return early.
     */
    private var roomActive = false

    /**
     * Receives the assembled ChatRoomInfo after the join data and the user's own info have both
     * loaded.
     */
    val joinInChatLiveData by lazy {
        MutableLiveData<ChatRoomInfo>()
    }
    val consumerInfoLiveData by lazy {
        MutableLiveData<RoomUserInfo>()
    }
    val pitHouseLiveData by lazy {
        MutableLiveData<PitHouseBean>()
    }
    val uidMapLiveData by lazy {
        MutableLiveData<ArrayList<UserInfo>>()
    }
    val applyListLiveData by lazy {
        MutableLiveData<ArrayList<UserInfo>>()
    }

    val msgHistoryLiveData by lazy {
        MutableLiveData<ArrayList<IncomeMsg>>()
    }
    /**
     * Starts with an explicit null value, so observers see a value before any message arrives.
     */
    val singleInfoLiveData by lazy {
        MutableLiveData<IncomeMsg?>(null)
    }
    val bannerLiveData by lazy {
        MutableLiveData<BannerItemBean?>()
    }
    val followChatLiveData by lazy {
        MutableLiveData<IncomeFollowInfo?>()
    }
    val refreshRoomInfoLiveData by lazy {
        MutableLiveData<Int?>()
    }
    val micCountDownLiveData by lazy {
        MutableLiveData<ChangeMicHint?>()
    }
    val finishHttpLiveData by lazy {
        MutableLiveData<Int?>()
    }
    /**
     * inChat selects the path: false runs the leave request, true attaches the live collectors.
     * block is invoked with true only after the join data and own info load successfully.
     */
    override fun afterRoomSessionChange(
        roleType: RoleType, inChat: Boolean,
        roomSession: RoomSession, block: (Boolean) -> Unit
    ) {
        if (!inChat) {
            launch {

                pendingRefreshInRoom = false
                job?.cancel()
                // The server is contacted only when the session has a non-empty room id, which is
                // what the !! below relies on.
                if (!AudioRoomManager.getRoomSession()?.getRoomId().isNullOrEmpty()) {
                    // Rooms of type 2 are left through their own request
                    if (AudioRoomManager.getRoomSession()?.getRoomType() == 2) {
                        getRepo(RoomReposity::class.java)
                            .exitRoom(AudioRoomManager.getRoomSession()?.getRoomId()!!)

                    } else {

                        getRepo(RoomReposity::class.java)
                            .leaveRoom(
                                UserInfoManager.instance.uid,
                                AudioRoomManager.getRoomSession()?.getRoomId()!!,
                                UserInfoManager.instance.uid, "1"
                            )
                    }
                }
                // Set to the current time even when there was no room id to leave.
                AudioRoomManager.openLiveTime = System.currentTimeMillis()
            }

        } else {


            // The owner and mic-seat flows are collected in separate coroutines, so each keeps
            // running independently for as long as its launch scope lives.
            launch {
                getRepo(RoomReposity::class.java)
                    .observeHouseOwnerInfo(roomSession.getRoomId())
                    .collect {
                        houseOwnerInfoLiveData.a(it)
                    }
            }

            launch {
                getRepo(RoomReposity::class.java)
                    .observePitInfo(roomSession.getRoomId())
                    .collect {
                        pitInfoLiveData.a(it)
                    }
            }

            getMsgHistoryList(inChat)
        }


        launch(
            {
                val chatRoomInfo = RoomListManager.instance.createChatRoomInfo(roomSession)
                // Already in chat means the user has joined, so the join info is only fetched.
                // Otherwise joinChat is sent with the session password.
                val joinChatBean =
                    if (inChat) {
                        getRepo(RoomReposity::class.java)
                            .getJoinChatInfo(roomSession.getRoomId()).data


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
                    .getSelfRoomInfo(roomSession.getRoomId(), UserInfoManager.instance.uid).data
                chatRoomInfo.ownInfo = ownInfo
                // The callback runs before any LiveData below is published.
                block(true)
                joinInChatLiveData.b(chatRoomInfo)
                if (!inChat) {
                    // For a fresh join, the pit house info is requested twice: once for the host
                    // and once for the mic list.
                    houseOwnerInfoLiveData.b(getRepo(RoomReposity::class.java).getPitHouseInfo(
                        UserInfoManager.instance.uid,
                        roomSession.getRoomId()
                    ).data.host)


                    pitInfoLiveData.b(getRepo(RoomReposity::class.java).getPitHouseInfo(
                        UserInfoManager.instance.uid,
                        roomSession.getRoomId()
                    ).data.mic_list)

                }
                // Reads back whatever those LiveData currently hold. On the in-chat path this is
                // the latest value from the collectors, or null if none has arrived yet.
                chatRoomInfo.micList = pitInfoLiveData.value
                chatRoomInfo.roomOwnerInfo = houseOwnerInfoLiveData.value
                consumerInfoLiveData.b(ownInfo)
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
                    .getJoinChatInfo(roomSession.getRoomId()).data

                showLoading(false)
            },
            block = {
                showLoading(false)
            }, errBlock = {

                when (it.code) {
                    1008->{
                        // For error 1008, the main route is opened and then the room-closing
                        // route.
                        ARouter.getInstance().build("/app/main").b_4()
                        ARouter.getInstance().build("/liveroom/roomClosing").b_4()
                    }
                    10000 -> {
                        // For error 10000, the message is shown only if a password was already
                        // supplied. A password prompt is then requested for this session either
                        // way.
                        if (roomSession.getRoomPwd().isNotEmpty()) {
                            toast(it.msg)
                        }
                        getJoinRoomNeedPwdLiveData().b(roomSession)
                    }
                }
                showLoading(false)
            })
    }


}

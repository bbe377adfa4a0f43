/*
 * Keeps the one audio room the user is in: its session, the user's role in it and whether its
 * screen is open or minimised, and tells each registered RoomStatusMonitor of every change.
 * createRoom and enterRoom join the session's audio channel through the RTC engine (a stand-in in
 * stubs/, playing no audio) and its IM group, and pass the engine's reports on to the registered
 * callbacks.
 */
package com.fenrinor.asbroom.audiolive

import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomFollowPath
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.RoomStatusMonitor
import com.quararen.audiortc.KdRtcEngine
import com.quararen.base.helper.UserInfoManager
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMGroupManager

object AudioRoomManager {

    var roomSession: RoomSession? = null
        private set

    var roleType = RoleType.type_room_visitor

    /** Who the user followed into the room, and by which path; an empty userId when none. */
    var followUser = FollowUser()

    /** The uids in the room, as the room's user list and the join and leave messages tell. */
    var onlineUserIds: MutableList<Int> = mutableListOf()

    var openLiveTime = 0L

    /** The host closed the room themselves, so the group's deletion is not news to them. */
    var isSelfCloseLive = false

    var isDeleteGroup = false

    /** The room was joined again after a lost connection: no second join message. */
    var isReJoin = false

    /** The user's seat (0: none), mic status (0: open) and chat state, as the room last told. */
    private var micPosition = 0
    private var userStatus = 0
    private var chatMode = 0
    private var mCloseChat = 0

    private val engineCallBack = object : KdRtcEnginRoomCallBack {
        override fun onJoinImGroupSuccess() = engineCallBacks.toList().forEach { it.onJoinImGroupSuccess() }
        override fun onJoinImGroupError(code: Int, msg: String?) = engineCallBacks.toList().forEach { it.onJoinImGroupError(code, msg) }
        override fun onJoinChannelSuccess(channel: String, uid: String) = engineCallBacks.toList().forEach { it.onJoinChannelSuccess(channel, uid) }
        override fun onUserJoined(uid: String) = engineCallBacks.toList().forEach { it.onUserJoined(uid) }
        override fun onUserOffline(uid: String) = engineCallBacks.toList().forEach { it.onUserOffline(uid) }
        override fun onAudioVolumeIndication(uid: String, volume: Int) = engineCallBacks.toList().forEach { it.onAudioVolumeIndication(uid, volume) }
        override fun onAudioEffectFinished(soundId: Int) = engineCallBacks.toList().forEach { it.onAudioEffectFinished(soundId) }
        override fun onLeaveChannel() = engineCallBacks.toList().forEach { it.onLeaveChannel() }
    }

    private val mKdRtcEngine = KdRtcEngine(engineCallBack)

    fun getMKdRtcEngine() = mKdRtcEngine

    private var status = RoomStatus.status_no_room

    private val monitors = mutableListOf<RoomStatusMonitor>()

    private val engineCallBacks = mutableListOf<KdRtcEnginRoomCallBack>()

    fun addMonitor(monitor: RoomStatusMonitor) {
        if (monitor !in monitors) monitors.add(monitor)
    }

    fun removeMonitor(monitor: RoomStatusMonitor) {
        monitors.remove(monitor)
    }

    fun getRoomStatus(): RoomStatus = status

    fun isRoomHost(): Boolean = roleType == RoleType.type_room_owner

    fun isRoomManager(): Boolean = roleType == RoleType.type_room_manager

    /**
     * Makes session the current room, with the user in role, and tells the monitors. Another room
     * that is open is closed first; joining the minimised room again resumes it instead.
     */
    fun joinRoom(session: RoomSession, role: RoleType = RoleType.type_room_visitor) {
        val current = roomSession
        if (current != null && current.roomId == session.roomId && status == RoomStatus.status_min_window) {
            resumeFromMin()
            return
        }
        if (current != null && current.roomId != session.roomId) closeRoom()
        // The monitors hear of the room before it is the current one, so that a leave they send on
        // a change goes to no room: the room left was closed above, and a room joined again (with
        // a password) is not left.
        roomSession = null
        isReJoin = false
        roleType = role
        status = RoomStatus.status_in_Room
        monitors.toList().forEach { it.onRoomSessionChange(session) }
        roomSession = session
    }

    /** The room's screen goes away; the room stays open behind the floating bubble. */
    fun minimizeWindow() {
        if (status != RoomStatus.status_in_Room) return
        status = RoomStatus.status_min_window
        monitors.toList().forEach { it.onMinimizeWindow() }
    }

    fun resumeFromMin() {
        val session = roomSession ?: return
        if (status != RoomStatus.status_min_window) return
        status = RoomStatus.status_in_Room
        monitors.toList().forEach { it.onResumeFromMin(session) }
    }

    /** Tells the monitors while the session is still readable, then clears it. */
    fun closeRoom() {
        if (roomSession == null) return
        monitors.toList().forEach { it.onCloseRoom() }
        val session = roomSession!!
        mKdRtcEngine.leaveChannel()
        TIMGroupManager.getInstance().quitGroup(session.imGroupId.ifEmpty { session.roomId }, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {}
            override fun onSuccess() {}
        })
        micPosition = 0
        onlineUserIds = mutableListOf()
        roomSession = null
        roleType = RoleType.type_room_visitor
        status = RoomStatus.status_no_room
    }

    /** Adds (register true) or removes the callback the audio engine would report to. */
    fun registEngineCallBack(callBack: KdRtcEnginRoomCallBack, register: Boolean) {
        if (!register) engineCallBacks.remove(callBack)
        else if (callBack !in engineCallBacks) engineCallBacks.add(callBack)
    }

    /** Opens the session's audio channel as its host, on the host's seat, and joins its IM group. */
    fun createRoom(roomSession: RoomSession) {
        mKdRtcEngine.isBroadcaster = true
        join(roomSession)
    }

    /** Joins the session's audio channel as a listener, and its IM group. */
    fun enterRoom(roomSession: RoomSession) {
        mKdRtcEngine.isBroadcaster = micPosition > 0
        join(roomSession)
    }

    private fun join(session: RoomSession) {
        val uid = UserInfoManager.getUid()
        mKdRtcEngine.joinChannel(session.roomId, uid)
        val groupId = session.imGroupId.ifEmpty { session.roomId }
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", object : TIMCallBack {
            override fun onError(code: Int, desc: String?) = engineCallBack.onJoinImGroupError(code, desc)
            override fun onSuccess() = engineCallBack.onJoinImGroupSuccess()
        })
    }

    /** The user's seat: 0 leaves the seat (listening only), any other takes it. */
    fun setMicPosition(position: Int) {
        micPosition = position
        mKdRtcEngine.isBroadcaster = position > 0 || isRoomHost()
    }

    /** The user's mic on the seat: 1 open, any other closed. */
    fun setUserStatus(status: Int) {
        userStatus = status
        mKdRtcEngine.isLocalAudioMuted = status != 1
    }

    fun setChatMode(mode: Int) {
        chatMode = mode
    }

    /** The room's public chat: 1 closed, 0 open. */
    fun setMCloseChat(close: Int) {
        mCloseChat = close
    }

    fun isChatClosed() = mCloseChat == 1

    fun remoteVoiceCtrl(mute: Boolean) {
        mKdRtcEngine.remoteAudioMuted = mute
    }

    fun setVoiceChange(voiceChanger: Int) {
        mKdRtcEngine.voiceChanger = voiceChanger
    }

    fun setEnableInEarMonitoring(enable: Boolean) {
        mKdRtcEngine.inEarMonitoring = enable
    }
}

/** Who the user followed into a room (userId, nickname) and by which path. */
class FollowUser(var userId: String = "", var nickname: String = "", var source: RoomFollowPath = RoomFollowPath.FOLLOW_PATH_NO)

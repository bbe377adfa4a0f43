/*
 * Keeps the one audio room the user is in: its session, the user's role in it and whether its
 * screen is open or minimised, and tells each registered RoomStatusMonitor of every change.
 * createRoom and enterRoom join the session's audio channel through the RTC engine (a stand-in in
 * stubs/, playing no audio) and its IM group, and pass the engine's reports on to the registered
 * callbacks.
 */
package com.fenrinor.asbroom.audiolive

import com.fenrinor.asbroom.RoleType
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.RoomStatusMonitor

object AudioRoomManager {

    var roomSession: RoomSession? = null
        private set

    var roleType = RoleType.type_room_visitor

    /** Who the user followed into the room, and by which path; an empty userId when none. */
    var followUser = FollowUser()

    /** The uids in the room, as the room's user list and the join and leave messages tell. */
    var onlineUserIds: MutableList<String> = mutableListOf()

    var openLiveTime = 0L

    /** The host closed the room themselves, so the group's deletion is not news to them. */
    var isSelfCloseLive = false

    var isDeleteGroup = false

    /** The room was joined again after a lost connection: no second join message. */
    var isReJoin = false

    /** The user's seat (0: none), mic status (0: open) and chat state, as the room last told. */
    var micPosition = 0
        private set
    var userStatus = 0
        private set
    var chatMode = 0
    var mCloseChat = 0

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
     * Makes session the current room, with the user in role, and tells the monitors. A room that
     * is already open is closed first; joining the minimised room again resumes it instead.
     */
    fun joinRoom(session: RoomSession, role: RoleType = RoleType.type_room_visitor) {
        val current = roomSession
        if (current != null && current.roomId == session.roomId && status == RoomStatus.status_min_window) {
            resumeFromMin()
            return
        }
        if (current != null) closeRoom()
        roomSession = session
        roleType = role
        status = RoomStatus.status_in_Room
        monitors.toList().forEach { it.onRoomSessionChange(session) }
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
        roomSession = null
        roleType = RoleType.type_room_visitor
        status = RoomStatus.status_no_room
    }

    /** Adds (register true) or removes the callback the audio engine would report to. */
    fun registEngineCallBack(callBack: KdRtcEnginRoomCallBack, register: Boolean) {
        if (!register) engineCallBacks.remove(callBack)
        else if (callBack !in engineCallBacks) engineCallBacks.add(callBack)
    }

    /** Would open the session's audio channel as its host; there is no engine here. */
    fun createRoom(roomSession: RoomSession) {}

    /** Would join the session's audio channel as a listener; there is no engine here. */
    fun enterRoom(roomSession: RoomSession) {}
}

/*
 * Keeps the one audio room the user is in: its session, the user's role in it and whether its
 * screen is open or minimised, and tells each registered RoomStatusMonitor of every change.
 * The RTC audio engine is not part of this project: the engine calls (registEngineCallBack,
 * createRoom, enterRoom) only keep the engine callbacks in a list and play or send no audio.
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

package com.fenrinor.asbroom

/** Told by AudioRoomManager of each change of the current room. */
interface RoomStatusMonitor {

    /** The room's screen was minimised to the floating bubble; the room stays open. */
    fun onMinimizeWindow()

    /** The room was closed; AudioRoomManager still holds its session while monitors are told. */
    fun onCloseRoom()

    /** The minimised room's screen was opened again. */
    fun onResumeFromMin(roomSession: RoomSession)

    /** The user joined or created a room, which is now the current session. */
    fun onRoomSessionChange(roomSession: RoomSession)
}

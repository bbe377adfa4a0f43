package com.fenrinor.asbroom

/** Whether there is a room, and whether its screen is open or minimised to the floating bubble. */
enum class RoomStatus {
    status_no_room,
    status_in_Room,
    status_min_window
}

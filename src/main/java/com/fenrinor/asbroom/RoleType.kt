package com.fenrinor.asbroom

/** The user's role in the current room. */
enum class RoleType {
    type_room_owner,
    type_room_manager,
    type_room_visitor
}

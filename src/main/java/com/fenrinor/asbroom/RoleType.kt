package com.fenrinor.asbroom

/** The user's role in the current room. */
enum class RoleType(private val value: Int) {
    type_room_owner(2),
    type_room_manager(1),
    type_room_visitor(0);

    /** The role as users' is_manager/user_role number it. */
    fun type() = value
}

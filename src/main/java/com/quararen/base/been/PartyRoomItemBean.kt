/*
 * A party room row; as a data class, two rows are equal when all their fields are.
 */
package com.quararen.base.been

data class PartyRoomItemBean(
    var room_id: String? = null,
    var title: String? = null,
    var owner_id: String? = null,
    var cover: String? = null,
    var mood_no: String? = null,
    var online: Int = 0
)

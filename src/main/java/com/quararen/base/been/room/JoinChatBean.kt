/*
 * The host info starts as an empty HostInfoBean, so it is never null even when a join answer
 * leaves it out.
 */
package com.quararen.base.been.room

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** What joining a room answers: the room's host info. */
class JoinChatBean(var host_info: HostInfoBean = HostInfoBean()) {
    @Parcelize
    class HostInfoBean(
        var icon: String? = null,
        var name: String? = null,
        var room_good_number: Int = 0,
        var host_id: String = "",
        var online_int: Int = 0,
        var backdrop: String = "",
        var channel_id: String = "",
        var charm_type: Int = 0,
        var note: String = "",
        var note_type: Int = 0,
        var system_note: String = "",
        var type: Int = 0,
        var way: Int = 0,
        var password: String? = null,
        var labelId: Int = 1,
        var room_topic: String = ""
    ) : Parcelable
}

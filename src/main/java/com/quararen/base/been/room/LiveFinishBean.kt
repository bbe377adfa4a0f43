package com.quararen.base.been.room

/** What a host's close answers: how long the room was live and its audience, with the host's icon. */
class LiveFinishBean(var live_time: Long = 0, var online_count: Int = 0) {
    private var icon: String? = null

    fun setIcon(icon: String?) {
        this.icon = icon
    }

    fun getIcon() = icon
}

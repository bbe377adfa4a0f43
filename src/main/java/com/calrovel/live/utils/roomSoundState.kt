package com.calrovel.live.utils

import android.content.Context

/** Whether the user has the rooms' sound muted, kept in preferences across starts; init reads it back. */
class roomSoundState private constructor() {
    var isMuted = false
        private set

    fun init(context: Context) {
        isMuted = context.getSharedPreferences("room_sound", Context.MODE_PRIVATE).getBoolean("muted", false)
    }

    companion object {
        private val instance = roomSoundState()

        @JvmStatic
        fun getInstance() = instance
    }
}

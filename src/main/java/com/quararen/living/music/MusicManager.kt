package com.quararen.living.music

import android.media.MediaPlayer

/**
 * The room's background music, one track at a time. stop ends and releases the track playing, if
 * any; nothing starts one yet (playing comes with the music screens).
 */
class MusicManager private constructor() {
    private var player: MediaPlayer? = null

    fun stop() {
        player?.run {
            stop()
            release()
        }
        player = null
    }

    companion object {
        @JvmField
        val instance = MusicManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

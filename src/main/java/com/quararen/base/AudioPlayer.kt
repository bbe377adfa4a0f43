/*
 * One shared instance holds at most one MediaPlayer. Each playLocal releases the previous player
 * and plays the asset from its file descriptor.
 */
package com.quararen.base

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import java.io.IOException

/** Plays short sounds: playLocal plays a file of the app's assets once; one that cannot be played is skipped. */
class AudioPlayer private constructor() {
    private var player: MediaPlayer? = null

    fun playLocal(context: Context, assetName: String) {
        player?.release()
        player = try {
            context.assets.openFd(assetName).use { fd ->
                MediaPlayer().apply {
                    setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    // Released on completion. The field is cleared only if it still points at this
                    // player, so a newer player is kept.
                    setOnCompletionListener { it.release(); if (player === it) player = null }
                    prepare()
                    start()
                }
            }
        } catch (e: IOException) {
            // A missing asset or a bad player state logs a warning and leaves no player.
            Log.w("AudioPlayer", "cannot play $assetName", e)
            null
        } catch (e: IllegalStateException) {
            Log.w("AudioPlayer", "cannot play $assetName", e)
            null
        }
    }

    companion object {
        private val instance = AudioPlayer()

        @JvmStatic
        fun getInstance() = instance
    }
}

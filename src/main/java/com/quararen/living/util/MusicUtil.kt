package com.quararen.living.util

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.quararen.base.been.MusicBean
import java.io.File
import java.util.Locale

/**
 * The music on the phone and the room's local playlist. Local music is the audio files in the
 * app's music folder (getExternalFilesDir(DIRECTORY_MUSIC)), read off the main thread; a file
 * "Singer - Name.mp3" gives its singer and name.
 */
object MusicUtil {
    private val playlist = ArrayList<MusicBean>()

    fun interface OnLocalMusicListener {
        fun onLocalMusic(list: List<MusicBean>)
    }

    @JvmStatic
    fun getLocalMusic(context: Context?, listener: OnLocalMusicListener) {
        val dir = context?.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        Thread {
            val files = dir?.listFiles { f -> f.isFile && f.extension.lowercase() in setOf("mp3", "m4a", "aac", "wav", "ogg", "flac") }
            val list = files.orEmpty().sortedBy { it.name }.map { toBean(it) }
            Handler(Looper.getMainLooper()).post { listener.onLocalMusic(list) }
        }.start()
    }

    private fun toBean(file: File): MusicBean {
        val parts = file.nameWithoutExtension.split(" - ", limit = 2)
        return MusicBean(
            id = file.absolutePath.hashCode().toLong(),
            name = parts.last(), singer = if (parts.size > 1) parts[0] else "",
            url = file.absolutePath, size = String.format(Locale.US, "%.1f", file.length() / 1048576.0), uploader = "本地"
        )
    }

    /** 1 when added, -1 when the song (same url) is already in the playlist. */
    @JvmStatic
    fun addToPlaylist(bean: MusicBean): Int {
        if (playlist.any { it.url == bean.url }) return -1
        playlist.add(bean)
        return 1
    }

    /** The local songs added to the playlist, in the order they were added. */
    @JvmStatic
    fun getLocalMusicList(): List<MusicBean> = ArrayList(playlist)
}

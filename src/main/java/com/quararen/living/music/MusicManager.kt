package com.quararen.living.music

import android.media.MediaPlayer
import com.quararen.base.been.MusicBean
import com.quararen.base.config.DataConfig

/**
 * The room's background music over its playlist, one track at a time. The room mixes music into
 * its RTC audio; that engine is not part of this project, so playback here is Android's
 * MediaPlayer. When a track ends the next one follows DataConfig.repeatMode: 0 the next in the
 * list, 1 a random one, 2 the same track again. stop ends and releases the track playing, if any.
 */
class MusicManager private constructor() {
    private var player: MediaPlayer? = null
    private var callBack: OnMusicCallBack? = null
    private val musicList = ArrayList<MusicBean>()
    private var currentMusic: MusicBean? = null
    private var volume = 100

    fun setOnMusicCallBack(callBack: OnMusicCallBack) {
        this.callBack = callBack
    }

    fun removeOnMusicCallBack() {
        callBack = null
    }

    fun setMusicList(list: List<MusicBean>) {
        musicList.clear()
        musicList.addAll(list)
    }

    fun getCurrentMusic(): MusicBean? = currentMusic

    fun isPlaying(): Boolean = player?.isPlaying == true

    /** Plays bean from its start, marking it as the list's playing track. */
    fun play(bean: MusicBean) {
        stop()
        musicList.forEach { it.isPlaying = it.id == bean.id }
        currentMusic = bean.also { it.isPlaying = true }
        player = MediaPlayer().apply {
            setDataSource(bean.url)
            setVolume(volume / 100f, volume / 100f)
            setOnPreparedListener {
                it.start()
                callBack?.onMusicStart(bean)
            }
            setOnCompletionListener { playNext() }
            prepareAsync()
        }
    }

    private fun playNext() {
        val current = currentMusic ?: return
        if (musicList.isEmpty() || DataConfig.repeatMode == 2) return play(current)
        val next = if (DataConfig.repeatMode == 1) musicList.random()
        else musicList[(musicList.indexOfFirst { it.id == current.id } + 1) % musicList.size]
        play(next)
    }

    fun pause() {
        player?.pause()
        callBack?.onMusicPause()
    }

    fun resume() {
        player?.start()
        callBack?.onMusicPlay()
    }

    /** Asks the screen to delete bean (it is taken off the list here). */
    fun deleteMusic(bean: MusicBean) {
        musicList.remove(bean)
        callBack?.onDeleteMusic(bean)
    }

    /** 0 to 100. */
    fun getVolume() = volume

    fun setVolume(volume: Int) {
        this.volume = volume
        player?.setVolume(volume / 100f, volume / 100f)
    }

    fun stop() {
        player?.run {
            stop()
            release()
            callBack?.onMusicStop()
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

package com.quararen.living.music

import com.quararen.base.been.MusicBean

/** What MusicManager tells the screen showing it: play, pause, stop, progress, a new track, a delete asked for. */
interface OnMusicCallBack {
    fun onMusicPlay()

    fun onMusicPause()

    fun onMusicStop()

    fun onMusicProgress(progress: Int)

    fun onMusicStart(bean: MusicBean?)

    fun onDeleteMusic(musicBean: MusicBean)
}

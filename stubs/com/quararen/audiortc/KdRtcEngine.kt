/*
 * Stand-in for the RTC audio engine (a device SDK, not rebuilt here). Channels live in this
 * process: joining one reports onJoinChannelSuccess to the joiner and onUserJoined/onUserOffline
 * to the others in it; with volume indication on, each interval reports every broadcaster whose mic
 * is open (volume 100: there is no microphone to measure); an effect reports
 * onAudioEffectFinished at once. No audio is recorded, sent or played.
 */
package com.quararen.audiortc

import android.os.Handler
import android.os.Looper

class KdRtcEngine(private val callBack: KdRtcEngineCallBack) {
    var channel: String? = null
        private set
    var uid = ""
        private set
    var isBroadcaster = false
    var isLocalAudioMuted = false
    var voiceChanger = 0
    var inEarMonitoring = false
    var remoteAudioMuted = false
    private var volumeInterval = 0

    private val ticker = object : Runnable {
        override fun run() {
            val ch = channel ?: return
            members(ch).filter { it.isBroadcaster && !it.isLocalAudioMuted }
                .forEach { callBack.onAudioVolumeIndication(if (it === this@KdRtcEngine) "0" else it.uid, 100) }
            main.postDelayed(this, volumeInterval.toLong())
        }
    }

    fun joinChannel(channel: String, uid: String) {
        leaveChannel()
        val others = members(channel)
        this.channel = channel
        this.uid = uid
        engines.add(this)
        main.post { callBack.onJoinChannelSuccess(channel, uid) }
        others.forEach { other -> main.post { other.callBack.onUserJoined(uid) } }
    }

    fun leaveChannel() {
        val ch = channel ?: return
        engines.remove(this)
        channel = null
        main.removeCallbacks(ticker)
        members(ch).forEach { other -> main.post { other.callBack.onUserOffline(uid) } }
        main.post { callBack.onLeaveChannel() }
    }

    fun enableAudioVolumeIndication(interval: Int, smooth: Int, reportVad: Boolean) {
        volumeInterval = interval
        main.removeCallbacks(ticker)
        if (interval > 0) main.postDelayed(ticker, interval.toLong())
    }

    fun playEffect(soundId: Int) {
        main.post { callBack.onAudioEffectFinished(soundId) }
    }

    companion object {
        private val engines = mutableListOf<KdRtcEngine>()
        private val main = Handler(Looper.getMainLooper())

        fun members(channel: String) = engines.filter { it.channel == channel }
    }
}

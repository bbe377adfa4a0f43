/*
 * Declares the callbacks an RTC engine wrapper reports: user join and leave, volume, remote audio
 * state and stats, errors, role changes, token requests and expiry, connection loss, and channel
 * join and leave. Every method has an empty default body, so an implementer overrides only the
 * events it cares about. User ids are passed as strings throughout. The nested classes are plain
 * mutable holders whose fields start at zero or an empty string and are filled in by whoever
 * creates them. RemoteAudioStats is the one delivered through onRemoteAudioStats.
 */
package com.quararen.audiortc

/**
 * RTC 引擎的回调
 */
interface KdRtcEngineCallBack {
    /**远端用户加入频道*/
    fun onUserJoined(uid: String) {}

    /**用户离开频道*/
    fun onUserOffline(uid: String) {}

    /**
     * 音量提示
     * @param uid 用户 uid
     * @param volume 音量
     */
    fun onAudioVolumeIndication(uid: String, volume: Int) {}

    /**
     * 收到远端音频流状态发生改变的回调
     * @param uid 发生改变的uid
     * @param state 音频流状态
     * @param reason 音频流状态改变的原因
     * @param elapsed 经过的时间
     */
    fun onRemoteAudioStateChanged(uid: String, state: Int, reason: Int, elapsed: Int) {}

    /**
     * 获取远端语音统计
     */
    fun onRemoteAudioStats(stats: RemoteAudioStats) {}

    /**
     * 错误信息
     * @param err
     */
    fun onError(err: Int) {}

    /**
     * 获取角色切换的改变
     * @param newRole
     */
    fun onClientRoleChanged(newRole: Int) {}

    /**
     * 请求 token 的回调
     */
    fun onRequestToken(){}

    /**
     * token 即将过期的回调
     */
    fun onTokenPrivilegeWillExpire(){}

    /**
     * 与服务器的连接中断
     */
    fun onConnectionLost() {}

    /**
     * 加入房间成功的回调
     */
    fun onJoinChannelSuccess(channel: String, uid: String) {}

    /**
     * 成功离开频道的回调
     */
    fun onLeaveChannel() {}

    /**
     * 音效播放结束
     * @param soundId 音效 ID
     */
    fun onAudioEffectFinished(soundId: Int) {}


    /**
     * An instance carries one remote user's receive-side audio metrics in a single
     * onRemoteAudioStats call.
     */
    class RemoteAudioStats {

        var uid = ""
        var quality = 0    //音频质量
        var networkTransportDelay   =  0    //网络传输延时
        var jitterBufferDelay   = 0    //网络抖动缓冲延时
        var audioLossRate   = 0    //音频丢包率
        var numChannels = 0
        var receivedSampleRate  = 0    //接收采样率
        var receivedBitrate = 0    //接收码率
        var totalFrozenTime =  0    //音频卡顿的总时间
        var frozenRate  =  0    //音频卡顿的占比
    }

    /**
     * Holds send-side figures in the same mutable, zero-initialised style as RemoteAudioStats.
     */
    class LocalAudioStats {
        var numChannels = 0    //声道数
        var sentSampleRate  = 0    //发送采样率
        var sentBitrate = 0    //发送码率
    }

    /**
     * Pairs a uid with a volume level, mirroring the two arguments of onAudioVolumeIndication.
     */
    class AudioVolumeInfo {
        var uid = ""
        var volume = 0
    }
}

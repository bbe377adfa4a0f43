/*
 * Adds IM group join results to the RTC engine callback.
 */
package com.fenrinor.asbroom.audiolive

import com.quararen.audiortc.KdRtcEngineCallBack

interface KdRtcEnginRoomCallBack : KdRtcEngineCallBack {

    fun onJoinImGroupSuccess() {}

    fun onJoinImGroupError(code: Int, msg: String?)
}

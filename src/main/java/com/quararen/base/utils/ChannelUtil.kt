package com.quararen.base.utils

import android.content.Context

/** What the app's channel asks of its users. */
object ChannelUtil {
    /** Whether this channel makes users bind a phone before entering a room: none of this build's does. */
    @JvmStatic
    fun isBindPhoneRequired(context: Context): Boolean = false
}

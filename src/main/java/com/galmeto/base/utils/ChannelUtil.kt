/*
 * Gives the build's constant channel; the context is not read.
 */
package com.galmeto.base.utils

import android.content.Context
import com.quararen.ut.constans.Constants

object ChannelUtil {
    @JvmStatic
    fun getChannel(context: Context?): String = Constants.CHANNEL
}

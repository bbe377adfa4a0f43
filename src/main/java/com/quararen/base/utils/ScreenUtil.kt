/*
 * Reads screen measures from system resources: the status bar height from the platform's
 * status_bar_height dimen, or 0 when that id is not found; the screen width; and dp converted to
 * px.
 */
package com.quararen.base.utils

import android.content.Context
import android.content.res.Resources

object ScreenUtil {
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Adding 0.5f before truncating rounds to the nearest pixel. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. The density comes from the system metrics, not from any one
     * context.
     */
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

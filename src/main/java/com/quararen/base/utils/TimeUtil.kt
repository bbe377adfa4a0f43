package com.quararen.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {
    /** A time in seconds: "HH:mm" when it is today, else "MM-dd". */
    @JvmStatic
    fun formatTime(seconds: Long): String {
        val date = Date(seconds * 1000)
        val day = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val pattern = if (day.format(date) == day.format(Date())) "HH:mm" else "MM-dd"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** The time left until endSeconds (Unix seconds), as "mm:ss"; "00:00" once it has passed. */
    @JvmStatic
    fun formatDuration(endSeconds: Long): String {
        val left = (endSeconds - System.currentTimeMillis() / 1000).coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d", left / 60, left % 60)
    }
}

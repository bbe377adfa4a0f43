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
}

package com.calrovel.live.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Days as the app stores them ("2024-05-01"): today's, and whether a stored day is not today. */
object TCUtils {
    @JvmStatic
    fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    @JvmStatic
    fun isNewDay(day: String): Boolean = day != today()
}

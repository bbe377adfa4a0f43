package com.quararen.base

import android.content.Context
import android.os.Vibrator

/** Tells the user by touch: shock vibrates the phone for the given milliseconds. */
object TipHelper {
    @JvmStatic
    fun shock(context: Context, milliseconds: Long) {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(milliseconds)
    }
}

package com.galmeto.base.utils

import android.widget.TextView
import com.galmeto.base.R

/** Level badges. */
object WidgetBgUtils {
    /** Shows level as a small "Lv.N" badge. */
    @JvmStatic
    fun setSmallLevelBg(view: TextView, level: Int) {
        view.text = "Lv.$level"
        view.setBackgroundResource(R.drawable.bg_level_small)
    }
}

package com.quararen.base.utils

object StringUtil {
    /** 999 stays "999"; from 1000 on, thousands with one decimal: 1200 → "1.2k", 15000 → "15k", -1500 → "-1.5k". */
    fun longToK(value: Long): String {
        if (value > -1000 && value < 1000) return value.toString()
        val k = String.format("%.1f", value / 1000.0).removeSuffix(".0")
        return k + "k"
    }
}

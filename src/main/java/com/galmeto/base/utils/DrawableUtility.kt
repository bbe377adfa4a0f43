package com.galmeto.base.utils

import com.galmeto.base.R

/** Badges by level: getVipLevel gives the VIP badge of levels 1–5, none (0) otherwise. */
object DrawableUtility {
    private val vipBadges = intArrayOf(
        R.drawable.vip_img_small_1, R.drawable.vip_img_small_2, R.drawable.vip_img_small_3,
        R.drawable.vip_img_small_4, R.drawable.vip_img_small_5
    )

    @JvmStatic
    fun getVipLevel(level: Int) = if (level in 1..5) vipBadges[level - 1] else 0
}

package com.galmeto.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.galmeto.base.R

/** The rank badges of a ranking list. */
class UserMemberLevel(private val context: Context) {
    private val badges = intArrayOf(R.drawable.pk_list_no1, R.drawable.pk_list_no2, R.drawable.pk_list_no3)

    /** The badge of rank 1 to 3; null for a lower rank, which shows its number instead. */
    fun getTopRankBitmap(rank: Int): Bitmap? =
        if (rank in 1..badges.size) BitmapFactory.decodeResource(context.resources, badges[rank - 1]) else null
}

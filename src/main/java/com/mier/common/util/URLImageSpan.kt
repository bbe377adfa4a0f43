package com.mier.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat

/** An image in a text: a drawable (none draws nothing), a resource or a bitmap, on the text's baseline. */
class URLImageSpan(drawable: Drawable?, verticalAlignment: Int = ALIGN_BASELINE) :
    ImageSpan(drawable ?: ColorDrawable(0), verticalAlignment) {

    constructor(context: Context, resId: Int) : this(ContextCompat.getDrawable(context, resId)?.apply {
        setBounds(0, 0, intrinsicWidth.coerceAtLeast(1), intrinsicHeight.coerceAtLeast(1))
    })

    constructor(context: Context, bitmap: Bitmap, verticalAlignment: Int) :
        this(BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) }, verticalAlignment)

    companion object {
        fun alignment() = ALIGN_BASELINE
    }
}

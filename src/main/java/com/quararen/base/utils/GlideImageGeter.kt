package com.quararen.base.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.mier.common.util.URLImageParser

/** Html's <img> tags in a TextView at sizeDp: pictures loaded by Glide; a source with a marker of skip gets an empty square (the caller puts its own image there). */
class GlideImageGeter(private val context: Context, private val textView: TextView, private val sizeDp: Int, private val skip: List<String?>) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        val size = ScreenUtil.dp2px(sizeDp.toFloat())
        if (skip.any { it != null && source.contains(it) }) return ColorDrawable(Color.TRANSPARENT).apply { setBounds(0, 0, size, size) }
        return URLImageParser(textView, context, size).loadDrawable(source)
    }
}

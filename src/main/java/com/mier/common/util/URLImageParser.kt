/*
 * loadDrawable returns a size×size Holder at once and starts a Glide load of the same size. When
 * the picture arrives, it goes into the holder and the text is set again so that the span redraws.
 */
package com.mier.common.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Loads pictures for a TextView's image spans: a size-by-size square that shows the picture once loaded. */
class URLImageParser(private val textView: TextView, private val context: Context, private val size: Int) {

    fun loadDrawable(url: String?): Drawable {
        val holder = Holder().apply { setBounds(0, 0, size, size) }
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>(size, size) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                holder.picture = resource.apply { setBounds(0, 0, size, size) }
                // Assigning the same text back makes the TextView lay out and draw again, which is
                // how the holder's new picture appears.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return holder
    }

    private class Holder : Drawable() {
        var picture: Drawable? = null
        /**
         * Draws nothing until the picture is ready.
         */
        override fun draw(canvas: Canvas) { picture?.draw(canvas) }
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {}
        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity() = android.graphics.PixelFormat.TRANSLUCENT
    }
}

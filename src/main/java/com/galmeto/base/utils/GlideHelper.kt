package com.galmeto.base.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads images through Glide, cropped to a circle. */
object GlideHelper {
    @JvmStatic
    fun loadCircle(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url).circleCrop().into(imageView)
    }

    @JvmStatic
    fun loadCircleHead(imageView: ImageView, url: String?) = loadCircle(imageView, url)
}

/*
 * Image helpers. loadLottieAnim plays a Lottie animation from the assets, with its images in the
 * given assets folder; an animation that cannot be read leaves the view empty instead of throwing.
 * loadImage shows the picture at url in the view; load does so over a placeholder.
 */
package com.quararen.base.utils

import android.content.Context
import android.util.Log
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide

object ImgUtil {
    fun loadLottieAnim(view: LottieAnimationView, assetName: String, imagesFolder: String) {
        view.setFailureListener { Log.w("ImgUtil", "cannot play $assetName", it) }
        view.imageAssetsFolder = imagesFolder
        view.setAnimation(assetName)
        view.playAnimation()
    }

    fun loadImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    /** As loadImage, with the placeholder shown until the picture comes (and when it can't). */
    fun load(context: Context, url: String?, view: ImageView, placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view)
    }
}

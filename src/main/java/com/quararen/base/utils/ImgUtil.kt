/*
 * Image helpers. loadLottieAnim plays a Lottie animation from the assets, with its images in the
 * given assets folder; an animation that cannot be read leaves the view empty instead of throwing.
 * loadImage shows the picture at url in the view; load does so over a placeholder. loadGif plays an
 * animation in a Fresco view the given number of times, then hides the view.
 */
package com.quararen.base.utils

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.facebook.imagepipeline.image.ImageInfo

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

    /** As load; Int.MAX_VALUE as placeholder means none. */
    fun loadImage(context: Context, url: String?, view: ImageView, placeholder: Int) {
        if (placeholder == Int.MAX_VALUE) loadImage(context, url, view) else load(context, url, view, placeholder)
    }

    fun loadImg(context: Context, url: String?, view: ImageView) = loadImage(context, url, view)

    fun loadImageWithSize(context: Context, url: String?, view: ImageView, placeholder: Int = Int.MAX_VALUE) =
        loadImage(context, url, view, placeholder)

    fun loadCircleImg(context: Context, url: String?, view: ImageView) = loadImage(context, url, view)

    fun loadImgSvg(context: Context, url: String?, view: ImageView) = loadImage(context, url, view)

    fun loadImgSvg(context: Context, url: String?, view: SimpleDraweeView, loops: Int) = loadGif(context, url, view, loops)

    fun loadHatImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).into(view)
    }

    /** Plays the GIF/WebP at url loops times, then hides the view (also when it can't be loaded). */
    fun loadGif(context: Context, url: String?, view: SimpleDraweeView, loops: Int) {
        view.controller = Fresco.newDraweeControllerBuilder()
            .setAutoPlayAnimations(true)
            .setUri(Uri.parse(url ?: ""))
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (animatable !is AnimatedDrawable2) return
                    animatable.animationBackend = object : AnimationBackendDelegate<AnimationBackend>(animatable.animationBackend) {
                        override fun getLoopCount() = loops
                    }
                    animatable.setAnimationListener(object : BaseAnimationListener() {
                        override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                            view.visibility = View.GONE
                        }
                    })
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    view.visibility = View.GONE
                }
            })
            .build()
    }
}

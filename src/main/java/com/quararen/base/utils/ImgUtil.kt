/*
 * Image helpers. loadLottieAnim plays a Lottie animation from the assets, with its images in the
 * given assets folder; an animation that cannot be read leaves the view empty instead of throwing.
 */
package com.quararen.base.utils

import android.util.Log
import com.airbnb.lottie.LottieAnimationView

object ImgUtil {
    fun loadLottieAnim(view: LottieAnimationView, assetName: String, imagesFolder: String) {
        view.setFailureListener { Log.w("ImgUtil", "cannot play $assetName", it) }
        view.imageAssetsFolder = imagesFolder
        view.setAnimation(assetName)
        view.playAnimation()
    }
}

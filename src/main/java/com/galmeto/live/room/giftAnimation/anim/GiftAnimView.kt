/*
 * Shows a gift's text with a slide-in and hides it three seconds after the latest showGift.
 * isSameGift compares the shown gift's uid and giftName. shown changes at once on the calling
 * thread, while every view change is posted to the UI thread.
 */
package com.galmeto.live.room.giftAnimation.anim

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import com.galmeto.base.bean.GiftAnimationModel

/** A gift's line sliding in over the room for three seconds; the same gift again keeps it up. */
class GiftAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs), IgiftView {
    @Volatile
    private var shown: GiftAnimationModel? = null
    private val hide = Runnable { clear() }

    override fun isShowing() = shown != null

    override fun isSameGift(gift: GiftAnimationModel) = shown?.let { it.uid == gift.uid && it.giftName == gift.giftName } == true

    override fun showGift(gift: GiftAnimationModel) {
        shown = gift
        post {
            text = gift.text
            visibility = View.VISIBLE
            startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left))
            // Removing the pending hide restarts the three seconds, so a repeated gift stays up.
            removeCallbacks(hide)
            postDelayed(hide, 3000)
        }
    }

    override fun clear() {
        shown = null
        post { visibility = View.GONE }
    }
}

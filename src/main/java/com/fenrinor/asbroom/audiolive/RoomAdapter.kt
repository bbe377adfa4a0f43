/*
 * Binds room sessions to list rows and shows each room's cover through Fresco, with animated
 * covers looped. A subclass may supply an extra view through getCoverLayout, which is placed into
 * flItemContent once for each created holder. A full bind goes through convert. A bind with a
 * "room_bg" payload reloads only the cover, using the same loader.
 */
package com.fenrinor.asbroom.audiolive

import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.facebook.imagepipeline.image.ImageInfo
import com.fenrinor.asbroom.R
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.weight.VerticalAdapter

open class RoomAdapter<T : RoomSession> :
    VerticalAdapter<T>(R.layout.item_room) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // getCoverLayout runs once per created holder, so it must return a fresh view each time; a
        // view that already has a parent cannot be added again.
        val helper = super.onCreateDefViewHolder(parent, viewType)
        getCoverLayout(parent)?.let {

            helper.itemView.findViewById<FrameLayout>(R.id.flItemContent)
                .addView(it)
            // flItemContent is made visible only when a cover layout exists.
            helper.itemView.findViewById<FrameLayout>(R.id.flItemContent).visibility = View.VISIBLE
        }
        return helper

    }

    open fun getCoverLayout(parent: ViewGroup): View? {
        return null
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        val coverUrl = item.roomCoverImg
        val targetView = helper.itemView.findViewById<SimpleDraweeView>(R.id.ivRoomCover)
        loadWebpGif(coverUrl, targetView)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payloads means a full rebind, which super routes to convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        for (payload in payloads) {
            // Payloads are matched by their string form; unrecognised payloads are ignored.
            when (payload.toString()) {
                "room_bg" -> {
                    // The item is read by adapter position.
                    val coverUrl = data.get(position).roomCoverImg
                    val targetView =
                        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivRoomCover)
                    loadWebpGif(coverUrl, targetView)
                }
            }
        }
    }

    /**
     * 兼容Gif和Webp
     */
    private fun loadWebpGif(img: String?, target: SimpleDraweeView) {
        // With a null or empty URL, the view keeps whatever controller it already had.
        if (img.isNullOrEmpty()) return
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setAutoPlayAnimations(true)
            .setUri(Uri.parse(img))
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // Only animated results are changed; static images get no listener.
                    if (animatable is AnimatedDrawable2) {

                        var animationBackend = animatable.animationBackend!!
                        // The delegate reports Int.MAX_VALUE loops, overriding the file's own loop
                        // count.
                        animationBackend = object : AnimationBackendDelegate<AnimationBackend>(animationBackend) {
                            override fun getLoopCount(): Int {
                                return Int.MAX_VALUE
                            }
                        }
                        animatable.animationBackend = animationBackend


                        animatable.setAnimationListener(object : AnimationListener {
                            override fun onAnimationStart(drawable: AnimatedDrawable2?) {

                            }

                            override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                                // When the animation stops, the whole cover view is hidden.
                                target.visibility = View.GONE
                            }

                            override fun onAnimationReset(drawable: AnimatedDrawable2?) {

                            }

                            override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {

                            }

                            override fun onAnimationFrame(drawable: AnimatedDrawable2?, frameNumber: Int) {

                            }

                        })
                    }
                }
            })
            .build()
        // Setting the controller starts the load, and auto-play starts the animation once it
        // arrives. The view is shown again, since a stopped animation hid it.
        target.visibility = View.VISIBLE
        target.controller = draweeController

    }

}

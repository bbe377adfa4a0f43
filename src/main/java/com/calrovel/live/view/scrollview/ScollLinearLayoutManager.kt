/*
 * Replaces smooth scrolling with a LinearSmoothScroller that moves at a fixed time per pixel, so a
 * longer scroll takes proportionally longer.
 */
package com.calrovel.live.view.scrollview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A list that scrolls to a position slowly and steadily, for the splash list's drift. */
class ScollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // At 440 dpi this is about 45 ms per pixel. LinearSmoothScroller's default of 25 ms
            // per inch would make the scroll 800 times faster.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                MILLIS_PER_INCH / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    companion object {
        private const val MILLIS_PER_INCH = 20000f
    }
}

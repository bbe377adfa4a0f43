package com.calrovel.live.utils

import android.app.Activity
import androidx.viewpager.widget.ViewPager

/**
 * Tells listener the index of each page selected, by a swipe or by a direct onPageSelected call
 * (which tab clicks make). name says whose pager it follows.
 */
class MyOnPageChangeListener(val name: String, private val listener: onPageChangeListener) :
    ViewPager.SimpleOnPageChangeListener() {

    /** The host screen; the tab labels show the selection, so nothing of it is measured here. */
    var activity: Activity? = null

    override fun onPageSelected(position: Int) {
        listener.onPageScrolled(position)
    }

    interface onPageChangeListener {
        fun onPageScrolled(position: Int)
    }
}

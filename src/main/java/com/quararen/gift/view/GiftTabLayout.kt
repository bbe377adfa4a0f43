/*
 * Each setViewPager call rebuilds the row of title TextViews, and tapping tab i turns the pager to
 * page i.
 */
package com.quararen.gift.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/** The gift panel's tab titles in a row: a tap turns the pager to its page, the current one highlighted. */
class GiftTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun setViewPager(pager: ViewPager, titles: List<String>) {
        // Clearing the old tabs first keeps a repeated call from duplicating titles.
        removeAllViews()
        titles.forEachIndexed { i, title ->
            addView(TextView(context).apply {
                text = title
                setPadding(20, 10, 20, 10)
                setOnClickListener { pager.currentItem = i }
            })
        }
        // mark colours the tab at index current yellow and every other tab white; it indexes
        // children by position, so titles and pager pages must match one to one.
        val mark = { current: Int -> (0 until childCount).forEach { (getChildAt(it) as TextView).setTextColor(if (it == current) Color.parseColor("#FFD54F") else Color.WHITE) } }
        // Colours the starting page, because onPageSelected fires only on later changes.
        mark(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = mark(position)
        })
    }
}

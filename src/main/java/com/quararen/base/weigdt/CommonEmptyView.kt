/*
 * Builds an empty-list view in code as a vertical, centred layout with an icon above a tip text.
 * getEmptyView returns the layout itself, so the refresh component shows this same view.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quararen.refresh.IEmptyView

/** An empty list's view: an icon over a tip, centred. */
class CommonEmptyView(context: Context?) : LinearLayout(context), IEmptyView {
    private val icon = ImageView(context)
    private val tips = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(icon)
        addView(tips)
    }

    fun setEmptyTips(text: String) {
        tips.text = text
    }

    fun setEmptyIcon(res: Int) = icon.setImageResource(res)

    /**
     * The layout itself is the view shown, so the icon and tip set through the setters appear in
     * it.
     */
    override fun getEmptyView(): View = this
}

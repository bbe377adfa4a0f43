package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.quararen.base.utils.ScreenUtil

/** A user's wealth (or charm) level badge: "Lv.N" on a coloured pill. */
class LevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        setPadding(8, 0, 8, 0)
        minHeight = ScreenUtil.dp2px(14f)
        minWidth = ScreenUtil.dp2px(28f)
        // a badge drawn off screen (into a bitmap) has no parent to give it these
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(Color.parseColor("#7E57C2"))
        setWealthLevel(0)
    }

    /** card: the badge on a user card (the same pill here). */
    fun setWealthLevel(level: Int, card: Boolean = false) {
        text = "Lv.$level"
    }

    fun setCharmLevel(level: Int, card: Boolean = false) {
        setBackgroundColor(Color.parseColor("#E91E63"))
        text = "Lv.$level"
    }
}

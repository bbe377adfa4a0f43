// The marquee text view: one line of text
// that, from startScroll on, scrolls sideways without end when it is too long to fit.
package com.quararen.base.weigdt

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun startScroll() {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        // a TextView runs its marquee only while selected (or focused)
        isSelected = true
    }
}

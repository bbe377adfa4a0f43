// The barrage row: a strip that shows the
// views handed to addBarrage one at a time. Each slides in from the right edge, stays stayTime ms,
// slides out to the left and is removed; the next one waits for its turn.
package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class BarrageLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var stayTime = 3000
    private val waiting = ArrayDeque<View>()
    private var showing: View? = null

    fun addBarrage(view: View) {
        waiting.addLast(view)
        if (showing == null) showNext()
    }

    private fun showNext() {
        val view = waiting.removeFirstOrNull() ?: return
        showing = view
        addView(view)
        val distance = (if (width > 0) width else resources.displayMetrics.widthPixels).toFloat()
        view.translationX = distance
        view.animate().translationX(0f).setDuration(SLIDE_MS).withEndAction {
            view.animate().translationX(-distance).setStartDelay(stayTime.toLong()).setDuration(SLIDE_MS).withEndAction {
                removeView(view)
                showing = null
                showNext()
            }
        }
    }

    private companion object {
        const val SLIDE_MS = 500L
    }
}

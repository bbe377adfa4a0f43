/*
 * A FrameLayout holds a centred label that counts down once a second. The click and the count's
 * end both go through the one listener that start stores. tick reschedules itself with
 * postDelayed, so removeCallbacks in start and reset cancels the pending step.
 */
package com.quararen.gift.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The luck gift's combo button: a send shows it counting down; a tap sends again (and the send
 * restarts the count), and at 0 it hides and tells the listener.
 */
open class LuckGiftSendButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, private val label: String = "连送") :
    FrameLayout(context, attrs) {
    private val text = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }
    private var listener: DoubleClickListener? = null
    private var left = 0
    private val tick = object : Runnable {
        override fun run() {
            // With the pre-decrement, start sets left to 6 and runs tick at once, so the label
            // shows 5, 4, 3, 2, 1 a second apart, and the sixth run hides the button about five
            // seconds after start.
            if (--left > 0) {
                text.text = "$label $left"
                postDelayed(this, 1000)
            } else {
                visibility = GONE
                listener?.onFinish(this@LuckGiftSendButton)
                listener = null
            }
        }
    }

    init {
        addView(text)
        setOnClickListener { listener?.onDoubleClick(this) }
    }

    fun start(listener: DoubleClickListener) {
        this.listener = listener
        visibility = VISIBLE
        // Cancels a pending step so that a restart does not leave two ticks counting down
        // together.
        removeCallbacks(tick)
        left = 6
        tick.run()
    }

    fun reset() {
        // reset neither hides the button nor calls onFinish; it only drops the listener.
        removeCallbacks(tick)
        listener = null
    }

    interface DoubleClickListener {
        fun onDoubleClick(button: FrameLayout)
        fun onFinish(button: FrameLayout)
    }
}

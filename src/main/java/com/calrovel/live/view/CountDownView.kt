/*
 * start runs a CountDownTimer of SECONDS seconds that writes the seconds left into the view's text
 * on each tick. When the timer ends, or skip cancels it, finish clears the timer and calls the
 * listener. Starting again cancels any running timer first. Detaching from the window cancels the
 * timer without calling the listener.
 */
package com.calrovel.live.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Counts the boot advert's seconds down on itself and tells when it is over or skipped. */
class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface OnCountDownFinishListener {
        fun onFinish()
    }

    private var listener: OnCountDownFinishListener? = null
    private var timer: CountDownTimer? = null

    fun setAddCountDownListener(listener: OnCountDownFinishListener) {
        this.listener = listener
    }

    fun start() {
        timer?.cancel()
        timer = object : CountDownTimer(SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up, so with 2,400 ms left the text reads "3s", and the first tick at
                // about 3,000 ms also shows "3s".
                text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

    fun skip() {
        timer?.cancel()
        finish()
    }

    private fun finish() {
        timer = null
        listener?.onFinish()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SECONDS = 3
    }
}

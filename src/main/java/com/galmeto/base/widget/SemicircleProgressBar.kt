/*
 * setProgress keeps a clamped value, and each draw strokes a faint top half-arc as the track, then
 * a yellow arc over it whose sweep is that share of 180 degrees.
 */
package com.galmeto.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A half ring, open at the bottom, filled clockwise from its left end by the progress (0 to 100). */
class SemicircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    fun getProgress() = progress

    fun setProgress(progress: Float) {
        // NaN becomes 0, and 150 is clamped to 100.
        this.progress = if (progress.isNaN()) 0f else progress.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = 10 * resources.displayMetrics.density
        // The ring must fit in half the width and the full height, less half a stroke. For
        // example, 400×150 px at density 2 gives a stroke of 20 and a radius of 150 − 10 = 140.
        val radius = minOf(width / 2f, height.toFloat()) - stroke / 2
        if (radius <= 0) return
        oval.set(width / 2f - radius, stroke / 2, width / 2f + radius, stroke / 2 + 2 * radius)
        paint.strokeWidth = stroke
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 180f, 180f, false, paint)
        paint.color = Color.parseColor("#FFD54F")
        canvas.drawArc(oval, 180f, 180f * progress / 100, false, paint)
    }
}

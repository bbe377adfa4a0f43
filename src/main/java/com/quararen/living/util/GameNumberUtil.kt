package com.quararen.living.util

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The three-reel emoji: after its GIF the result's three digits (1…9: first, second, third reel)
 * show side by side in the emoji view's place on the seat; unless keep, they go after a while.
 */
object GameNumberUtil {
    val v4Icons = numberIcons.copyOfRange(1, 10)
    val v3Icons = v4Icons
    val v2Icons = v4Icons

    fun showNumber(view: SimpleDraweeView, seat: ConstraintLayout, result: String, keep: Boolean) {
        view.postDelayed({
            view.visibility = View.GONE
            val row = LinearLayout(seat.context)
            listOf(v4Icons, v3Icons, v2Icons).forEachIndexed { i, icons ->
                val digit = ImageView(seat.context)
                digit.setImageResource(icons[result[i] - '1'])
                row.addView(digit, LinearLayout.LayoutParams(view.width / 3, view.height))
            }
            seat.addView(row, ConstraintLayout.LayoutParams(view.width, view.height).apply {
                topToTop = view.id
                startToStart = view.id
            })
            if (!keep) row.postDelayed({ seat.removeView(row) }, SHOW_MS)
        }, ROLL_MS)
    }
}

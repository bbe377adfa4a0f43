package com.quararen.living.util

import com.facebook.drawee.view.SimpleDraweeView

/** The spinner emoji: its GIF turns, then the seat it points at (1…8) shows. */
object SpinUtil {
    val v1Icons = numberIcons.copyOfRange(0, 9)

    fun showSpin(view: SimpleDraweeView, result: Int) = showResult(view, v1Icons[result])
}

package com.quararen.living.util

import com.facebook.drawee.view.SimpleDraweeView

/** The number emoji: its GIF runs, then the drawn number (0…9) shows. */
object MicNumberUtil {
    val v1Icons = numberIcons

    fun showNumber(view: SimpleDraweeView, result: Int) = showResult(view, v1Icons[result])
}

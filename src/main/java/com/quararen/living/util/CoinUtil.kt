package com.quararen.living.util

import com.facebook.drawee.view.SimpleDraweeView

/** The coin emoji: its GIF flips, then the side it fell on shows. */
object CoinUtil {
    val v1Icons = numberIcons.copyOfRange(0, 3)

    fun showCoin(view: SimpleDraweeView, result: Int) = showResult(view, v1Icons[result])
}

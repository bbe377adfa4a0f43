package com.quararen.living.util

import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.quararen.living.R
import kotlin.random.Random

/** How long a roll (or an emoji's GIF before its result) runs, and how long a result stays shown. */
internal const val ROLL_MS = 1500L
internal const val SHOW_MS = 2000L

/** Result art by value: placeholder 0…9. */
internal val numberIcons = intArrayOf(
    R.drawable.chatting_emoji_num_0, R.drawable.chatting_emoji_num_1, R.drawable.chatting_emoji_num_2,
    R.drawable.chatting_emoji_num_3, R.drawable.chatting_emoji_num_4, R.drawable.chatting_emoji_num_5,
    R.drawable.chatting_emoji_num_6, R.drawable.chatting_emoji_num_7, R.drawable.chatting_emoji_num_8,
    R.drawable.chatting_emoji_num_9
)

/** After the roll shows the result's picture in the seat's emoji view, then hides the view. */
internal fun showResult(view: SimpleDraweeView, icon: Int) {
    view.postDelayed({
        view.visibility = View.VISIBLE
        view.setImageResource(icon)
        view.postDelayed({ view.visibility = View.GONE }, SHOW_MS)
    }, ROLL_MS)
}

/** The dice emoji: faces flicker for the roll, then the result's face (1…6) shows. */
object DiceUtil {
    val v1Icons = numberIcons.copyOfRange(0, 7)

    fun showDice(view: SimpleDraweeView, result: Int) {
        for (t in 0 until ROLL_MS / 100) {
            view.postDelayed({ view.setImageResource(v1Icons[Random.nextInt(1, 7)]) }, t * 100)
        }
        showResult(view, v1Icons[result])
    }
}

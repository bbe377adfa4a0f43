/*
 * Checks MicView's eight seats on a bare Robolectric activity. setData must show a user, a locked
 * seat and an empty seat, and bindSeat must fill a seat. hasEmptySeat must follow both, and a tap
 * on a seat's layout must reach the listener with that seat's UserInfo and index.
 */
package com.quararen.living.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.EmojiItemBean
import com.quararen.living.R
import com.quararen.living.callback.MicClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MicViewTest {

    @Test
    fun seatsShowTheirUsersLocksAndEmptySeatsAndTapsReachTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mic = MicView(activity)
        activity.setContentView(mic)
        // A set uid shows the nickname, uid -1 shows the seat locked (锁麦中), and a UserInfo left at
        // its defaults shows it empty (虚位以待).
        val seats = arrayListOf(UserInfo(nickname = "Ann", uid = 7), UserInfo(uid = -1), UserInfo())
        // Five more users make eight seats, so the third is the only empty one.
        repeat(5) { seats += UserInfo(uid = 9 + it, nickname = "U$it") }
        mic.setData(seats)

        fun text(id: Int) = mic.findViewById<TextView>(id).text.toString()
        assertEquals("Ann", text(R.id.mic_1_text))
        assertEquals("锁麦中", text(R.id.mic_2_text))
        assertEquals(View.VISIBLE, mic.findViewById<View>(R.id.mic_2_lock).visibility)
        assertEquals("虚位以待", text(R.id.mic_3_text))
        assertTrue(mic.hasEmptySeat())
        // an emoji for a seat past the eighth plays nowhere
        mic.playEmoji(seats.size, EmojiItemBean())
        // a user takes the empty seat: none is left (a locked seat is not empty)
        mic.bindSeat(2, UserInfo(uid = 20, nickname = "Bo"))
        assertEquals("Bo", text(R.id.mic_3_text))
        assertFalse(mic.hasEmptySeat())

        val taps = mutableListOf<Pair<UserInfo, Int>>()
        mic.setClickListener(object : MicClickListener {
            override fun onMicClick(view: View, userInfo: UserInfo, index: Int) {
                taps += userInfo to index
            }
        })
        mic.findViewById<View>(R.id.mic_1_layout).performClick()
        assertEquals(1, taps.size)
        // The listener gets the same object passed to setData, and mic_1 has index 0.
        assertSame(seats[0], taps[0].first)
        assertEquals(0, taps[0].second)
    }
}

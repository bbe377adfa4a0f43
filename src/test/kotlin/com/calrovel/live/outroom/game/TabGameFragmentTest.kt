/*
 * Runs TabGameFragment in a bare AppCompatActivity, logged in as 10001, with partners taken from
 * the backend's other users. It first checks that a change tap before the list arrives, or an
 * empty result, leaves the name blank. It then plays a round by setting the input and options,
 * stepping the wheel's animation by hand and reading the result dialog. Last, it checks that
 * change shows every partner.
 */
package com.calrovel.live.outroom.game

import android.content.Intent
import android.os.SystemClock
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.Phone
import com.calrovel.live.R
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabGameFragmentTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    @Test
    fun aRoundOfTruthShowsTheResultAndChangeShowsAnotherPartner() {
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
        // idle 0 keeps time still, so the fragment is added before anything loads.
        val host = phone.launch(Intent(RuntimeEnvironment.getApplication(), AppCompatActivity::class.java), 0).activity as AppCompatActivity
        val game = TabGameFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, game).commitNow()
        // Alice's partners are the backend's other users
        val partner = host.findViewById<TextView>(R.id.tv_game_name)
        // change tapped before the list comes, and a result with no entries, show no one yet
        host.findViewById<TextView>(R.id.tv_change).performClick()
        // Posting an empty list straight to the live data must leave the name blank rather than
        // fail.
        game.viewModel.liveListData().value = CommonListResult(data = emptyList())
        assertEquals("", partner.text.toString())
        phone.waitFor { partner.text.toString() in setOf("Bob", "Carol") }
        assertTrue(partner.text.toString() in setOf("Bob", "Carol"))

        // Each click below idles 1500 ms before the next, so the round starts with both options
        // set.
        host.findViewById<EditText>(R.id.et_input).setText("3")
        phone.click("rb_right").click("rb_left").click("iv_start_game")
        // Robolectric draws no frames here, so the wheel's spin is stepped as its frames would be
        val spin = host.findViewById<PanView>(R.id.pan_view).animation
        val start = SystemClock.uptimeMillis()
        // Ten calls, at 0 to 4500 ms past the start, stand in for the spin's frames so it can
        // reach its end and show the result.
        for (t in 0..4500 step 500) spin.getTransformation(start + t, Transformation())
        phone.idle(200)
        val dialog = game.childFragmentManager.findFragmentByTag("GameResultDialog") as GameResultDialog
        val instruction = dialog.requireView().findViewById<TextView>(R.id.tv_game).text.toString()
        // The instruction is the failure message, so a mismatch prints it.
        assertTrue(instruction, instruction.endsWith("真心话"))
        assertEquals("", host.findViewById<EditText>(R.id.et_input).text.toString())
        dialog.dismiss()
        phone.idle(200)

        // Twenty taps must show both partners and no one else.
        val seen = (1..20).map { host.findViewById<TextView>(R.id.tv_change).performClick(); partner.text.toString() }.toSet()
        assertEquals(setOf("Bob", "Carol"), seen)
    }
}

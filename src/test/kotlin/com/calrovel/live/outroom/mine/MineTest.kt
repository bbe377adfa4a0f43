/*
 * Checks what a logged-in user sees on their own profile page, their level page and their title
 * list, with Robolectric running the screens. A Phone object launches activities, clicks views by
 * name and lets time pass, and it is closed after each test. Each test stores a login for user
 * 10001 in UserInfoManager before any screen opens. The screen then loads its data from the
 * backend, so the test polls the shown text with idleUntil before it asserts anything.
 */
package com.calrovel.live.outroom.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.galmeto.base.widget.SemicircleProgressBar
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
class MineTest {
    /**
     * JUnit builds a new MineTest for each test method, so each test gets its own Phone, and
     * tearDown closes it.
     */
    private val phone = Phone()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = phone.close()

    /**
     * Returns the view's text as a String; an id missing from root ends in a NullPointerException
     * rather than an empty string.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Lets time pass until done, as the backend's answers take their own time to come. */
    private fun idleUntil(done: () -> Boolean) = repeat(20) { if (!done()) phone.idle(500) }

    @Test
    fun mineShowsTheUsersProfileAndLevel() {
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
        // A bare AppCompatActivity hosts the fragment, so the test reads only MineFragment's own
        // views.
        val host = phone.launch(Intent(app, AppCompatActivity::class.java), 0).activity as AppCompatActivity
        // commitNow attaches the fragment's view at once, so the decor view read on the next line
        // already holds it.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        val page = host.window.decorView
        // The nickname is empty until the backend's answer is bound, so it marks the profile as
        // loaded.
        idleUntil { text(page, R.id.nickname).isNotEmpty() }
        assertEquals(listOf("Alice", "ID : 10001", "2", "2"),
            listOf(R.id.nickname, R.id.tv_user_id, R.id.strFollow_size, R.id.strFans_size).map { text(page, it) })
        assertEquals("Alice", UserInfoManager.userName)

        // Alice is level 3 with 820 experience; level 4 starts at 1500
        phone.click("mine_icon_level")
        assertTrue(phone.activity is FragmentTransparentActivtiy)
        val level = phone.activity.window.decorView
        idleUntil { text(level, R.id.tv_mylevel).isNotEmpty() }
        // 680 is 1500 − 820, the experience still missing for level 4.
        assertEquals(listOf("LV 3", "820", "680"),
            listOf(R.id.tv_mylevel, R.id.tv_my_ex_value, R.id.tv_mylevel_need).map { text(level, it) })
        // The progress is a percentage of the next level's threshold: 820 × 100 / 1500 ≈ 54.67,
        // checked to within 0.01.
        assertEquals(820f * 100 / 1500, level.findViewById<SemicircleProgressBar>(R.id.circle_progress_bar).getProgress(), 0.01f)
    }

    @Test
    fun usingATitleWearsItInPlaceOfTheOneWorn() {
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
        val activity = phone.launch(Intent(app, MineTitleActivity::class.java), 0).activity
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Maps each row's title name to its status text; two rows with the same name would
        // collapse into one entry.
        fun status() = (0 until list.childCount).map { list.getChildAt(it) }
            .associate { text(it, R.id.tvTitleName) to text(it, R.id.tvGrtStatus) }
        // Waits until three rows are laid out, one for each title the backend returns.
        idleUntil { status().size == 3 }

        // the first title in the header, the others below
        assertEquals(mapOf("Night Owl" to "使用中", "Song Bird" to "已获得", "Star Host" to "未获得"), status())

        // Looks the row up by its name rather than by position, so the test does not depend on the
        // order of the rows.
        val songBird = (0 until list.childCount).map { list.getChildAt(it) }.first { text(it, R.id.tvTitleName) == "Song Bird" }
        songBird.findViewById<View>(R.id.btnUsed).performClick()
        // The click goes through the backend, so the test waits until Song Bird shows the label
        // Night Owl showed before.
        idleUntil { status()["Song Bird"] == "使用中" }

        assertEquals(mapOf("Night Owl" to "已获得", "Song Bird" to "使用中", "Star Host" to "未获得"), status())
    }
}

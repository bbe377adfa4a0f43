/*
 * Tests the square (DynamicFragment), hosted alone in a bare AppCompatActivity. openAndPullUp logs
 * in as 10001, adds the fragment, checks the backend's four-post first page, scrolls to the grid's
 * end and drags upward on srTabLayout to ask for the next page. One test then waits for the fifth
 * post, opens the first post's detail and likes it, then unlikes it. The other pauses and resumes
 * the fragment while that page is still loading and expects page one alone.
 */
package com.calrovel.live.outroom.dynamic

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.calrovel.live.R
import com.galmeto.base.env.ConstantCacha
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
class DynamicTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    /** A finger pressed at fromY and dragged to toY before letting go. */
    private fun drag(view: View, fromY: Float, toY: Float) {
        // Every event shares one down time, so the view treats them as a single gesture.
        val time = SystemClock.uptimeMillis()
        // Each event is dispatched at the view's horizontal centre and then recycled, because
        // obtain takes it from a shared pool.
        fun send(action: Int, y: Float) =
            MotionEvent.obtain(time, time, action, view.width / 2f, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        send(MotionEvent.ACTION_DOWN, fromY)
        // There are ten even moves; for 300 to 100, the y values go 280, 260 and so on down to
        // 100.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / 10)
        send(MotionEvent.ACTION_UP, toY)
    }

    /**
     * The drawable's constant state is compared rather than the drawable itself, so the icon
     * restored after an unlike can equal the first one.
     */
    private fun likeIcon() = (phone.find("tv_like") as ImageView).drawable.constantState

    /**
     * These are the signs of the backend's first page, in the order the grid shows them.
     */
    private val firstPage = listOf("A quiet morning by the lake", "My first song cover", "Cooking dumplings tonight", "Who wants to sing together?")

    /** The square on a screen of its own, its first page in, and a finger pulling up at the grid's end. */
    private fun openAndPullUp(): AppCompatActivity {
        // Logs in straight through UserInfoManager, skipping the login screens.
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
        ConstantCacha.isXBCharge = false // no first-charge offer, as in a fresh process before the main screen's switches
        // idle 0 adds the fragment before any time passes on the empty host.
        val host = phone.launch(Intent(RuntimeEnvironment.getApplication(), AppCompatActivity::class.java), 0).activity as AppCompatActivity
        // commitNow builds the fragment's views at once, so findViewById below finds the grid.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DynamicFragment.newInstance()).commitNow()
        phone.idle()
        val grid = host.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(firstPage, (grid.adapter as DynamicAdapter).data.map { it.sign })
        // A large scroll reaches the grid's end whatever the row heights are.
        grid.scrollBy(0, 100000)
        phone.idle(200)
        // From y 300 to y 100 the finger moves up, which is the pull-up at the end that asks for
        // page two.
        drag(host.findViewById(R.id.srTabLayout), 300f, 100f)
        return host
    }

    @Test
    fun squarePagesAndAPostIsLikedThenUnliked() {
        val host = openAndPullUp()
        val grid = host.findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = grid.adapter as DynamicAdapter
        assertEquals("Bob", adapter.data[0].nickname)

        // Pulling up at the end of the grid loads the second page, the last post
        phone.idle().waitFor { adapter.data.size == 5 }
        assertEquals(5, adapter.data.size)
        assertEquals("Rainy day playlist", adapter.data[4].sign)

        // Bob's picture post, liked by Carol only, opens on a tap
        grid.scrollToPosition(0)
        phone.idle(200)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        phone.idle()
        assertTrue(phone.activity is DynamicActivity)
        assertEquals("A quiet morning by the lake", (phone.find("tv_content") as TextView).text.toString())
        assertEquals("1", (phone.find("tv_dynamic_like") as TextView).text.toString())
        val unliked = likeIcon()

        // The first tap likes the post (1 to 2, new icon), and the second unlikes it (back to 1,
        // first icon).
        phone.click("tv_like")
        assertEquals("2", (phone.find("tv_dynamic_like") as TextView).text.toString())
        assertTrue(likeIcon() != unliked)

        phone.click("tv_like")
        assertEquals("1", (phone.find("tv_dynamic_like") as TextView).text.toString())
        assertEquals(unliked, likeIcon())
    }

    @Test
    fun leavingTheTabAndComingBackWhileTheNextPageLoadsShowsPageOneAlone() {
        val host = openAndPullUp()
        val square = host.supportFragmentManager.fragments.first()
        // Capping the fragment at STARTED and then at RESUMED pauses and resumes it, as leaving
        // the tab and coming back would.
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(square, Lifecycle.State.STARTED).commitNow()
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(square, Lifecycle.State.RESUMED).commitNow()
        // 2500 ms lets the pending page-two answer arrive; the grid must still hold exactly the
        // first page.
        phone.idle(2500)
        assertEquals(firstPage, (host.findViewById<RecyclerView>(R.id.recyclerview).adapter as DynamicAdapter).data.map { it.sign })
    }
}

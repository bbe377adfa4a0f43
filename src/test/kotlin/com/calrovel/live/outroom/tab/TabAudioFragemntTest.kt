/*
 * Hosts the voice-room tab in a bare AppCompatActivity for logged-in user 10001 and checks the
 * room grid and the collected-room thumbnails in its header. It then opens the collected list
 * through the collect entry and checks which rooms are in it.
 */
package com.calrovel.live.outroom.tab

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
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
class TabAudioFragemntTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    private fun names(list: RecyclerView) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.nickname)?.text?.toString() }

    @Test
    fun gridShowsTheVoiceRoomsAndCollectShowsTheUsersOwn() {
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
        val host = phone.launch(Intent(RuntimeEnvironment.getApplication(), AppCompatActivity::class.java), 0).activity as AppCompatActivity
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabAudioFragemnt.newInstance()).commitNow()
        // A single idle is enough here for the backend's rooms and collects to be bound.
        phone.idle()

        val grid = host.findViewById<RecyclerView>(R.id.recyclerview)
        // The adapter counts one item besides the five rooms.
        assertEquals(1 + 5, grid.adapter!!.itemCount)
        assertEquals(listOf("Sunday Songs", "Tea and Talk"), names(grid).take(2))
        // Alice collected two rooms: two thumbnails in the header
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(R.id.ivCollect1, R.id.ivCollect2, R.id.ivCollect3).map { host.findViewById<View>(it).visibility })

        // Opening the collect entry starts FragmentTransparentActivtiy, which lists the same two
        // rooms whose thumbnails the header shows.
        phone.click("rlAudioCollect")
        assertTrue(phone.activity is FragmentTransparentActivtiy)
        assertEquals(listOf("Tea and Talk", "Night Radio"), names(phone.activity.findViewById(R.id.commonRecycler)))
    }
}

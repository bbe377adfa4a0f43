/*
 * Covers the outroom ranking screens, a ranking row being rebound to a new user, a user's detail
 * page with follow and unfollow, and that user's guardian rankings. The helpers build on each
 * other: fragments and shownFragments flatten the fragment tree of the current activity, and
 * ranking uses them to find one ranking page and read it as a list of strings. tapTitle clicks a
 * tab by its visible text. Every backend answer is awaited with idleUntil, which here polls in
 * finer and more numerous steps than in MineTest.
 */
package com.calrovel.live.outroom.rank

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.galmeto.base.activity.UserDetailActivity
import com.galmeto.base.fragment.guard.GuardianRankingFragment
import com.quararen.base.been.LoginModel
import com.quararen.base.been.room.RankingListModel
import com.quararen.base.helper.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RankingTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** Lets time pass until done, as the backend's answers take their own time to come. */
    private fun idleUntil(done: () -> Boolean) = repeat(150) { if (!done()) phone.idle(100) }

    /**
     * Depth-first: each child fragment is followed by its own children, so nested pages appear
     * right after their parent.
     */
    private fun fragments(host: Fragment): List<Fragment> =
        host.childFragmentManager.fragments.flatMap { listOf(it) + fragments(it) }

    /**
     * Casts the current activity to AppCompatActivity, so it throws when any other kind of
     * activity is on top.
     */
    private fun shownFragments() = (phone.activity as AppCompatActivity).supportFragmentManager.fragments.flatMap { listOf(it) + fragments(it) }

    private fun tapTitle(root: View, title: String) {
        // Lists root and every descendant view, parents before their children.
        fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
        // Clicks the first TextView whose text equals title; if none matches, first throws
        // NoSuchElementException.
        all(root).first { it is TextView && it.text.toString() == title }.performClick()
        // Idles once after the click, so the page the tab selects has been added before the caller
        // looks for it.
        phone.idle()
    }

    /** A ranking page as shown: the top three's names and the rows below, "rank name". */
    private fun ranking(posi: Int, type: Int): List<String> {
        // single throws unless exactly one shown AudioRankDetailFragment has these posi and type
        // arguments, so a tab whose page was never created fails here.
        val page = shownFragments().filterIsInstance<AudioRankDetailFragment>()
            .single { it.requireArguments().getInt("posi") == posi && it.requireArguments().getInt("type") == type }.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerview)
        // The first header name marks the page as loaded; the other two may legitimately stay
        // empty.
        idleUntil { text(page, R.id.tvAudioRankName1).isNotEmpty() }
        // Child 0 is skipped, and the rest become "rank name" strings. Only rows that are laid out
        // are read.
        val rows = (1 until list.childCount).map { list.getChildAt(it) }.map { "${text(it, R.id.strRankTop)} ${text(it, R.id.nickname)}" }
        // The three header names come first, with empty strings for empty places. Two users give
        // ["Carol", "Alice", ""], as the charm check below expects.
        return listOf(R.id.tvAudioRankName1, R.id.tvAudioRankName2, R.id.tvAudioRankName3).map { text(page, it) } + rows
    }

    @Test
    fun aRowBoundToAUserWithoutAvatarDropsThePreviousUsersPicture() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = RankListAdapter(1, Typeface.DEFAULT)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        fun picture() = list.getChildAt(0)?.findViewById<ImageView>(R.id.headImg)?.drawable
        // An android.resource URI to a drawable that ships with the app, so the picture loads
        // without any network.
        adapter.setNewData(listOf(RankingListModel("Dave", "android.resource://${activity.packageName}/${R.drawable.living_online}")))
        idleUntil { picture() != null }
        assertNotNull(picture())
        // Binds the same first row to a user whose avatar string is empty.
        adapter.setNewData(listOf(RankingListModel("Erin", "")))
        // A fixed wait rather than a poll, because the expected result is a missing drawable,
        // which the row could show before anything loads.
        phone.idle(500)
        assertEquals("Erin", text(list.getChildAt(0), R.id.nickname))
        assertNull(picture())
    }

    @Test
    fun rankingsShowTheBackendsListsAndAUsersPageFollowsAndOpensTheGuardians() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        // waitFor holds the test until the profile fetched at launch is stored in UserInfoManager.
        phone.launch().waitFor { UserInfoManager.userInfo != null }
        phone.click("rlAudioRank")
        assertTrue(phone.activity is FragmentTransparentActivtiy)
        val screen = phone.activity.window.decorView

        // charm, daily: two users, both in the header
        assertEquals(listOf("Carol", "Alice", ""), ranking(1, 1))
        tapTitle(screen, "贡献榜")
        // Index 1 is the second AudioRankingListFragment in depth-first order, so this relies on
        // the order in which the pages are nested.
        val contribution = shownFragments().filterIsInstance<AudioRankingListFragment>()[1].requireView()
        tapTitle(contribution, "月榜")
        // The page with posi 2 and type 3 is the one the two taps select. It shows three users in
        // the header and ranks 4 and 5 in the list.
        assertEquals(listOf("Dave", "Bob", "Alice", "4 Carol", "5 Erin"), ranking(2, 3))

        // Alice's page, as a guardian list opens it: Bob follows her
        val app = RuntimeEnvironment.getApplication()
        phone.launch(Intent(app, UserDetailActivity::class.java).putExtra("userinfo", "10001"), 0)
        val page = phone.activity.window.decorView
        val wall = page.findViewById<RecyclerView>(R.id.recyclerGiftWall)
        // Waits for the profile and the gift wall together, because they arrive in separate
        // answers.
        idleUntil { text(page, R.id.tvUserName).isNotEmpty() && wall.adapter!!.itemCount > 0 }
        assertEquals(listOf("Alice", "ID：10001", "2", "2", "已关注"),
            listOf(R.id.tvUserName, R.id.tvUserID, R.id.tvFollowNum, R.id.tvFansNum, R.id.btnFollow).map { text(page, it) })
        assertEquals(3, wall.adapter!!.itemCount)

        phone.click("btnFollow")
        // The button text changes only after the backend accepts the unfollow.
        idleUntil { text(page, R.id.btnFollow) == "关注" }
        // read again: one fan fewer
        phone.launch(Intent(app, UserDetailActivity::class.java).putExtra("userinfo", "10001"), 0)
        val again = phone.activity.window.decorView
        idleUntil { text(again, R.id.tvFansNum).isNotEmpty() }
        assertEquals(listOf("1", "关注"), listOf(R.id.tvFansNum, R.id.btnFollow).map { text(again, it) })
        phone.click("btnFollow")
        // Following again brings Alice back to two fans, so the rest of the test starts from the
        // same data.
        idleUntil { text(again, R.id.btnFollow) == "已关注" }

        // her guardians, the total of them: three on the podium, the fourth in the list
        phone.click("ivGuardBg")
        assertTrue(phone.activity is FragmentTransparentActivtiy)
        phone.click("tab_3")
        // single throws unless exactly one shown GuardianRankingFragment has the fragmentType
        // "total".
        val total = shownFragments().filterIsInstance<GuardianRankingFragment>()
            .single { it.requireArguments().getString("fragmentType") == "total" }.requireView()
        idleUntil { text(total, R.id.tvNameTop3).isNotEmpty() }
        assertEquals(listOf("Bob", "Carol", "Dave"), listOf(R.id.tvNameTop1, R.id.tvNameTop2, R.id.tvNameTop3).map { text(total, it) })
        val list = total.findViewById<RecyclerView>(R.id.recyclerview)
        // Rows without a nickname view yield null and are skipped. single throws unless exactly
        // one laid-out row shows Erin.
        val erin = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.nickname)?.text == "Erin" }
        assertEquals("4", text(erin, R.id.strRankTop))
        // Tapping the row opens Erin's UserDetailActivity.
        erin.performClick()
        phone.idle()
        assertTrue(phone.activity is UserDetailActivity)
        idleUntil { text(phone.activity.window.decorView, R.id.tvUserName) == "Erin" }
        assertEquals("Erin", text(phone.activity.window.decorView, R.id.tvUserName))

        // back on the guardians, the day's page builds its view again: Bob alone on the podium
        phone.back().click("tab_1")
        // The day's page is looked up again after the tab click, because it builds its view anew.
        val daily = shownFragments().filterIsInstance<GuardianRankingFragment>()
            .single { it.requireArguments().getString("fragmentType") == "daily" }
        idleUntil { text(daily.requireView(), R.id.tvNameTop1).isNotEmpty() }
        assertEquals("Bob", text(daily.requireView(), R.id.tvNameTop1))
        // a refresh pulled just before leaving the screen runs on after it
        daily.onRefresh()
        phone.back().idle()
    }
}

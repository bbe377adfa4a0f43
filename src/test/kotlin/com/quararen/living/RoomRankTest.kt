/*
 * Enters Sunday Songs as Carol and checks two screens reached from inside the room. The first is
 * the charm rank, paged by day, week and month, with a card for the top user. The second is the
 * message list, fed by a one-to-one message sent through LocalIm. The rank test also removes the
 * rank fragment and expects none of its list pages among the activity's fragments afterwards.
 */
package com.quararen.living

import com.calrovel.live.Phone
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.ChatFansModel
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.json.JsonUtil
import com.quararen.living.fragment.RoomRankFragment
import com.quararen.living.fragment.RoomRankListFragment
import com.tencent.imsdk.TIMCallBack
import localim.LocalIm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The room's rank and message list, from the room's first list row (Sunday Songs, 30001). */
@RunWith(RobolectricTestRunner::class)
class RoomRankTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    private fun enterRoom() {
        // Clearing first keeps the wait below from passing on a previous test's user info.
        UserInfoManager.clearUserInfo()
        UserInfoManager.updateLoginModel(LoginModel("10003", "token-10003"))
        phone.launch().waitFor { UserInfoManager.userInfo != null && LocalIm.get().isLoggedIn(TCUtils.addImPrefix("10003")) }
        phone.row("recyclerview", 1)
        phone.until { phone.activity is LiverLiveRoomActivity && phone.texts().contains("Sunday Songs") }
    }

    @Test
    fun theRankShowsDayWeekAndMonthWithTheTopThree() {
        enterRoom()
        phone.click("tv_rank")
        // The day page's charm total is 2800.
        phone.until { phone.activity is FragmentTransparentActivtiy && phone.texts().contains("日榜魅力总值:2800") }
        assertTrue(phone.texts().containsAll(listOf("Bob", "1500", "Alice", "Carol", "4", "Dave", "100")))
        // the first's card, over the rank
        phone.click("ll__rank_one")
        // The first place's card shows ID 10002 and one fan.
        phone.until { phone.texts().containsAll(listOf("ID：10002", "粉丝：1")) }
        phone.click("iv_right")
        // Each iv_right click moves to the next period: the week totals 8000.
        phone.until { phone.texts().contains("周榜魅力总值:8000") && phone.texts().contains("4200") }
        phone.click("iv_right")
        phone.until { phone.texts().contains("月榜") && phone.texts().contains("12000") }
        phone.click("iv_right")
        // Paging past the month page shows a last-page toast.
        assertEquals("最后页", ShadowToast.getTextOfLatestToast())
        // the rank's pages are its own: they go with it
        val screen = (phone.activity as FragmentTransparentActivtiy).supportFragmentManager
        // single() throws unless exactly one RoomRankFragment is present; commitNow applies the
        // removal at once, so the next line sees its result.
        screen.beginTransaction().remove(screen.fragments.single { it is RoomRankFragment }).commitNow()
        assertTrue(screen.fragments.none { it is RoomRankListFragment })
    }

    @Test
    fun theMessageListShowsTheConversations() {
        enterRoom()
        // the IM prefix comes with the backend's config, once the app has started
        val me = TCUtils.addImPrefix("10003")
        val peer = TCUtils.addImPrefix("10001")
        LocalIm.get().login(peer, "sig", object : TIMCallBack {
            override fun onError(code: Int, desc: String) {}
            override fun onSuccess() {}
        })
        // Alice's message is sent to Carol before the list is opened, so the list has a
        // conversation to show.
        LocalIm.get().sendC2cMessage(peer, me, JsonUtil.toJson(ChatFansModel(nickName = "Alice", content = "房间见", uid = "10001")))
        phone.click("btn_msgs")
        phone.until { phone.texts().containsAll(listOf("用户消息", "房间见", "Alice")) }
        // The conversation is deleted under both users, so it does not appear in later tests.
        LocalIm.get().deleteConversation(me, peer)
        LocalIm.get().deleteConversation(peer, me)
    }
}

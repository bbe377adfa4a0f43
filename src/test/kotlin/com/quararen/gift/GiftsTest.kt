/*
 * Exercises the gift panel in a voice room. openPanel signs in Carol and has Alice take the third
 * seat through a backend post. It then enters the first listed room, sets the room type and opens
 * the panel, returning the list later read as the room messages Alice receives. The tests buy
 * gifts, run short of diamonds, pay in luck coins, exchange diamonds for coins, and compare the
 * balance on screen with UserInfoManager's. A last test fixes SendGiftVm.giftNum's count rules
 * without any UI.
 */
package com.quararen.gift

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.giftAnimation.anim.AnimationFactory
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.living.LiverLiveRoomActivity
import localim.LocalIm
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GiftsTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    /**
     * Reads the text of the TextView found by that id name.
     */
    private fun text(id: String) = (phone.find(id) as TextView).text.toString()

    /** Carol in Sunday Songs (Bob hosts it, Alice on the third seat, hearing the room), the gift panel open. */
    private fun openPanel(roomType: Int = 0): MutableList<JSONObject> {
        // User info is cleared first, so the wait below sees this login's info and not a previous
        // test's.
        UserInfoManager.clearUserInfo()
        UserInfoManager.updateLoginModel(LoginModel("10003", "token-10003"))
        phone.launch().waitFor { UserInfoManager.userInfo != null && LocalIm.get().isLoggedIn(TCUtils.addImPrefix("10003")) }
        val heard = phone.other("10001", "30001")
        phone.post("voice/chat/chat_change", "10001", "room_id" to "30001", "way" to "3")
        phone.row("recyclerview", 1)
        phone.until { phone.activity is LiverLiveRoomActivity && phone.texts().contains("Alice") }
        // The type is set after entering and before the panel opens, so the panel is built for it;
        // type 2 brings the extra tabs the radio test expects.
        AudioRoomManager.roomSession!!.roomType = roomType
        phone.click("btn_gift")
        // A filled tv_money shows that the balance has loaded.
        phone.until { text("tv_money").isNotEmpty() && phone.find("rv_gift") != null }
        return heard
    }

    @Test
    fun sendsAGiftToASeatShortOfBalanceOffersToPay() {
        val alice = openPanel()
        assertTrue(phone.texts().containsAll(listOf("普通", "宝箱", "Rose\n10钻", "Heart\n52钻", "Bob", "Alice", "1000")))
        // all (Bob and Alice) ten Hearts: 1040 diamonds is more than the 1000 held
        phone.tap("Heart\n52钻").click("tv_sum").tap("10").click("iv_all_selected").click("tv_send")
        phone.until { phone.texts().contains("余额不足") }
        phone.tap("去充值")
        phone.until { phone.activity is FragmentMgrActivity }
        phone.activity.finish()
        phone.until { phone.activity is LiverLiveRoomActivity }

        phone.click("btn_gift")
        phone.until { phone.texts().contains("Rose\n10钻") }
        // Ten Roses at 10 each to Bob alone cost 100, which takes the 1000 down to 900.
        phone.tap("Rose\n10钻").click("tv_sum").tap("10").tap("Bob").click("tv_send")
        phone.until { text("tv_money") == "900" && phone.texts().contains("x10") }
        assertEquals(900L, UserInfoManager.getUserGiftInfo().accountBalance)
        assertTrue(text("gift_anim").contains("Rose x10"))
        val room = phone.activity
        // Alice received a message with userAction 29 whose giftBean carries the count of 10.
        assertTrue(alice.any { it.getInt("userAction") == 29 && it.getJSONObject("giftBean").getInt("giftNum") == 10 })
        // the seats' charm: Alice's seat shows the gift's value, and the room is told it
        phone.until { text("mic_charm_3_tv") == "100" && alice.any { it.getInt("userAction") == 15 } }
        // recharge: the backend's page
        phone.click("tv_pay")
        // Recharge shows a screen whose text starts with "web: " and ends with the pay path.
        phone.until { phone.texts().any { it.startsWith("web: ") && it.endsWith("/func/wxpay") } }
        // the room closed, its gift queue's wait ends: no thread is left waiting for a gift
        room.finish()
        // A thread counts as waiting while any of its frames is in AnimationFactory or a class
        // nested in it, because the check matches on the name prefix.
        phone.until { Thread.getAllStackTraces().keys.none { t -> t.stackTrace.any { it.className.startsWith(AnimationFactory::class.java.name) } } }
    }

    @Test
    fun aRadioRoomsLuckAndGuardGiftsAndAnExchange() {
        openPanel(2)
        assertTrue(phone.texts().containsAll(listOf("幸运", "普通", "守护", "宝箱", "贵族", "背包")))
        // luck gifts are paid in luck coins (100), and offer "全部" for a count
        phone.tap("幸运").tap("Lucky Star\n20钻").click("tv_sum")
        assertTrue(phone.texts().contains("全部"))
        phone.tap("1").tap("Alice").click("tv_send")
        // One Lucky Star at 20 takes the 100 luck coins down to 80, and tv_money shows that coin
        // count.
        phone.until { text("tv_money") == "80" }
        assertEquals(80, UserInfoManager.getUserGiftInfo().accountLuckCoin)
        phone.tap("守护")
        phone.until { phone.texts().contains("Shield\n300钻") }
        phone.tap("Shield\n300钻").click("tv_send")
        // On the guard tab tv_money shows diamonds: 1000 less the Shield's 300 leaves 700.
        phone.until { text("tv_money") == "700" }
        // the balance opens the exchange: 50 diamonds for 50 luck coins
        phone.click("tv_money")
        phone.until { phone.find("et_num") != null }
        phone.type("et_num", "50").click("tv_right")
        // The exchange turns 50 diamonds into 50 luck coins, so coins go from 80 to 130 and
        // diamonds from 700 to 650.
        phone.until { UserInfoManager.getUserGiftInfo().accountLuckCoin == 130 }
        assertEquals(650L, UserInfoManager.getUserGiftInfo().accountBalance)
        phone.click("btn_gift")
        // Reopening the panel shows the new diamond balance.
        phone.until { text("tv_money") == "650" }
    }

    @Test
    fun allIsThePacksStockOrWhatTheLuckCoinsBuyForEach() {
        // The luck-coin balance is set directly, so the third case has 100 coins to divide.
        UserInfoManager.getUserGiftInfo().accountLuckCoin = 100
        val star = GiftItemBean(price = 20, num = 3)
        // A positive count is used as given.
        assertEquals(10, SendGiftVm.giftNum(1, 10, star, 2))
        // For the pack type, -1 yields the item's stock, 3.
        assertEquals(3, SendGiftVm.giftNum(GiftManager.TYPE_PACK, -1, star, 1))
        // For this type, -1 yields what 100 coins buy at 20 each, which is 5, shared between 2
        // receivers: 2 each, rounded down.
        assertEquals(2, SendGiftVm.giftNum(1, -1, star, 2))
    }
}

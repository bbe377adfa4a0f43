/*
 * Plays voice-room flows for several signed-in users against the backend and a local IM. The flows
 * cover entering from the list, taking seats, minimising to the floating bubble, leaving and
 * closing, passwords, kicks, the public chat, seat countdowns, user cards, collecting, mic
 * applications and charm. The helpers hold the shared steps: login waits for both user info and
 * the IM login, and tapRoom finds a list row by nickname. choose picks an entry from the latest
 * AlertDialog, and heard scans the messages another user received for a userAction from a given
 * uid. phone.post sends requests as another uid, and the screen is then checked for the result.
 */
package com.quararen.living

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calrovel.live.Phone
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.fenrinor.asbroom.RoomStatus
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.galmeto.base.utils.TCUtils
import com.imuxuan.floatingview.FloatingView
import com.quararen.base.been.LoginModel
import com.quararen.base.been.im.MsgBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.living.adapter.WordListAdapter
import com.quararen.living.callback.MicNumberManager
import localim.LocalIm
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    private fun login(uid: String) {
        // Clearing first keeps the wait below from passing on the previous user's info.
        UserInfoManager.clearUserInfo()
        UserInfoManager.updateLoginModel(LoginModel(uid, "token-$uid"))
        phone.launch().waitFor { UserInfoManager.userInfo != null && LocalIm.get().isLoggedIn(TCUtils.addImPrefix(uid)) }
    }

    private fun tapRoom(name: String) {
        // The room grid is looked up across all windows; firstNotNullOf throws if no window has
        // it.
        val grid = phone.windows().firstNotNullOf { it.findViewById<RecyclerView>(com.calrovel.live.R.id.recyclerview) }
        // Only attached children are searched, so a row that has scrolled out of view is not
        // found.
        fun row() = (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(com.galmeto.im.R.id.nickname)?.text == name }
        (row() ?: grid.scrollToPosition(grid.adapter!!.itemCount - 1).let { phone.idle(100); row()!! }).performClick()
        phone.idle()
    }

    private fun choose(item: String) {
        // Only the most recent dialog is used, so the menu to choose from has to be the last one
        // opened.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // first throws if no entry equals the text exactly.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it) == item }
        list.performItemClick(list, i, i.toLong())
        // The 300 ms lets the chosen action's posted work run.
        phone.idle(300)
    }

    /** The user goes live in their own room (Alice's is Tea and Talk). */
    private fun goLive() {
        // Permissions are granted before the voice-live option is clicked.
        phone.click("iv_go_live").answerPermissions(true).click("btn_voice_live")
        phone.until { phone.activity is LiverLiveRoomActivity && phone.texts().contains("Tea and Talk") }
    }

    private fun seat(i: Int) = (phone.find("mic_${i}_text") as TextView).text.toString()

    /**
     * True when any received message has this userAction and a msg.fromUserInfo.uid equal to uid.
     */
    private fun heard(msgs: List<JSONObject>, action: Int, uid: Int) =
        msgs.any { it.getInt("userAction") == action && it.getJSONObject("msg").getJSONObject("fromUserInfo").getInt("uid") == uid }

    /** Carol enters Sunday Songs from the list and takes its second seat; what Alice, there too, hears. */
    private fun carolSitsInSundaySongs(): MutableList<JSONObject> {
        login("10003")
        // Alice is in 30001 before Carol enters, so she receives Carol's messages from the start.
        val alice = phone.other("10001", "30001")
        tapRoom("Sunday Songs")
        phone.until { phone.activity is LiverLiveRoomActivity && phone.texts().contains("Bob") }
        phone.click("mic_2_layout")
        choose("上麦")
        phone.until { seat(2) == "Carol" }
        return alice
    }

    @Test
    fun entersFromTheListTakesASeatOthersSeeMinimisesAndLeaves() {
        val alice = carolSitsInSundaySongs()
        assertTrue(phone.texts().containsAll(listOf("Sunday Songs", "虚位以待")))
        // Alice received userAction 51 from Carol's uid, 10003.
        assertTrue(heard(alice, 51, 10003))
        // Alice takes the third seat in her app: the phone shows her there
        phone.post("voice/chat/chat_change", "10001", "room_id" to "30001", "way" to "3")
        phone.until { seat(3) == "Alice" }
        // a seat that is taken can't be taken again
        assertEquals("该麦位已有人", phone.post("voice/chat/chat_change", "10002", "room_id" to "30001", "way" to "3").getString("msg"))

        // back minimises: the main screen shows the bubble, a tap on it returns to the room
        phone.back()
        // The main screen's texts include the room id 30001.
        assertTrue(phone.activity is TabMenuActivity && "30001" in phone.texts())
        assertEquals(RoomStatus.status_min_window, AudioRoomManager.getRoomStatus())
        FloatingView.get().view.performClick()
        phone.idle()
        phone.until { phone.activity is LiverLiveRoomActivity && seat(2) == "Carol" }
        assertEquals(RoomStatus.status_in_Room, AudioRoomManager.getRoomStatus())

        // leaving frees the seat and returns to the main screen
        phone.click("iv_close")
        choose("退出房间")
        // Leaving is complete when the main screen is back and Alice has received userAction 43
        // from Carol.
        phone.until { phone.activity is TabMenuActivity && heard(alice, 43, 10003) }
        assertNull(AudioRoomManager.roomSession)
    }

    @Test
    fun theBubblesCloseLeavesTheRoomAndARoomClosedWhileMinimisedGoesAway() {
        val alice = carolSitsInSundaySongs()
        phone.back()
        phone.click("close_btn")
        // the room hears the leave at once; the backend frees the seat when the request lands
        assertTrue(heard(alice, 33, 10003))
        assertNull(AudioRoomManager.roomSession)
        // The room id is gone from the main screen together with the bubble.
        assertTrue("30001" !in phone.texts())
        // once the request lands the seat is freed and the room told: entering again finds it empty
        phone.until { heard(alice, 43, 10003) }
        tapRoom("Sunday Songs")
        // Seat 2 shows the empty-seat text again.
        phone.until { phone.activity is LiverLiveRoomActivity && seat(2) == "虚位以待" }

        // the host closes the room while it is minimised: the notice shows and the bubble goes
        phone.back()
        // The close request comes from 10002, the host of 30001 in these flows.
        phone.post("voice/chat/live_close", "10002", "room_id" to "30001")
        phone.until { phone.texts().contains("房间已关闭") }
        assertNull(AudioRoomManager.roomSession)
        phone.tap("知道了")
        assertTrue(phone.activity is TabMenuActivity && "30001" !in phone.texts())
    }

    @Test
    fun hostGoesLiveInTheOwnRoomLocksASeatAndClosesTheRoom() {
        login("10001")
        // Alice signs in and goes live in her own room, 30002, where Bob is already listening.
        val bob = phone.other("10002", "30002")
        goLive()
        assertTrue(AudioRoomManager.isRoomHost())

        phone.click("mic_4_layout")
        choose("锁麦")
        phone.until { seat(4) == "锁麦中" }
        // Bob receives userAction 34 from Alice once the lock lands.
        assertTrue(heard(bob, 34, 10001))
        // a visitor can't take a locked seat
        assertEquals("该麦位已锁", phone.post("voice/chat/chat_change", "10002", "room_id" to "30002", "way" to "4").getString("msg"))

        phone.click("iv_close")
        choose("关闭房间")
        // After the close, RoomClosingActivity is shown and its texts include "Sunday Songs".
        phone.until { phone.activity is RoomClosingActivity && phone.texts().contains("Sunday Songs") }
        assertNull(AudioRoomManager.roomSession)
        // A join request for the closed room returns code 1008.
        assertEquals(1008, phone.post("voice/chat/chat_join", "10002", "room_id" to "30002", "password" to "").getInt("code"))
    }

    @Test
    fun aRoomWithAPasswordAsksForItAndRefusesAWrongOne() {
        login("10002")
        tapRoom("Study Together")
        phone.until { phone.texts().contains("请输入房间密码") }
        // answer types the password into the dialog and presses its positive button.
        fun answer(pwd: String) {
            phone.type("", pwd)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            phone.idle(300)
        }
        answer("0000")
        // A wrong password brings a toast and leaves the prompt showing.
        phone.until { ShadowToast.getTextOfLatestToast() == "密码错误" && phone.texts().contains("请输入房间密码") }
        answer("1234")
        phone.until { phone.texts().contains("Study Together") && phone.texts().contains("Carol") }

        // the host sends the user out: the room closes on the phone
        phone.post("voice/chat/chat_kick", "10003", "room_id" to "30005", "user_id" to "10002")
        phone.until { phone.activity is TabMenuActivity && ShadowToast.getTextOfLatestToast() == "您已被房主请出房间" }
        assertNull(AudioRoomManager.roomSession)
    }

    @Test
    fun theChatShowsHistoryJoinAndNoticeCarriesTextsBothWaysAndTheHostClearsAndClosesIt() {
        val bob = phone.other("10002", "30002")
        // Bob's text is posted before Alice goes live, so it can reach her screen only as history.
        phone.post("radio2006/speakReport", "10002", "room_id" to "30002", "content" to "早上好")
        login("10001")
        phone.click("iv_go_live").answerPermissions(true).click("btn_voice_live")
        // the chat list's messages (the screen shows its latest rows)
        fun shows(text: String) = phone.activity is LiverLiveRoomActivity &&
            ((phone.find("rv_chat") as RecyclerView).adapter as WordListAdapter).messages.any { (it as MsgBean).msg!!.content.contains(text) }
        // The history, the join line and the room notice all appear.
        phone.until { shows("早上好") && shows("闪亮登场") && shows("欢迎来到茶话会") }

        phone.type("et_chat", "大家好").click("btn_send")
        // Alice's text shows on her screen, and Bob receives userAction 49 from her.
        phone.until { shows("大家好") && heard(bob, 49, 10001) }
        phone.post("radio2006/speakReport", "10002", "room_id" to "30002", "content" to "你好Alice")
        phone.until { shows("你好Alice") }
        phone.click("btn_send")
        // Nothing is typed before this send, and a toast reports that the content is empty.
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast())

        phone.click("iv_close")
        choose("清屏")
        // Clearing removes the earlier texts and leaves a notice that the chat was cleared.
        phone.until { shows("清理了公屏聊天") && !shows("大家好") && !shows("你好Alice") }
        phone.click("iv_close")
        choose("关闭公屏")
        phone.until { shows("关闭了公屏聊天") }
        phone.post("radio2006/speakReport", "10002", "room_id" to "30002", "content" to "在吗")
        phone.type("et_chat", "还在吗").click("btn_send")
        phone.until { ShadowToast.getTextOfLatestToast() == "公屏已关闭" }
        // With the public chat closed, neither Bob's posted text nor Alice's own appears.
        assertTrue(!shows("还在吗") && !shows("在吗"))
    }

    @Test
    fun theHostCountsASeatDownTheSeatIsFreedAtItsEndAndTheCardKicksAUser() {
        login("10001")
        val bob = phone.other("10002", "30002")
        goLive()
        phone.click("mic_2_layout")
        choose("上麦")
        phone.until { seat(2) == "Alice" }

        phone.click("iv_close")
        choose("麦位倒计时")
        phone.click("sure_tv")
        // Confirming before any seat is picked is refused with a toast.
        assertEquals("请选择需要倒计时的麦位", ShadowToast.getTextOfLatestToast())
        phone.tap("2麦").click("timer_tv").tap("3分钟").click("sure_tv")
        val stopwatch = phone.find("stopwatch_2_tv") as TextView
        // Three minutes counted down from 03:00 reads 02:5x during the first ten seconds, so this
        // holds while the wait stays short.
        phone.until { stopwatch.isShown && stopwatch.text.startsWith("02:5") && heard(bob, 47, 10001) }
        // at the end of a count-down the user leaves the seat
        phone.post("room2010/set_wheat_down_time", "10001", "room_id" to "30002", "wheat_str" to """{"2":1}""")
        // Real time passes, so timer-driven work can run before the seat is checked.
        Thread.sleep(1200)
        phone.until { seat(2) != "Alice" }

        phone.post("voice/chat/chat_change", "10002", "room_id" to "30002", "way" to "3")
        phone.until { seat(3) == "Bob" }
        phone.click("mic_3_layout")
        choose("查看资料")
        phone.click("other_tv").tap("踢出房间")
        // Kicking from the card reaches Bob as userAction 32 from Alice.
        phone.until { heard(bob, 32, 10001) }
    }

    @Test
    fun theRoomsUsersOpenACardThatFollowsBlocksAndOpensTheHomepageAndTheChat() {
        login("10002")
        phone.other("10003", "30001")
        tapRoom("Sunday Songs")
        phone.until { phone.activity is LiverLiveRoomActivity }
        phone.click("tv_online")
        // The room's user list shows Carol together with her ID.
        phone.until { phone.activity is RoomUsersActivity && phone.texts().containsAll(listOf("Carol", "ID:10003")) }
        phone.tap("Carol")
        phone.until { phone.texts().contains("粉丝：1") }
        phone.click("follow_someone")
        phone.until { phone.texts().contains("已关注") }
        // a second tap stops following
        phone.click("follow_someone")
        // texts() is matched by whole entries, so this waits for the plain follow label, not
        // "已关注".
        phone.until { phone.texts().contains("关注") }
        phone.click("follow_someone")
        phone.until { phone.texts().contains("已关注") }
        phone.click("addblack_user").tap("确定")
        // on Bob's black list, Carol can't enter his rooms
        phone.until { phone.post("voice/chat/chat_join", "10003", "room_id" to "30004", "password" to "").optString("msg") == "您已被房主拉黑" }
        phone.tap("Carol").click("visit_homepage")
        phone.until { phone.activity is com.galmeto.base.activity.UserDetailActivity }

        phone.activity.finish()
        // Each screen opened from the card is finished and the room shown again before the card is
        // reopened.
        phone.idle()
        phone.tap("Carol").click("send_msg")
        phone.until { phone.activity is com.quararen.c2cmsg.chatroom.MsgC2cChatActivity }
        phone.activity.finish()
        phone.idle()
        phone.tap("Carol").click("send_gift")
        phone.until { phone.find("tv_send")?.isShown == true }
    }

    @Test
    fun aVisitorCollectsTheRoomWhichTheHomesCollectionThenLists() {
        login("10003")
        val bob = phone.other("10002", "30001")
        tapRoom("Sunday Songs")
        phone.until { phone.activity is LiverLiveRoomActivity }
        phone.click("iv_close")
        choose("收藏房间")
        // The toast confirms the collect, and Bob receives userAction 46 from Carol.
        phone.until { ShadowToast.getTextOfLatestToast() == "收藏成功" && heard(bob, 46, 10003) }
        phone.click("iv_close")
        choose("退出房间")
        phone.until { phone.activity is TabMenuActivity }
        phone.click("rlAudioCollect")
        phone.until { phone.activity is com.calrovel.live.activity.FragmentTransparentActivtiy && phone.texts().contains("Sunday Songs") }
        // collecting again takes it off
        assertEquals(0, phone.post("voice/chat/chat_collect", "10003", "room_id" to "30001").getJSONObject("data").getInt("status"))
    }

    @Test
    fun theHostAnswersAnApplicationBansAMicClearsTheCharmAndTheSeatsShowWhatTheRoomIsTold() {
        login("10001")
        val bob = phone.other("10002", "30002")
        // Carol is in the room too, so her application can arrive.
        phone.other("10003", "30002")
        goLive()
        phone.post("voice/chat/chat_change", "10002", "room_id" to "30002", "way" to "3")
        phone.post("voice/chat/chat_apply", "10003", "room_id" to "30002")
        phone.until { phone.texts().contains("Carol申请上麦") }
        // The pop-up for the application is ignored.
        phone.tap("忽略")
        // an application ignored once is still in the list
        phone.click("iv_close")
        choose("上麦申请")
        // Accepting Carol from the application list seats her on seat 1, while Bob keeps seat 3.
        choose("Carol（10003）")
        phone.until { seat(1) == "Carol" && seat(3) == "Bob" }

        // Carol sends Bob ten of gift 1 through the backend, which makes seat 3's charm 100.
        phone.post("voice/chat/gift_send", "10003", "room_id" to "30002", "get_id" to "10002", "gift_id" to "1", "gift_num" to "10")
        phone.click("mic_3_layout")
        choose("禁麦")
        // Besides the charm, seat 3 shows the banned status and Bob receives userAction 21 from
        // Alice.
        phone.until { phone.find("mic_3_status")!!.isShown && (phone.find("mic_charm_3_tv") as TextView).text == "100" && heard(bob, 21, 10001) }
        phone.click("iv_close")
        choose("清除魅力")
        phone.until { (phone.find("mic_charm_3_tv") as TextView).text == "0" }

        // an emoji from Bob plays on his seat; a balloon notice shows over the room
        val from = com.tencent.imsdk.TIMUserProfile(TCUtils.addImPrefix("10002"))
        // Group messages are sent into 30002 under Bob's profile: userAction 11 carries emoji 5
        // for uid 10002, and 16 carries the notice text.
        LocalIm.get().sendGroupMessage("30002", 0, """{"userAction":11,"msg":{"fromUserInfo":{"uid":10002}},"emojiBean":{"emoji_id":5}}""", from)
        LocalIm.get().sendGroupMessage("30002", 0, """{"userAction":16,"msg":{"content":"热气球升空"}}""", from)
        // The emoji shows on seat 3, where Bob sits, and the balloon shows over the room.
        phone.until { phone.find("emoji_3_icon")!!.isShown && phone.find("hot_air_balloon")!!.isShown && phone.texts().contains("热气球升空") }
    }

    @Test
    fun theMicTimersPickerCancelledShowsTheSheetAgainWhichTheBackKeyCloses() {
        login("10001")
        goLive()
        phone.click("iv_close")
        choose("麦位倒计时")
        // The last listener registered with MicNumberManager is taken as this sheet's.
        val sheet = MicNumberManager.listeners.last()
        phone.click("timer_tv").tap("取消")
        // Cancelling the time picker brings the sheet back instead of closing it.
        assertTrue(phone.find("sure_tv")?.isShown == true)
        phone.back()
        // Closing the sheet with back removes its listener.
        assertTrue(sheet !in MicNumberManager.listeners)
    }
}

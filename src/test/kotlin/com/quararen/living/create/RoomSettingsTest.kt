/*
 * Drives the app end to end through a Phone helper under Robolectric. It logs in as a numbered
 * user, goes live and opens the host's settings form. It then checks both what the screens show
 * and what the backend answers to phone.post. goLive has to come before settings, because settings
 * waits for this user's live room as its host. Each test gets its own Phone, which tearDown
 * closes.
 */
package com.quararen.living.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calrovel.live.Phone
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.living.LiverLiveRoomActivity
import localim.LocalIm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RoomSettingsTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    /** The user goes live: their own room, or the form to create one. */
    private fun goLive(uid: String) {
        // Clears the earlier user before the new login, so the wait below can't be met by stale
        // user info.
        UserInfoManager.clearUserInfo()
        UserInfoManager.updateLoginModel(LoginModel(uid, "token-$uid"))
        // Waits for the loaded user info and for the local IM to report this uid logged in, with
        // its IM prefix. Only then are the go-live buttons clicked.
        phone.launch().waitFor { UserInfoManager.userInfo != null && LocalIm.get().isLoggedIn(TCUtils.addImPrefix(uid)) }
        // Grants the permissions asked for on the go-live tap before voice live is picked.
        phone.click("iv_go_live").answerPermissions(true).click("btn_voice_live")
    }

    /** The host's menu item 房间设置: the room's form. */
    private fun settings() {
        // The item sought is the host's, so this waits until the live room is open and this user
        // hosts it.
        phone.until { phone.activity is LiverLiveRoomActivity && AudioRoomManager.isRoomHost() }
        phone.click("iv_close")
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Finds the item by its label, not a fixed index. first throws if the dialog lists no
        // 房间设置.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it) == "房间设置" }
        list.performItemClick(list, i, i.toLong())
        phone.until { phone.activity is CreateRoomActivity }
    }

    @Test
    fun aUserWithoutARoomCreatesAndEntersOneAndTheHostsEditIsKept() {
        goLive("10003")
        phone.until { phone.activity is CreateRoomActivity }
        phone.click("create_chat")
        // The form is first submitted with no name, to check that it asks for one by toast.
        phone.until { ShadowToast.getTextOfLatestToast() == "请输入房间名称" }
        phone.type("chat_name_et", "Carol's Corner").click("create_chat")
        phone.until { phone.activity is LiverLiveRoomActivity && phone.texts().contains("Carol's Corner") }

        settings()
        // The form reopened from settings must already hold the room's current name.
        phone.until { (phone.find("chat_name_et") as TextView).text.toString() == "Carol's Corner" }
        // a background picked from the phone's pictures is the room's backdrop, not its cover
        phone.click("chat_bg")
        // Hands the activity started by the chat_bg tap (the last one started) a content URI, as a
        // picked picture.
        shadowOf(phone.activity).receiveResult(phone.started.last(), Activity.RESULT_OK, Intent().setData(Uri.parse("content://pictures/bg.jpg")))
        phone.type("chat_name_et", "Carol's Club").type("chat_notice_et", "Welcome to the club").click("create_chat")
        phone.until { phone.activity is LiverLiveRoomActivity }
        // entering again: the go-live button opens the new room, with the edit
        phone.click("iv_close")
        phone.tap("退出房间").click("iv_go_live").click("btn_voice_live")
        // 30006 is the id the backend is expected to give this new room, and it is read back from
        // the stored user info.
        phone.until { phone.texts().contains("Carol's Club") && UserInfoManager.userInfo!!.room_id == "30006" }
        // Reads the room as its host, to check that the notice and picture were saved as note and
        // backdrop.
        val host = phone.post("voice/chat/house_info", "10003", "room_id" to "30006").getJSONObject("data").getJSONObject("host_info")
        assertEquals("Welcome to the club", host.getString("note"))
        assertEquals("content://pictures/bg.jpg", host.getString("backdrop"))
    }

    @Test
    fun aRadioRoomsFormIsTitledForTheRadio() {
        // type 2 gives the radio form. Adding chat_id changes its title from 开启电台 to 设置电台.
        val form = Intent(RuntimeEnvironment.getApplication(), CreateRoomActivity::class.java).putExtra("type", 2)
        phone.launch(form)
        assertTrue(phone.texts().contains("开启电台"))
        phone.launch(Intent(form).putExtra("chat_id", "30006"))
        assertTrue(phone.texts().contains("设置电台"))
    }

    @Test
    fun theHostAddsAManager() {
        goLive("10001")
        settings()
        phone.click("chat_manager_btn").click("btn_manager").type("et_keyword", "10002").click("btn_manager")
        phone.tap("Bob（10002）")
        phone.until { phone.texts().contains("Bob（10002） 管理员") }
        // user_role 1 is what Bob must have in Alice's room 30002 once he is added as a manager.
        assertEquals(1, phone.post("voice/chat/consumer_info", "10002", "room_id" to "30002").getJSONObject("data").getInt("user_role"))
    }

    @Test
    fun theBlackListListsAndRemoves() {
        // the user card's call puts Bob on Alice's black list: he can't enter her room
        phone.post("voice/chat/black_operate", "10001", "ouid" to "10002", "room_id" to "30002", "command" to "1")
        // Before any screen is opened, the backend already refuses Bob's join with this message.
        assertEquals("您已被房主拉黑", phone.post("voice/chat/chat_join", "10002", "room_id" to "30002").getString("msg"))
        goLive("10001")
        settings()
        phone.click("chat_black_btn")
        phone.until { phone.texts().contains("Bob（10002）") }
        phone.tap("移除")
        phone.until { !phone.texts().contains("Bob（10002）") }
        // After 移除, code 1 from chat_join shows that Bob may enter again.
        assertEquals(1, phone.post("voice/chat/chat_join", "10002", "room_id" to "30002").getInt("code"))
    }
}

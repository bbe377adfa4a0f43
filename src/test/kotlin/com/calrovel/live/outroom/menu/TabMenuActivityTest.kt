/*
 * Covers the main screen for user 10002, against the backend and LocalIm. The first test checks
 * the loaded profile, the backend's tab-home switch, the big-group login, tab switching and the
 * customer-service toast. The second checks that a big_group_id already stored is joined. Both end
 * by sending a normal_forceOffline system message to the group and expect the ban dialog's texts.
 */
package com.calrovel.live.outroom.menu

import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.Phone
import com.galmeto.base.env.ConstantCacha
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.LoginModel
import com.quararen.base.been.UserInfo
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import localim.LocalIm
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TabMenuActivityTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    /**
     * The !! fails the test when no fragment has that tag, not only when it is hidden.
     */
    private fun shown(tag: String) = (phone.activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(tag)!!.isVisible

    @Test
    fun mainScreenLoadsTheUserJoinsTheBigGroupSwitchesTabsAndShowsABan() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        // waitFor runs due work until the backend's user info has been stored.
        phone.launch().waitFor { UserInfoManager.userInfo != null }
        assertTrue(phone.activity is TabMenuActivity)
        assertEquals("Bob", UserInfoManager.userName)

        // The backend's tab-home switch is on: the room tab opens first
        assertTrue(ConstantCacha.isTabHomeCharge)
        assertTrue(shown("ListFragment"))
        val imId = TCUtils.addImPrefix("10002")
        // The app logs in to LocalIm under the prefixed id and joins the shared big group.
        assertTrue(LocalIm.get().isLoggedIn(imId))
        assertTrue(LocalIm.get().members(EnvironmentConfig.IMSDK_BIGGROUDID).contains(imId))

        phone.click("layout_people")
        assertTrue(shown("peopleFragment"))
        assertFalse(shown("ListFragment"))
        // Only the tapped tab is selected; the room tab loses its selection.
        assertTrue(phone.find("layout_people")!!.isSelected && !phone.find("layout_room")!!.isSelected)
        phone.click("layout_square")
        assertTrue(shown("squareFragment"))
        phone.click("layout_game")
        assertTrue(shown("gameFragment"))
        phone.click("layout_room")
        assertTrue(shown("ListFragment"))
        phone.click("layout_cs")
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast())

        // msgBody is JSON held as a string inside the outer message, and the uid is the logged-in
        // IM id.
        val ban = JSONObject().put("uid", imId).put("type", "0").put("contents", "违规封号")
        val msg = JSONObject().put("type", "normal_forceOffline").put("msgBody", ban.toString()).toString()
        // NO_WRAP keeps the Base64 on one line, with no line breaks.
        LocalIm.get().sendGroupSystemMessage(EnvironmentConfig.IMSDK_BIGGROUDID, Base64.encodeToString(msg.toByteArray(), Base64.NO_WRAP))
        phone.idle(200)
        assertTrue(phone.texts().containsAll(listOf("封号提示", "违规封号")))
        // After the ban the uid is cleared and the IM user is logged out.
        assertEquals("", UserInfoManager.getUid())
        assertFalse(LocalIm.get().isLoggedIn(imId))
    }

    @Test
    fun aUsersOwnBigGroupIsJoinedAndHeard() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        // A big_group_id already stored makes the app join that group on launch.
        UserInfoManager.updateUserInfo(UserInfo(nickname = "Bob", big_group_id = "@TGS#own"))
        phone.launch()
        assertTrue(phone.activity is TabMenuActivity)
        val imId = TCUtils.addImPrefix("10002")
        assertTrue(LocalIm.get().members("@TGS#own").contains(imId))

        val ban = JSONObject().put("uid", imId).put("type", "0").put("contents", "违规封号")
        val msg = JSONObject().put("type", "normal_forceOffline").put("msgBody", ban.toString()).toString()
        LocalIm.get().sendGroupSystemMessage("@TGS#own", Base64.encodeToString(msg.toByteArray(), Base64.NO_WRAP))
        phone.idle(200)
        assertTrue(phone.texts().containsAll(listOf("封号提示", "违规封号")))
    }
}

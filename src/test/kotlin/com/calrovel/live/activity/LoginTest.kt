/*
 * Drives the login flows through Phone against the local backend. Each test launches the app,
 * clicks and types by view id, and then checks which activity is in front, the latest toast and
 * the uid that UserInfoManager holds. JUnit builds a new instance for each test, so every test
 * gets its own Phone, and the @After close keeps screens and backend state out of the next test.
 */
package com.calrovel.live.activity

import android.content.Context
import android.telephony.TelephonyManager
import com.calrovel.live.Phone
import com.calrovel.live.outroom.login.LoginActivity
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.start.StartActivity
import com.quararen.base.helper.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    /**
     * Only the latest toast is read, so each check must come right after the click that shows it.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun codeLoginLandsOnTheMainScreenAndTheNextLaunchLogsInByItself() {
        // The agreement is tapped before the phone-login entry; the one-tap test shows that
        // without it the entry leaves StartActivity in front.
        phone.launch().click("btn_agree").click("ll_login_phone")
        assertEquals(LoginActivity::class.java, phone.activity.javaClass)
        // "$sms" in the next type call becomes the code the backend sent to this number, so the
        // send must succeed first.
        phone.type("et_phone", "13900000007").click("btn_send_code")
        assertEquals("验证码已发送", toast())
        phone.type("et_code", "\$sms").click("btn_login")
        assertEquals(TabMenuActivity::class.java, phone.activity.javaClass)
        val uid = UserInfoManager.getUid()
        // A relaunch closes every screen and starts from the launcher again; landing on
        // TabMenuActivity with the same uid shows the stored login is reused.
        phone.launch()
        assertEquals(TabMenuActivity::class.java, phone.activity.javaClass)
        assertEquals(uid, UserInfoManager.getUid())
    }

    @Test
    fun emptyNumberAndWrongCodeAreRefused() {
        // Sending with et_phone still empty must be refused by the app before any request.
        phone.launch().click("btn_agree").click("ll_login_phone").click("btn_send_code")
        assertEquals("请输入手机号", toast())
        // A code other than the one sent is refused, and LoginActivity stays in front.
        phone.type("et_phone", "13900000008").click("btn_send_code").type("et_code", "000000").click("btn_login")
        assertEquals("验证码错误", toast())
        assertEquals(LoginActivity::class.java, phone.activity.javaClass)
    }

    @Test
    fun oneTapAndWechatLogInThroughTheBackend() {
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The SIM's line number feeds the one-tap login; this number is expected to log in as uid
        // 10001.
        shadowOf(telephony).setLine1Number("13800000001")
        phone.launch().click("ll_login_phone")
        assertEquals(StartActivity::class.java, phone.activity.javaClass)
        phone.click("btn_agree").click("ll_login_phone")
        assertEquals(TabMenuActivity::class.java, phone.activity.javaClass)
        assertEquals("10001", UserInfoManager.getUid())
        // The user is cleared so the next launch doesn't log in by itself and shows the WeChat
        // entry.
        UserInfoManager.clearUserInfo()
        phone.launch().click("ll_login_wx")
        assertEquals(TabMenuActivity::class.java, phone.activity.javaClass)
        // Only a lower bound is checked, since the uid the backend hands out here is not fixed.
        assertEquals(true, UserInfoManager.getUid().toInt() > 10003)
    }
}

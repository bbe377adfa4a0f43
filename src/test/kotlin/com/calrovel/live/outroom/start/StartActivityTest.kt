/*
 * Starts the app from a fresh launch in three situations: a fresh install with no stored state, a
 * boot advert registered on the backend, and a stored login. It checks the consent dialog, the
 * login screen and the web pages it opens, then the advert's countdown and skip, and finally the
 * jump straight to the main screen. page(i) reads the model that the i-th activity started by the
 * app carries, in the order the activities were started.
 */
package com.calrovel.live.outroom.start

import android.view.View
import com.calrovel.live.Phone
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    /**
     * Casts the "msgBanner" extra of the i-th started intent; a missing or different extra throws
     * here.
     */
    private fun page(i: Int) = phone.started[i].getSerializableExtra("msgBanner") as WebTransportModel

    @Test
    fun freshInstallAsksConsentThenShowsTheLoginAndItsPages() {
        phone.launch()
        assertTrue(phone.texts().contains("用户协议与隐私政策"))
        phone.click("btn_agree")
        // Agreeing hides the welcome view, ticks the consent check and shows the phone login.
        assertEquals(View.GONE, phone.find("welcome")!!.visibility)
        assertTrue(phone.find("ivCheck")!!.isSelected)
        assertTrue(phone.find("ll_login_phone")!!.isShown)
        // back from the agreement page to the login screen
        phone.click("btn_user_agreement").activity.finish()
        phone.click("btn_user_private")
        assertEquals(WebActivity::class.java.name, phone.started[0].component!!.className)
        assertTrue(page(0).url.startsWith(phone.backend.apiUrl().removeSuffix("apit/") + "h5/agreement"))
        assertEquals("隐私声明", page(1).title)
    }

    @Test
    fun bootAdvertCountsDownAndSkips() {
        // Registered before launch, so the start screen finds the advert in its first request.
        phone.backend.addAdvert("boot", "http://127.0.0.1/ad.png", "http://127.0.0.1/ad", "ad")
        // idle = 0 keeps launch from letting time run past the countdown; the test waits only
        // until the timer shows, then lets 100 pass.
        phone.launch(idle = 0).waitFor { phone.find("cdv_time")?.visibility == View.VISIBLE }.idle(100)
        assertEquals(View.VISIBLE, phone.find("cdv_time")!!.visibility)
        // The countdown text ends with "s", as a count of seconds.
        assertTrue((phone.find("cdv_time") as android.widget.TextView).text.endsWith("s"))
        phone.click("iv_skip_imgs")
        assertEquals(View.GONE, phone.find("welcome")!!.visibility)
        assertEquals(View.GONE, phone.find("cdv_time")!!.visibility)
    }

    @Test
    fun storedLoginGoesToTheMainScreen() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        phone.launch()
        assertEquals(TabMenuActivity::class.java, phone.activity.javaClass)
        // The stored login is kept, so the uid matches the one saved before launch.
        assertEquals("10002", UserInfoManager.getUid())
    }
}

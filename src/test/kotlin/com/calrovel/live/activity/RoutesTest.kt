/*
 * Walks three routing cases in one test. First, a web overlay in FragmentTransparentActivtiy loads
 * a backend page and closes through its JavaScript bridge. Next, an ARouter path opens
 * FragmentMgrActivity, which shows the path as text. Last, a cleared user sends the app back to
 * StartActivity.
 */
package com.calrovel.live.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.calrovel.live.Phone
import com.calrovel.live.outroom.start.StartActivity
import com.quararen.base.cons.RouterConstant
import com.quararen.base.helper.UserInfoManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    private val phone = Phone()

    @After
    fun tearDown() = phone.close()

    @Test
    fun webOverlayClosesByItsBridgeAnUndeclaredPathShowsItsNameAndNoUserOpensTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        // The overlay's fragment is chosen by its name in the FRAGMENTNAME extra.
        phone.launch(Intent(app, FragmentTransparentActivtiy::class.java).putExtra("FRAGMENTNAME", "ShowbiggrabWebFragment"))
        val web = shadowOf(phone.find("webView") as WebView)
        // the page's scripts reach no local files
        (phone.find("webView") as WebView).settings.run {
            // The expected falses line up with the four settings in the list below, in the same
            // order.
            assertEquals(listOf(false, false, false, false),
                listOf(allowFileAccess, allowContentAccess, allowFileAccessFromFileURLs, allowUniversalAccessFromFileURLs))
        }
        // The page URL is the backend root (apiUrl without "/apit/"), the same root Phone writes
        // into the develop config, plus the page's path.
        assertEquals(phone.backend.apiUrl().removeSuffix("/apit/") + "/webview/showbiggrab", web.lastLoadedUrl)
        // The page is fetched directly to confirm that its script calls the bridge method invoked
        // next.
        assertTrue(URL(web.lastLoadedUrl).readText().contains("appInterface.closeWebview()"))
        // Calls closeWebview on the object registered as appInterface, as the page's script would.
        web.getJavascriptInterface("appInterface").let { it.javaClass.getMethod("closeWebview").apply { isAccessible = true }.invoke(it) }
        phone.idle(100)
        assertEquals(View.GONE, phone.find("webView")!!.visibility)
        assertEquals("about:blank", web.lastLoadedUrl)
        // The bitmap pool's cap is 10 shl 20 = 10,485,760 bytes.
        assertEquals(10L shl 20, Glide.get(app).bitmapPool.maxSize)

        ARouter.getInstance().build(RouterConstant.User.phoneBindPath).navigation(phone.activity)
        phone.idle()
        assertEquals(FragmentMgrActivity::class.java, phone.activity.javaClass)
        assertTrue(phone.texts().contains("/userCenter/phoneBind"))

        // With no user info, asking for it sends the app to StartActivity once the main looper
        // runs.
        UserInfoManager.clearUserInfo()
        UserInfoManager.getUserInfo()
        phone.idle()
        assertEquals(StartActivity::class.java, phone.activity.javaClass)
    }
}

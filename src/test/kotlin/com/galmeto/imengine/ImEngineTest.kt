/*
 * Uses LocalIm, an in-process IM, to check that ImEngine logs in, joins the big group, hears its
 * system messages, and stops hearing them after leaving and logging out. A second test checks that
 * ImManager.checkLogin runs its block once a login has happened. setUp stores user 10001's login,
 * and the IM id derives from it, so the id ends in "10001".
 */
package com.galmeto.imengine

import android.os.Looper
import com.galmeto.im.call.TCChatRoomListener
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.im.ImManager
import com.quararen.ut.AppCache
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMUserProfile
import localim.LocalIm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImEngineTest {
    @Before
    fun setUp() {
        AppCache.init(RuntimeEnvironment.getApplication())
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
    }

    @Test
    fun logsInJoinsTheBigGroupAndHearsItsSystemMessagesUntilLeaving() {
        val provider = object : SimpleSocketUserInfoProvider() {}
        val imId = provider.getImId()
        assertTrue(imId.endsWith("10001"))
        // Must run before any login or join, because it gives ImEngine the group id and the user
        // info provider.
        ImEngine.getInstance().init(object : SocketConfig("big-group", 1400000000) {}, provider)

        var loggedIn = false
        val callback = object : TIMCallBack {
            override fun onError(code: Int, desc: String) {}
            override fun onSuccess() { loggedIn = true }
        }
        ImEngine.getInstance().registerLoginCallback(callback, true)
        // loggedIn is checked with no idling in between, so the login callback has already run by
        // the time registerLoginCallback returns.
        assertTrue(loggedIn)
        assertTrue(LocalIm.get().isLoggedIn(imId))

        ImEngine.getInstance().joinGroup()
        // After the join the group holds only this user.
        assertEquals(listOf(imId), LocalIm.get().members("big-group"))

        val heard = mutableListOf<Pair<String, String?>>()
        ImEngine.getInstance().setChatRoomListener("big-group", object : TCChatRoomListener {
            override fun onReceiveRoomGroupMsg(type: Int, content: String?, timUserProfile: TIMUserProfile?, mRoomid: String?) {}
            override fun onReceiveRoomSystemMsg(msg: String, groupId: String?) { heard.add(msg to groupId) }
            override fun onGroupDelete(groupId: String?, senderId: String?) {}
        })
        LocalIm.get().sendGroupSystemMessage("big-group", "hello")
        // Drains the main looper, so any delivery posted to it reaches the listener before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hello" to "big-group"), heard)

        ImEngine.getInstance().quitGroup()
        ImEngine.getInstance().logout()
        // Called with false after logout, unlike the true used to log in.
        ImEngine.getInstance().registerLoginCallback(callback, false)
        assertEquals(emptyList<String>(), LocalIm.get().members("big-group"))
        assertFalse(LocalIm.get().isLoggedIn(imId))
        LocalIm.get().sendGroupSystemMessage("big-group", "after")
        shadowOf(Looper.getMainLooper()).idle()
        // The message sent after leaving is not heard, so the single earlier entry stays.
        assertEquals(1, heard.size)
    }

    @Test
    fun checkLoginRunsAtOnceAfterALogin() {
        val imId = object : SimpleSocketUserInfoProvider() {}.getImId()
        ImManager.login(imId, "sig", null)
        // The looper is idled so the login completes before checkLogin is asked.
        shadowOf(Looper.getMainLooper()).idle()
        var ran = false
        ImManager.checkLogin { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
        // Logs out and drains the looper, so no login state is left in ImManager.
        ImManager.logout(null)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

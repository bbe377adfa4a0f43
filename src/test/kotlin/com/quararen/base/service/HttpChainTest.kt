/*
 * Runs the HTTP layer against a LocalBackend started for each test from stubs/backend-data.json.
 * EnvironmentConfig is pointed at that backend, and user 10001's login is stored. The repositories
 * are called directly to check successful answers and error answers, which arrive as
 * RenovaceException with a code and a message. BaseViewModel's launch and launchHttp are checked
 * for how they hand failures on, with Job.await waiting for their jobs. tearDown stops the
 * backend.
 */
package com.quararen.base.service

import android.os.Looper
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.PartyRoomItemBean
import com.quararen.base.been.UserHomePageBean
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.ext.launch
import com.quararen.base.ext.launchHttp
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.room.RoomListReposity
import com.quararen.base.service.user.UserReposity
import com.quararen.renovace2.RenovaceException
import com.quararen.ut.AppCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HttpChainTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        AppCache.init(RuntimeEnvironment.getApplication())
        // Started with 0, and the URL below uses backend.port(), so requests go to the port the
        // backend reports.
        backend = LocalBackend.start(0, File("stubs/backend-data.json"))
        EnvironmentConfig.getInstance().setImDevelopBean(IMDevelopBean(new_main = "http://127.0.0.1:${backend.port()}"))
        UserInfoManager.updateLoginModel(LoginModel("10001", "token-10001"))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Returns the RenovaceException that call raises. A call that succeeds reaches fail, whose
     * AssertionError is not caught here. The throw after it only gives the try branch the type
     * Nothing, so the whole expression is a RenovaceException.
     */
    private fun <T> refused(call: suspend () -> T): RenovaceException = runBlocking {
        try {
            call()
            fail("the backend's error answer was not raised")
            throw IllegalStateException()
        } catch (e: RenovaceException) {
            e
        }
    }

    @Test
    fun userInfoAndRoomListComeFromTheBackend() = runBlocking {
        assertEquals(listOf(UserHomePageBean("10002", "Bob", "", "1", 5)),
            UserReposity().getUserInfoFlow("10002").toList())
        // Room list "1" holds two party rooms, given in that order.
        assertEquals(listOf("20001", "20002"), RoomListReposity().getPartyRoomList("1").map(PartyRoomItemBean::room_id))
    }

    @Test
    fun errorAnswersSurfaceWithCodeAndMessage() {
        val unknown = refused { UserReposity().getUserInfoFlow("99999").toList() }
        assertEquals(404, unknown.code)
        assertEquals("用户不存在", unknown.msg)
        // Replacing the token makes the next request unauthorised, which the backend answers with
        // 401.
        UserInfoManager.updateLoginModel(LoginModel("10001", "stale"))
        assertEquals(401, refused { RoomListReposity().getPartyRoomList("0") }.code)
    }

    /**
     * Polls until the job ends, draining the main looper every 5 ms so coroutines dispatched there
     * can go on. It has no timeout.
     */
    private fun Job.await() {
        while (!isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun viewModelRequestsHandOnFailuresAndFinish() {
        val vm = BaseViewModel(RuntimeEnvironment.getApplication())
        var failure: RenovaceException? = null
        var finished = false
        // block still runs after a failure, so finished is set even though errBlock got the 404.
        vm.launch({ UserReposity().getUserInfoFlow("99999").toList() }, block = { finished = true }, errBlock = { failure = it }).await()
        assertEquals(404, failure?.code)
        assertTrue(finished)
        vm.launchHttp { throw IOException("offline") }.await()
        // A plain IOException from launchHttp ends as a toast showing its message.
        assertEquals("offline", ShadowToast.getTextOfLatestToast())
    }
}

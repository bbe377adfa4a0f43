package com.calrovel.live

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.cons.SPConstant
import com.quararen.base.service.ChatService
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil
import com.tencent.imsdk.TIMCallBack
import localbackend.LocalBackend
import localim.LocalIm
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * Runs the app under Robolectric as a phone would, against the local backend: it points the app's
 * develop config at the backend, starts the launcher activity, follows the activities it starts,
 * and clicks, types and reads what the screen shows.
 */
class Phone(val backend: LocalBackend = LocalBackend.start(0, File("stubs/backend-data.json"))) {
    private val app = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private val others = ArrayList<String>()

    val activity: Activity
        get() = (controllers.lastOrNull { !it.get().isDestroyed } ?: controllers.last()).get()

    init {
        // Frames run only as time passes, so the splash list's endless drift can't hold idle().
        ShadowChoreographer.setPaused(true)
        // A phone grants the manifest's normal permissions at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        // As the system would, a bind to the app's chat service creates it and hands on its binder.
        val chat = Robolectric.buildService(ChatService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatService::class.java), chat.onBind(null))
        val root = backend.apiUrl().removeSuffix("/apit/")
        val config = IMDevelopBean(new_main = root, main = root)
        SpUtil.getInstance(SPConstant.Config.spName).putString(SPConstant.Config.developConfigKey, JsonUtil.toJson(config))
        EnvironmentConfig.getInstance().setImDevelopBean(config)
        // the app's utilities (and their list of open screens) follow this test's app, as at a phone's start
        com.blankj.utilcode.util.Utils.init(app)
        // ARouter starts once per process and keeps the first test's app: a route without a
        // screen is started from this test's app, as on a phone.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    /** Starts the app anew: the screens still open are closed first. */
    fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!, idle: Long = 1500): Phone {
        closeScreens()
        open(intent)
        return idle(idle)
    }

    private fun closeScreens() {
        controllers.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        controllers.clear()
    }

    /** Closes the screens and stops the backend, so that nothing of one test reaches the next. */
    fun close() {
        closeScreens()
        backend.stop()
        others.forEach { LocalIm.get().setC2cListener(it, null) }
    }

    /** Another user's app in the room: its requests to the backend and what its IM client hears there. */
    fun other(uid: String, roomId: String): MutableList<JSONObject> {
        val heard = mutableListOf<JSONObject>()
        val im = TCUtils.addImPrefix(uid).also { others.add(it) }
        val ignore = object : TIMCallBack {
            override fun onError(code: Int, desc: String) {}
            override fun onSuccess() {}
        }
        LocalIm.get().login(im, "sig", ignore)
        LocalIm.get().joinGroup(roomId, im, ignore)
        LocalIm.get().setC2cListener(im, object : LocalIm.C2cListener {
            override fun onC2cMessage(message: LocalIm.C2cMessage) {}
            override fun onGroupText(groupId: String, sender: String, text: String) {
                heard.add(JSONObject(text))
            }
        })
        post("voice/chat/chat_join", uid, "room_id" to roomId, "password" to "")
        return heard
    }

    /**
     * That user's app's request to the backend, e.g. a text in a room: ("radio2006/speakReport", uid, "room_id" to id,
     * "content" to text). An answer with data (code 200) is its data, decoded; a refusal is the envelope.
     */
    fun post(path: String, uid: String, vararg form: Pair<String, String>): JSONObject {
        val c = URL(backend.apiUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.write((form.toList() + ("uid" to uid) + ("token" to "token-$uid"))
            .joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }.toByteArray())
        val answer = JSONObject(c.inputStream.bufferedReader().readText())
        return if (answer.getInt("code") == 200) JSONObject(String(java.util.Base64.getDecoder().decode(answer.getString("data")))) else answer
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val clazz = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.add(Robolectric.buildActivity(clazz, intent).setup())
    }

    /** Lets time pass, the backend answer, and the activities that were started open. */
    fun idle(millis: Long = 1500): Phone {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // as a phone's frames are drawn, a pager turning to a page moves on
            if (controllers.isNotEmpty()) windows().flatMap { all(it) }.filterIsInstance<ViewPager>().forEach { it.computeScroll() }
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
            val next = controllers.map { shadowOf(it.get()).nextStartedActivity }.lastOrNull { it != null }
            if (next != null) {
                started.add(next)
                if (next.component?.packageName == app.packageName) {
                    if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) closeScreens()
                    open(next)
                }
            }
        }
        return this
    }

    val started = ArrayList<Intent>()

    /**
     * Lets the phone run until check holds, as a tester waits for the screen: five seconds of its
     * clock, then five more of a slow machine's background threads with the clock standing still.
     */
    fun until(check: () -> Boolean) {
        repeat(50) { if (check()) return else idle(100) }
        waitFor(check)
        assertTrue(check())
    }

    /** Runs what is due, without letting time pass, until check holds (at most five seconds). */
    fun waitFor(check: () -> Boolean): Phone {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return this
    }

    /**
     * The root views of the windows on the screen, bottom first: the screen in front, then what shows
     * over it (its dialogs and popups); the screens below it are not seen.
     */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        fun field(name: String) = global.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(global) as List<*>
        val views = field("mViews").map { it as View }
        val params = field("mParams").map { it as WindowManager.LayoutParams }
        val front = controllers.map { it.get() }.lastOrNull { !it.isFinishing } ?: activity
        val shown = ArrayList<View>()
        for (i in views.indices) {
            val token = params[i].token
            if (views[i] === front.window.decorView || token == front.window.attributes.token || shown.any { it.windowToken == token }) shown.add(views[i])
        }
        return shown.filter { it.isShown }.sortedByDescending { it.width * it.height }
    }

    /** The view of that id that shows in front (a page of a pager that is not shown is passed over). */
    fun find(idName: String): View? {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        val found = windows().asReversed().flatMap { all(it) }.filter { it.id == id }
        return found.firstOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) } ?: found.firstOrNull { onScreen(it) } ?: found.firstOrNull()
    }

    /** A view is on the screen when it and its ancestors are shown and no pager holds it in a page beside the shown one. */
    private fun onScreen(v: View) = v.isShown && generateSequence(v) { it.parent as? View }.none { it.parent is ViewPager && it.left != (it.parent as View).scrollX }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** Taps the text shown in front (through the view around it that hears taps), e.g. a tab's title. */
    fun tap(text: String): Phone {
        val view = windows().asReversed().flatMap { all(it) }.firstOrNull { it is TextView && onScreen(it) && it.text.toString() == text }
            ?: error("no text $text on the screen")
        // a row of a dialog's list (AdapterView) is tapped through its list
        val row = generateSequence(view) { it.parent as? View }.firstOrNull { it.parent is AdapterView<*> }
        val list = row?.parent as? AdapterView<*>
        if (row != null && list != null) list.getPositionForView(row).let { list.performItemClick(row, it, list.getItemIdAtPosition(it)) }
        else (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view).performClick()
        return idle()
    }

    /** Taps the row at that adapter position of the list (a RecyclerView) in front. */
    fun row(listId: String, position: Int): Phone {
        val list = find(listId) as? RecyclerView ?: error("no list $listId on the screen")
        list.scrollToPosition(position)
        idle(100)
        (list.findViewHolderForAdapterPosition(position) ?: error("no row $position in $listId")).itemView.performClick()
        return idle()
    }

    fun click(idName: String): Phone {
        (find(idName)?.takeIf { onScreen(it) } ?: error("no view $idName on the screen")).performClick()
        return idle()
    }

    /** Presses the phone's back key on the window in front: its dialog or popup, else the screen. */
    fun back(): Phone {
        val front = windows().last()
        front.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        front.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        return idle()
    }

    /**
     * Types text into a field (with no id, the one edit field of the dialog in front); "\$sms" types the
     * code that the backend sent to the phone typed in et_phone.
     */
    fun type(idName: String, text: String): Phone {
        val value = if (text == "\$sms") backend.lastCode((find("et_phone") as TextView).text.toString()) ?: "" else text
        val field = if (idName.isEmpty()) all(windows().last()).first { it is EditText } else find(idName)
        // as the user taps the field to type in it
        (field as EditText).apply { requestFocus() }.setText(value)
        return this
    }

    /** Answers the permission dialog of the screen in front, as the user taps allow or deny. */
    fun answerPermissions(allow: Boolean): Phone {
        val request = shadowOf(activity).lastRequestedPermission ?: error("no permission asked")
        if (allow) shadowOf(app).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        return idle()
    }

    fun texts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !onScreen(view) -> emptyList()
        view is WebView -> listOf("web: " + shadowOf(view).lastLoadedUrl)
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the screen's windows, bottom first, each centred over the one below. */
    fun screenshot(file: File): File {
        val views = windows()
        val base = views.first()
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEachIndexed { i, view ->
            if (i > 0) canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.save()
            canvas.translate(((base.width - view.width) / 2).toFloat(), ((base.height - view.height) / 2).toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

package com.calrovel.live

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.ChatFansModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.json.JsonUtil
import com.tencent.imsdk.TIMCallBack
import localbackend.LocalBackend
import localim.LocalIm
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The README's start command (mvn -B -q test -Dtest=AppStart ...): the app on a phone, against the
 * local backend. It launches the launcher activity (or start.activity, or start.route), runs
 * start.steps ("click:id", "type:id=text" with "\$sms" for the code sent ("type:=text" the dialog's one field), "wait:millis", "back",
 * "relaunch", "allow"/"deny" for the permission dialog, "route:/path", "fragment:Name" through
 * FragmentTransparentActivtiy, "js:method" for the web page's appInterface call, "tap:text" taps a text,
 * "row:list=position" taps a list's row, "msg:uid=text" has that seeded user send a one-to-one text, "say:uid=text" a text in
 * the phone's room), and after each step leaves target/start/NN.png and the screen's texts in
 * target/start/screen.txt. start.sim gives the phone a SIM number for the one-tap login, start.advert the backend a boot advert.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone(LocalBackend.start(Integer.getInteger("start.port", 0), File("stubs/backend-data.json")))
        System.getProperty("start.sim")?.let {
            shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number(it)
        }
        // Robolectric stands in for the phone's media decoder: every source plays for three minutes,
        // and a call in a wrong state reports an error, as a phone's player does
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, 0) }
        ShadowMediaPlayer.setCreateListener { _, player -> player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE) }
        val out = File("target/start").apply { deleteRecursively(); mkdirs() }
        val report = StringBuilder()
        var lastToast: Toast? = null
        fun record(step: String) {
            val n = report.lines().count { it.startsWith("== ") }
            phone.screenshot(File(out, "%02d.png".format(n)))
            report.append("== %02d %s: %s\n".format(n, step, phone.activity.javaClass.simpleName))
            phone.texts().forEach { report.append("  ").append(it).append('\n') }
            // a toast of ToastUtils draws its own view, with the text in android.R.id.message
            ShadowToast.getLatestToast()?.let { if (it !== lastToast) report.append("  toast: ")
                .append(ShadowToast.getTextOfLatestToast() ?: it.view?.findViewById<TextView>(android.R.id.message)?.text).append('\n') }
            lastToast = ShadowToast.getLatestToast()
            File(out, "screen.txt").writeText(report.toString())
        }
        if (System.getProperty("start.advert") != null) phone.backend.addAdvert("boot", "http://127.0.0.1/ad.png", "http://127.0.0.1/ad", "ad")
        val activity = System.getProperty("start.activity")
        when {
            activity != null -> phone.launch(Intent().setClassName(app, activity))
            else -> phone.launch()
        }
        System.getProperty("start.route")?.let {
            ARouter.getInstance().build(it).navigation(phone.activity)
            phone.idle()
        }
        record("start")
        val joined = HashSet<String>()
        System.getProperty("start.steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            val (kind, arg) = step.trim().split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (kind) {
                "click" -> phone.click(arg)
                "type" -> arg.split('=', limit = 2).let { phone.type(it[0], it[1]) }
                "wait" -> phone.idle(arg.toLong())
                "back" -> phone.back()
                "relaunch" -> phone.launch()
                "allow", "deny" -> phone.answerPermissions(kind == "allow")
                "route" -> android.net.Uri.parse(arg).let { uri ->
                    // a query gives the route's extras as texts, e.g. ?curRoomInfo=30001&partyRoomType=2
                    ARouter.getInstance().build(uri.path).apply { uri.queryParameterNames.forEach { withString(it, uri.getQueryParameter(it)) } }
                        .navigation(phone.activity).also { phone.idle() }
                }
                "fragment" -> phone.activity.startActivity(Intent(app, FragmentTransparentActivtiy::class.java).putExtra("FRAGMENTNAME", arg)).also { phone.idle() }
                "tap" -> phone.tap(arg)
                "row" -> arg.split('=', limit = 2).let { phone.row(it[0], it[1].toInt()) }
                "msg" -> arg.split('=', limit = 2).let { (from, text) ->
                    val name = phone.backend.user(from)?.get("nickname")?.asString
                    LocalIm.get().login(TCUtils.addImPrefix(from), "sig", object : TIMCallBack {
                        override fun onError(code: Int, desc: String) = error(desc)
                        override fun onSuccess() {}
                    })
                    LocalIm.get().sendC2cMessage(TCUtils.addImPrefix(from), TCUtils.addImPrefix(UserInfoManager.getUid()),
                        JsonUtil.toJson(ChatFansModel(nickName = name, content = text, uid = from)))
                    phone.idle()
                }
                "say" -> arg.split('=', limit = 2).let { (from, text) ->
                    val room = AudioRoomManager.roomSession!!.roomId
                    if (joined.add("$from@$room")) phone.other(from, room)
                    phone.post("radio2006/speakReport", from, "room_id" to room, "content" to text)
                    phone.idle()
                }
                "js" -> shadowOf(phone.find("webView") as WebView).getJavascriptInterface("appInterface")
                    .let { it.javaClass.getMethod(arg).apply { isAccessible = true }.invoke(it) }.also { phone.idle() }
                else -> error("unknown step $step")
            }
            record(step)
        }
        println(report)
        phone.close()
    }
}

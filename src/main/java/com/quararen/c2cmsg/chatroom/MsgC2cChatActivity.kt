/*
 * Hosts a one-to-one chat screen reached through the "/c2cmsg/msgchat" route. During setup it
 * injects the peer's userId, name and face from the launching intent. It then builds a
 * MsgC2cChatFragment from those values into the contentFrame container and finishes itself when
 * the fragment reports back. The lifecycle overrides only wrap the base calls with Networkbench
 * tracing hooks.
 */
package com.quararen.c2cmsg.chatroom

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.BaseActivity
import com.quararen.c2cmsg.MsgC2cChatFragment
import com.quararen.c2cmsg.R
import com.quararen.ut.StatusBarUtil
import kotlin.jvm.JvmField

@Route(path = "/c2cmsg/msgchat")
@NBSInstrumented
class MsgC2cChatActivity : BaseActivity() {
    @JvmField
    var traceUnit: NBSTraceUnit? = null
    lateinit var c2cFragment: MsgC2cChatFragment

    /**
     * Filled by ARouter injection (MsgC2cChatActivity$$ARouter$$Autowired, written here rather than
     * generated) from the intent extra of the same name; stays empty if the caller left that extra
     * out.
     */
    @JvmField
    var userId: String = ""
    @JvmField
    var name: String = ""
    @JvmField
    var face: String = ""

    override fun getLayoutId(): Int {
        return R.layout.msgc2c_activity_chat_c2c2
    }

    override fun initViewData() {
        StatusBarUtil.setStatusBar(this)
        // Resize mode shrinks the content area when the soft keyboard opens, instead of panning
        // it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Injection has to run before the fragment is built, since newInstance receives the field
        // values as they are at that moment.
        ARouter.getInstance().inject(this)
        c2cFragment = MsgC2cChatFragment.newInstance(userId, name, face, 0)
        // The fragment's back action closes this activity.
        c2cFragment.setOnBackListener {
            finish()
        }
        supportFragmentManager.beginTransaction().add(R.id.contentFrame, c2cFragment).commit()
    }


    override fun observeLiveData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and the end marker follows it, so the base creation
        // work falls inside the measured span.
        NBSTraceEngine.startTracing(MsgC2cChatActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgC2cChatActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgC2cChatActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgC2cChatActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgC2cChatActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgC2cChatActivity::class.java.name)
        super.onStop()
    }
}

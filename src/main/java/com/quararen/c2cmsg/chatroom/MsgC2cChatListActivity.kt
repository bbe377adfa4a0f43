/*
 * Shows the message list screen at the "/c2cmsg/msgchatlist" route. It reuses the chat activity's
 * layout and reveals its toolbar, with a title and a back button that finishes the activity. It
 * places a MsgChatListFragment in the contentFrame, created in page mode, so tapping a
 * conversation routes to MsgC2cChatActivity instead of opening a chat dialog. Lifecycle overrides
 * only bracket the base calls with Networkbench tracing hooks.
 */
package com.quararen.c2cmsg.chatroom

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.BaseActivity
import com.quararen.c2cmsg.MsgChatListFragment
import com.quararen.c2cmsg.R
import com.quararen.ut.StatusBarUtil

@Route(path = "/c2cmsg/msgchatlist")
@NBSInstrumented
class MsgC2cChatListActivity : BaseActivity() {
    @JvmField
    var traceUnit: NBSTraceUnit? = null
    lateinit var c2cListFragment: MsgChatListFragment

    override fun getLayoutId(): Int {
        return R.layout.msgc2c_activity_chat_c2c2
    }

    override fun initViewData() {
        // The base setup runs first here, whereas MsgC2cChatActivity does not make this call.
        super.initViewData()
        StatusBarUtil.setStatusBar(this)
        ARouter.getInstance().inject(this)
        // Only this screen shows the toolbar of the shared layout; the single-chat activity never
        // touches it.
        findViewById<RelativeLayout>(R.id.rl_toolbar).visibility = View.VISIBLE
        // The title is the literal "消息", not a string resource.
        findViewById<TextView>(R.id.tv_topname).text = "消息"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // In page mode the adapter's click handler navigates by route and never reads the dialog
        // FragmentManager.
        c2cListFragment = MsgChatListFragment.newInstance(ChatListAdapter.getModePage())
        supportFragmentManager.beginTransaction().add(R.id.contentFrame, c2cListFragment).commit()
    }

    override fun observeLiveData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing begins before super.onCreate and ends after it, so the base creation work is
        // timed.
        NBSTraceEngine.startTracing(MsgC2cChatListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MsgC2cChatListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MsgC2cChatListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MsgC2cChatListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MsgC2cChatListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MsgC2cChatListActivity::class.java.name)
        super.onStop()
    }
}

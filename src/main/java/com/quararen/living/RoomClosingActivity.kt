/*
 * Shows a three-column grid of rooms, taken from page 1 of RoomListVm's room list, after a room
 * has been dissolved, and lets the user jump straight into one of them. initViewData sets up an
 * adapter over the mutable hostList, then appends the fetched hosts when the callback arrives.
 * Tapping an item joins that host's chat_room_id and closes this screen. The lifecycle overrides
 * wrap each super call between tracing begin and end hooks.
 */
package com.quararen.living

import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.BaseActivity
import com.galmeto.base.bean.live.VoiceHostModel
import com.quararen.base.commonbz.RoomListVm
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.living.adapter.ChatCommendListAdapter
import kotlinx.android.synthetic.main.chatting_activity_room_closing.*

/**
 * 房间解散
 */
@Route(path = "/liveroom/roomClosing")
@NBSInstrumented
class RoomClosingActivity : BaseActivity() {

    // @JvmField makes this a plain public field with no getter or setter, so outside code can read
    // and write it directly; nothing in this class touches it.
    @JvmField
    var nbsTraceUnit: NBSTraceUnit? = null

    // lateinit means roomListVm must be assigned before initViewData runs, or reading it throws.
    @vm
    lateinit var roomListVm: RoomListVm

    private var chatAdapter: ChatCommendListAdapter? = null
    // The adapter holds this same list instance, so the callback's addAll plus
    // notifyDataSetChanged is what makes rows appear, and a click position indexes straight into
    // it.
    private var hostList = arrayListOf<VoiceHostModel>()

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_room_closing
    }

    // Left empty because the room list arrives through the callback passed to getRoomList, not
    // through LiveData.
    override fun observeLiveData() {

    }

    override fun initViewData() {
        super.initViewData()
        chatAdapter = ChatCommendListAdapter(hostList)
        room_rv.layoutManager = GridLayoutManager(this, 3)
        room_rv.adapter = chatAdapter
        chatAdapter?.setOnItemClickListener { _, _, position ->
            RoomJoinOpt.joinRoom(this, hostList[position].chat_room_id)
            // Finishing after the join keeps back navigation from returning to the dissolved-room
            // screen.
            finish()
        }
        // Only page 1 is requested, and its results are appended rather than replacing the list,
        // so each call adds to what is already shown.
        roomListVm.getRoomList(1, LifeCircleCallBack<List<VoiceHostModel>>(lifecycle) {
            hostList.addAll(it)
            chatAdapter?.notifyDataSetChanged()
        })
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the layout and view setup run inside the traced
        // span.
        NBSTraceEngine.startTracing(RoomClosingActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RoomClosingActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RoomClosingActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RoomClosingActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RoomClosingActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RoomClosingActivity::class.java.name)
        super.onStop()
    }
}

/*
 * Lists the users currently in a room, with pull-to-refresh. Both the first load and every refresh
 * call roomVm.fetchUserList. The observer on roomUsersLiveData then builds a new
 * RoomUserListAdapter from each emitted list and ends the refresh indicator. Row taps come back
 * through WordClickListener.onUserItemClick and open a user card dialog. showReportDialog passes
 * the reason the user picks on to roomVm.reportChat. The lifecycle overrides bracket their super
 * calls with tracing hooks.
 */
package com.quararen.living

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.vmannotation.vm
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.BaseActivity
import com.quararen.base.been.UserInfo
import com.quararen.base.commonbz.ReportDialog
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.adapter.RoomUserListAdapter
import com.quararen.living.callback.WordClickListener
import com.quararen.living.dialog.NewUserCardDialog
import com.quararen.ut.StatusBarUtil
import kotlinx.android.synthetic.main.chatting_activity_room_users.*

@Route(path = "/liveroom/roomUsers")
@NBSInstrumented
class RoomUsersActivity : BaseActivity(), XRecyclerView.LoadingListener, WordClickListener {

    @JvmField
    var nbsTraceUnit: NBSTraceUnit? = null

    // lateinit means roomVm must be assigned before observeLiveData or initViewData reads it.
    @vm
    lateinit var roomVm: RoomVm

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_room_users
    }

    override fun observeLiveData() {
        // Observing with this activity as the LifecycleOwner means emissions arrive only while it
        // is at least started, and the observer is removed on destroy. The emitted list must be an
        // ArrayList at runtime, or the cast throws.
        roomVm.roomUsersLiveData.observe(this, Observer {
            room_user_list.adapter = RoomUserListAdapter(it as ArrayList<UserInfo>, this)
            // Ends the pull-refresh indicator that onRefresh started, once the new adapter is in
            // place.
            room_user_list.refreshComplete()
        })
    }

    override fun initViewData() {
        super.initViewData()
        StatusBarUtil.setLightMode(this, true)
        back_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Inside this anonymous listener, this refers to the listener, not the activity,
                // and that is what the click hook receives.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        room_user_list.layoutManager = LinearLayoutManager(this)
        room_user_list.setLoadingListener(this)
        // Load-more is switched off, so every fetch replaces the whole list instead of paging.
        room_user_list.setLoadingMoreEnabled(false)
        room_user_list.setPullRefreshEnabled(true)
        // The first load goes out here, and its result comes back only through the
        // roomUsersLiveData observer.
        roomVm.fetchUserList()
    }

    // A pull-to-refresh reloads the whole list. The observer then swaps in a new adapter and calls
    // refreshComplete.
    override fun onRefresh() {
        roomVm.fetchUserList()
    }

    // Left empty because load-more was disabled in initViewData.
    override fun onLoadMore() {

    }

    // The adapter receives this activity as its WordClickListener, so taps on rows land here.
    override fun onUserItemClick(view: View, userInfo: UserInfo) {
        showUserCard(userInfo)
    }

    /**
     * 点击用户弹窗
     */
    fun showUserCard(bean: UserInfo) {
        // The dialog is attached to this activity's supportFragmentManager.
        NewUserCardDialog(bean, object : RoomCardActions(this, roomVm) {
            override fun reportUser(userInfo: UserInfo) = showReportDialog(userInfo.uid.toString(), 1)
        }).showDialog(supportFragmentManager)
    }

    /**
     * 展示举报弹窗
     */
    private fun showReportDialog(userId: String, reportType: Int) {
        // reportType is both passed to the dialog and sent along with the report.
        ReportDialog(this, reportType, object : ReportDialog.CallBack {
            override fun onReasonSelected(dialog: ReportDialog, reasonIndex: Int) {
                // Both ints are sent as strings. For example, reportType 2 with the first reason
                // picked sends "2" and "0".
                roomVm.reportChat(userId, reportType.toString(), reasonIndex.toString())
            }

            // Cancelling sends no report.
            override fun onCancel(dialog: ReportDialog) {

            }
        }).show()
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the activity's setup is measured.
        NBSTraceEngine.startTracing(RoomUsersActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RoomUsersActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RoomUsersActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RoomUsersActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RoomUsersActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RoomUsersActivity::class.java.name)
        super.onStop()
    }
}

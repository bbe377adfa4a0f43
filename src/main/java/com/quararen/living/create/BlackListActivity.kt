/*
 * Screen that lists the current user's blacklisted users and removes them on request. initViewData
 * sets up the pull-to-refresh list and adapter, then loadData asks CreateRoomVm for the list. Each
 * result replaces both the adapter's data and the local beans list. A removal also goes through
 * the view model, and the row leaves beans and the adapter only inside its callback. The lifecycle
 * overrides wrap the base calls with performance-instrumentation hooks.
 */
package com.quararen.living.create

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrinor.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.been.BlackUserBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.weigdt.xrecyclerview.XRecyclerView
import com.quararen.living.R

import kotlinx.android.synthetic.main.chatting_activity_black_list.*

@NBSInstrumented
class BlackListActivity : BaseToolbarActivity(),
        XRecyclerView.LoadingListener, BlackListAdapter.OnItemChatClickListener {

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    // This is the same list object last handed to the adapter, so removeFromBlackList edits it and
    // passes it back through setBeans.
    var beans = ArrayList<BlackUserBean.ListBean>()
    lateinit var adapter: BlackListAdapter
    // Holds the row last asked to be removed; each remove callback drops its own row, the
    // parameter, as two requests may be pending at once.
    lateinit var removeBean: BlackUserBean.ListBean

    // lateinit: the @vm binding must assign this before initViewData calls loadData, or the access
    // throws.
    @vm
    lateinit var createRoomVm: CreateRoomVm
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, BlackListActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_black_list
    }

    override fun initViewData() {
        super.initViewData()
        mTitleTextView.text = "设置黑名单"
        mTitleTextView.setTextColor(Color.parseColor("#FF191717"))
        backButton.setImageResource(R.drawable.common_back_arrow_black)
        black_user_list.layoutManager = LinearLayoutManager(this)
        black_user_list.setLoadingListener(this)
        // Only pull-to-refresh is on, which is why onLoadMore is left empty.
        black_user_list.setLoadingMoreEnabled(false)
        black_user_list.setPullRefreshEnabled(true)
        adapter = BlackListAdapter()
        adapter.setOnItemChatClickListener(this)
        black_user_list.adapter = adapter
        loadData()
    }

    override fun observeLiveData() {
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onLoadMore() {
    }

    private fun loadData() {

        // The callback is wrapped in a LifeCircleCallBack built with this activity's lifecycle,
        // and each result replaces the whole list rather than appending to it.
        createRoomVm.getBlackList(UserInfoManager.instance.uid, LifeCircleCallBack(lifecycle) {
            adapter.setBeans(it)
            beans = it
            black_user_list.refreshComplete()
        })
    }

    override fun removeFromBlackList(bean: BlackUserBean.ListBean, userId: String) {
        removeBean = bean
        createRoomVm.removeBlackList(userId, LifeCircleCallBack(lifecycle){
            // Removes the first entry equal to bean, then resends the edited list to the
            // adapter.
            beans.remove(bean)
            adapter.setBeans(beans)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the work done in super.onCreate falls inside the
        // traced span.
        NBSTraceEngine.startTracing(BlackListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BlackListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BlackListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BlackListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BlackListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BlackListActivity::class.java.name)
        super.onStop()
    }


}

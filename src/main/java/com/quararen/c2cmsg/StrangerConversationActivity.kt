/*
 * Lists conversations with strangers and lets the user delete one or block its sender, reloading
 * the list after each change. Every reload calls C2CMsgVm.loadData(0, refreshCall()), whether it
 * comes from the fetcher, onResume, an incoming message, or a completed delete or block.
 * initViewData attaches the message listener, wires the adapter's delete and block callbacks, and
 * starts the first refresh. onDestroy detaches the listener again. Pagination is off, so each load
 * replaces the whole list.
 */
package com.quararen.c2cmsg

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.base.CommonRecyclerActivity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.ConversationBean
import com.quararen.base.commonbz.UserVm
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.c2cmsg.conversation.StrangerConversationAdapter
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.refresh.IEmptyView
import kotlin.jvm.JvmStatic

/**
 * Receives C2C messages through C2CimMsgListener from initViewData until onDestroy, and answers
 * each one with a reload.
 */
@NBSInstrumented
class StrangerConversationActivity : CommonRecyclerActivity<ConversationBean>(), C2CimMsgListener {

    @vm
    lateinit var c2CMsgVm: C2CMsgVm
    /**
     * Set only in createEmptyView; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonEmptyView: CommonEmptyView
    @vm
    lateinit var userVm: UserVm
    /**
     * Lazy, so the cast in initViewData reaches the same adapter instance that createAdapter hands
     * to the base class.
     */
    private val adapter: BaseQuickAdapter<ConversationBean, *> by lazy { StrangerConversationAdapter() }
    /**
     * Ignores the page number and always loads with 0, like every other reload in this class.
     */
    private val fetcher: (Int) -> Unit = {
        c2CMsgVm.loadData(0, refreshCall())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, StrangerConversationActivity::class.java))
    }

    override fun attach() {
        super<C2CimMsgListener>.attach()
    }

    override fun detach() {
        super<C2CimMsgListener>.detach()
    }

    override fun getLayoutId(): Int {
        return R.layout.msgc2c_stranger_activity
    }

    override fun initViewData() {
        setBackIcon(R.drawable.base_back_arrow_black)
        setTitleColor(R.color.black)
        // Paired with detach in onDestroy, so messages trigger reloads only while the activity
        // exists.
        attach()
        super.initViewData()
        (createAdapter() as? StrangerConversationAdapter)?.setOnConversationDeleteListener(object : OnConversationDeleteListener {
            override fun onDeleteConversation(uid: String) {
                // deleteConversation reports success as a boolean. Only on true is the list
                // reloaded; otherwise a short toast reports the failure and the list stays as it
                // was.
                if (ImHelper.deleteConversation(uid)) {
                    c2CMsgVm.loadData(0, refreshCall())
                } else {
                    Toast.makeText(this@StrangerConversationActivity, "删除失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onAddBlack(uid: String) {
                // Blocking waits for confirmation in a dialog, and only the positive button has a
                // handler, so cancelling leaves everything unchanged.
                CommonDialogBuild().setTitle("提示").setMessage("拉黑后对方将不能与你私聊，进入你的房间，你可在房间设置黑名单中取消拉黑")
                    .setContext(this@StrangerConversationActivity).setCancelText("取消")
                    .setConfirmText("确定").setListener(object : CommonDialogListener {
                        override fun onConfirm() {
                            // Passes an empty first argument and the uid to addBlack. The callback
                            // is built with this activity's lifecycle and reloads the list once
                            // blocking completes.
                            userVm.addBlack("", uid, LifeCircleCallBack<BaseBean>(lifecycle) {
                                c2CMsgVm.loadData(0, refreshCall())
                            })
                        }
                    }).build().show()
            }

        })

        recyclerView.startRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        detach()
    }

    override fun onResume() {
        super.onResume()
        c2CMsgVm.loadData(0, refreshCall())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Builds a new LinearLayoutManager on each call instead of caching one.
        return LinearLayoutManager(this)
    }

    override fun createEmptyView(): IEmptyView? {
        commonEmptyView = CommonEmptyView(this)
        commonEmptyView.apply {
            setEmptyIcon(R.drawable.empty_img_message)
            setEmptyTips("没有任何消息～")
        }
        return commonEmptyView
    }

    override fun onC2CMsg(msg: C2CMsg): Boolean {
        c2CMsgVm.loadData(0, refreshCall())
        return true
    }

    override fun createAdapter() = adapter

    override fun getFetcher(): ((Int) -> Unit) = fetcher

    override fun isLoadMoreEnable(): Boolean {
        return false
    }

    override fun observeLiveData() {

    }

}

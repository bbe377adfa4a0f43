/*
 * Shows the user's conversation list and keeps it current. Every refresh path calls
 * C2CMsgVm.loadData with ImHelper.loadConversations() and the base class's refreshCall(): pull
 * refresh through the fetcher, resume, an incoming message, and an unread-count signal of -1.
 * initData must run first: it registers this fragment for messages and unread counts, reads the
 * "type" argument and starts the first refresh. onDestroy undoes both registrations. Loading more
 * pages is disabled, so each load replaces the whole list.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.vmannotation.vm
import com.quararen.base.CommonRecyclerFragment
import com.quararen.base.been.ConversationBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImHelper
import com.quararen.base.service.ChattingLib
import com.quararen.base.weigdt.CommonEmptyView
import com.quararen.c2cmsg.chatroom.ChatListAdapter
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.refresh.IEmptyView

class MsgChatListFragment : CommonRecyclerFragment<ConversationBean>(), C2CimMsgListener,
    ImHelper.OnUnReadMsgListener {

    companion object {
        /**
         * Stores the type under the "type" key, which initData reads back into chatType.
         */
        fun newInstance(type: Int): MsgChatListFragment {
            val fragment = MsgChatListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @vm
    lateinit var c2cMsgVm: C2CMsgVm
    var chatType = 0
    /**
     * Lazy, so createAdapter always returns this one instance, and the ChatListAdapter cast in
     * initData configures the adapter the list actually shows.
     */
    private val adapter: BaseQuickAdapter<ConversationBean, *> by lazy {
        ChatListAdapter()
    }
    private val layoutManager: RecyclerView.LayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Ignores the page number it is given; with load-more off, every fetch reloads the full
     * conversation list.
     */
    private val fetcher: (Int) -> Unit = { c2cMsgVm.loadData(ImHelper.loadConversations(), refreshCall()) }


    override fun attach() {
        // Uses the C2CimMsgListener implementation of attach; initData calls it, and onDestroy
        // pairs it with detach.
        super<C2CimMsgListener>.attach()
    }

    override fun detach() {
        super<C2CimMsgListener>.detach()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImHelper.removeUnReadMsgListener(this)
        detach()
    }

    override fun initData() {
        // Without arguments, only the message listener is set up: no unread listener, no adapter
        // setup and no initial refresh.
        attach()
        val bundle = arguments
        if (bundle != null) {
            chatType = bundle.getInt("type")
            ImHelper.addUnReadMsgListener(this)
            super.initData()
            recyclerView.startRefresh()
            (createAdapter() as? ChatListAdapter)?.setup(childFragmentManager, chatType)
        }
    }

    override fun onUnReadCountChanged(unReadCount: Int) {
        // Only -1 forces a reload; any other count is ignored here.
        if (unReadCount == -1) {
            showLoading(false)
            recyclerView?.startRefresh()
        }
    }

    override fun onC2CMsg(msg: C2CMsg): Boolean {
        c2cMsgVm.loadData(ImHelper.loadConversations(), refreshCall())
        // onNewMessage is skipped when the sender equals the current user's uid or
        // ChattingLib.chatSoundPath; the list is reloaded in either case.
        if (msg.sender != ChattingLib.chatSoundPath
            && msg.sender != UserInfoManager.getUid()
        ) {
            ChattingLib.onNewMessage("", "")
        }
        return true
    }

    override fun createEmptyView(): IEmptyView? {
        val view = CommonEmptyView(activity)
        view.setEmptyTips("暂无新消息哦~")
        view.setEmptyIcon(R.drawable.icon_chat_message_none)
        return view
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    override fun createAdapter() = adapter

    override fun getFetcher(): ((Int) -> Unit) = fetcher

    override fun isLoadMoreEnable(): Boolean {
        return false
    }

    override fun observeLiveData() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the fragment, so changes made while another screen was on top
        // appear.
        c2cMsgVm.loadData(ImHelper.loadConversations(), refreshCall())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

/*
 * Bottom dialog whose initData builds a MsgChatListFragment in ChatListAdapter.getModePage() and passes
 * it, with the fl_root container id, to a child fragment manager transaction.
 */
package com.quararen.c2cmsg

import com.quararen.base.BaseBottomDialog
import com.quararen.c2cmsg.chatroom.ChatListAdapter

/**
 * 会话列表dialog
 */
class MsgChatListDialog : BaseBottomDialog() {

    /**
     * Assigned only in initData. Reading it before that throws, because it is lateinit.
     */
    lateinit var fragment: MsgChatListFragment

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_msg_chatlist
    }

    override fun initData() {
        fragment = MsgChatListFragment.newInstance(ChatListAdapter.getModePage())
        childFragmentManager.beginTransaction().add(R.id.fl_root, fragment).commit()
    }
}

/*
 * Binds each stranger conversation into a msgc2c_item_stranger row: the nickname, the last
 * message's text, and delete and block buttons. Each button passes the row's user_id to the
 * matching method of the delete listener.
 */
package com.quararen.c2cmsg.conversation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.ChatFansModel
import com.quararen.base.been.ConversationBean
import com.quararen.c2cmsg.OnConversationDeleteListener
import com.quararen.c2cmsg.R
import com.quararen.json.JsonUtil

/** A stranger's conversation: name, last message, and delete and block buttons for the listener. */
class StrangerConversationAdapter :
    BaseQuickAdapter<ConversationBean, BaseViewHolder>(R.layout.msgc2c_item_stranger) {
    private var listener: OnConversationDeleteListener? = null

    fun setOnConversationDeleteListener(listener: OnConversationDeleteListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: ConversationBean) {
        // The stored content may be ChatFansModel JSON. When fromJson gives a model with content,
        // that inner text is shown; otherwise the stored content string is shown as it is.
        val content = item.content?.let { JsonUtil.fromJson(it, ChatFansModel::class.java)?.content }
        helper.setText(R.id.tv_item_chat_name, item.nickname).setText(R.id.tv_item_chat_content, content ?: item.content)
        // The listener is read at click time, so one set after the rows are bound still gets the
        // taps. With no listener set, the taps do nothing.
        helper.setOnClickListener(R.id.tv_delete) { listener?.onDeleteConversation(item.user_id) }
        helper.setOnClickListener(R.id.tv_black) { listener?.onAddBlack(item.user_id) }
    }
}

/*
 * Rows come from setBeans, which replaces the adapter's data. The remove button passes both the
 * row and its user_id to the single listener; with no listener set, a tap does nothing.
 */
package com.quararen.living.create

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.BlackUserBean
import com.quararen.living.R

/** The black list's rows: a user's name and id, and 移除 that asks the listener to take them off. */
class BlackListAdapter : BaseQuickAdapter<BlackUserBean.ListBean, BaseViewHolder>(R.layout.chatting_item_black_user) {
    private var listener: OnItemChatClickListener? = null

    fun setBeans(beans: ArrayList<BlackUserBean.ListBean>) = setNewData(beans)

    fun setOnItemChatClickListener(listener: OnItemChatClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: BlackUserBean.ListBean) {
        // The click is set on each bind, so a reused row removes the user it now shows.
        helper.setText(R.id.black_name, "${item.nickname}（${item.user_id}）")
            .setOnClickListener(R.id.black_remove) { listener?.removeFromBlackList(item, item.user_id) }
    }

    interface OnItemChatClickListener {
        fun removeFromBlackList(bean: BlackUserBean.ListBean, userId: String)
    }
}

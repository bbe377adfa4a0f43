/*
 * Each row shows the bean's number and sets number_tv's selected state from item.select. A change
 * to select shows only after the row is bound again.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.MicTimerNumberBean
import com.quararen.living.R

/** The mic timer's seats: a picked seat is drawn selected. */
class MicTimerAdapter(list: ArrayList<MicTimerNumberBean>) :
    BaseQuickAdapter<MicTimerNumberBean, BaseViewHolder>(R.layout.chatting_item_mic_timer, list) {
    override fun convert(helper: BaseViewHolder, item: MicTimerNumberBean) {
        helper.setText(R.id.number_tv, item.number).getView<android.view.View>(R.id.number_tv).isSelected = item.select
    }
}

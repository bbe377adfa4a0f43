/*
 * An item click leaves only that label selected, redraws the whole list so the check mark moves,
 * and then reports the label's id; convert only reads the selected flag.
 */
package com.quararen.living.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RoomlabelBean

/** The room labels to pick one of; the picked one is marked and its id handed to the listener. */
class ChatTypeAdapter(labels: List<RoomlabelBean>) :
    BaseQuickAdapter<RoomlabelBean, BaseViewHolder>(android.R.layout.simple_list_item_1, labels) {
    private var listener: OnSelectedListener? = null

    init {
        setOnItemClickListener { _, _, position ->
            data.forEachIndexed { index, label -> label.setSelected(position == index) }
            notifyDataSetChanged()
            listener?.onSelected(data[position].id)
        }
    }

    fun setOnSelectedListener(listener: OnSelectedListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: RoomlabelBean) {
        helper.setText(android.R.id.text1, if (item.isSelected()) "✓ ${item.name}" else item.name)
    }

    interface OnSelectedListener {
        fun onSelected(labelId: Int)
    }
}

/*
 * Binds MineModel items to item_mine rows by setting the icon background and the title. A tap on a
 * row's llIcon is forwarded to the callback stored by registerListener.
 */
package com.calrovel.live.outroom.mine

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.galmeto.base.bean.MineModel

class MineListAdapter :
    BaseQuickAdapter<MineModel, BaseViewHolder>(R.layout.item_mine, ArrayList()) {
 /**
  * Must be set through registerListener before any row is tapped; otherwise reading it throws
  * UninitializedPropertyAccessException.
  */
 lateinit var mListen: (MineModel) -> Unit

    fun registerListener(listener:(MineModel)->Unit){
        this.mListen = listener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MineModel) {
        with(helper){
            getView<ImageView>(R.id.ivIcon).setBackgroundResource(item.imgIcon)
            getView<TextView>(R.id.tvTitle).text = item.mineTitle
            // The click lambda captures this row's model, so the callback receives the tapped
            // item.
            setOnClickListener(R.id.llIcon) {
                mListen(item)
            }
        }
    }
}

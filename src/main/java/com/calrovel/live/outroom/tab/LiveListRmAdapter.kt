/*
 * Binds LiveModel rows into the item_live_remen layout. It sizes every cover the same way, loads
 * the cover image, fills in the address and name, and toggles a recharge icon. The header flag is
 * a public var, so a change reaches only rows bound after it.
 */
package com.calrovel.live.outroom.tab

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.env.ConstantCacha

import java.util.ArrayList

class LiveListRmAdapter(var header:Boolean = false) : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_remen,ArrayList()){

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        var params: ViewGroup.LayoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        params.height = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 8f)
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
        GlideHelper.loadCover(holder.getView<ImageView>(R.id.live_cover),item.cover)
        if (item.lbs.address.isEmpty()){
            holder.setText(R.id.strAddress,"未知")
        }else{
            holder.setText(R.id.strAddress,item.lbs.address)
        }
        holder.setText(R.id.nickname,item.host.username)

        // The recharge icon shows only when header is true, ConstantCacha.isXBCharge is true and
        // ConstantCacha.isReCharge is false; both branches set it because rows are reused.
        if (header && ConstantCacha.isXBCharge && !ConstantCacha.isReCharge) {
            holder.setVisible(R.id.iv_recharge, true)
        } else {
            holder.setVisible(R.id.iv_recharge, false)
        }
    }
}

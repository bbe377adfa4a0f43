/*
 * Binds LiveModel rows into the item_live_xinxing layout, making each cover square, loading the
 * image and filling in the address and name.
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

import java.util.ArrayList

class LiveListXxAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_xinxing,ArrayList()){

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        var params: ViewGroup.LayoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        // Width and height both take the screen width, so the cover is square whatever the item
        // holds.
        params.height = ScreenUtils.getScreenWidth(mContext)
        params.width = ScreenUtils.getScreenWidth(mContext)
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = params
        // Unlike the other list adapters, this one loads the cover with corners rounded by 5dp.
        GlideHelper.loadAvatar(holder.getView<ImageView>(R.id.live_cover),item.cover,5)
        if (item.lbs.address.isEmpty()){
            holder.setText(R.id.strAddress,"未知")
        }else{
            holder.setText(R.id.strAddress,item.lbs.address)
        }
        holder.setText(R.id.nickname,item.host.username)
    }

}

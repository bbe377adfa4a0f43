/*
 * Binds LiveModel rows into the item_live_talent layout. It repeats the PK list's cover sizing,
 * rank badge, address fallback and lock icon, but has no level, score or PK tag. The adapter holds
 * no state: each convert call reads only the model it is given and rewrites every view it touches,
 * since rows are reused.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel

import java.util.ArrayList

class LiveTalentAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_talent,ArrayList()){

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        var flCoverLayoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        // This is the same height rule as the PK list: half the screen width minus 8dp, so a
        // 1080px-wide screen where 8dp is 24px gives 516.
        flCoverLayoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 8f)
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = flCoverLayoutParams
        GlideHelper.loadCover(holder.getView<ImageView>(R.id.live_cover),item.cover)
        // topPK values 1 to 3 pick the matching badge drawable, and 0 removes ivPKTop.
        when(item.topPK){
            0->{
                holder.setGone(R.id.ivPKTop,false)
            }
            1->{
                holder.setVisible(R.id.ivPKTop,true)
                holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no1)
            }
            2->{
                holder.setVisible(R.id.ivPKTop,true)
                holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no2)
            }
            3->{
                holder.setVisible(R.id.ivPKTop,true)
                holder.setBackgroundRes(R.id.ivPKTop,R.drawable.pk_list_no3)
            }
        }
        if(item.lbs.address.isEmpty()){
            holder.setText(R.id.strAddress,"未知")
        }else{
            holder.setText(R.id.strAddress,item.lbs.address)
        }
        // The null check comes first, and the icon shows only for the exact string "1".
        if (item.room_password != null && item.room_password.equals("1")){
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(R.id.nickname,item.host.username)
    }
}

/*
 * Binds one LiveModel per row into the item_live_pk layout for a PK list. BaseQuickAdapter calls
 * convert for each row it binds, starting from an empty ArrayList, and the adapter keeps no state
 * of its own. Each call sizes the cover, loads the image, then sets the rank badge, address, lock
 * icon, name, medal, score and PK tag from that one model.
 */
package com.calrovel.live.outroom.tab

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.VideoUtil
import com.galmeto.base.bean.live.LiveModel

import java.util.ArrayList

class LiveListPKAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_pk,ArrayList()){

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        val flCoverLayoutParams = holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams
        // The height is half the screen width less 8dp: on a 1080px-wide screen where 8dp is 24px,
        // the cover gets 516. Writing the params back through the setter makes the view lay out
        // again with the new height.
        flCoverLayoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 8f)
        holder.itemView.findViewById<FrameLayout>(R.id.flCover).layoutParams = flCoverLayoutParams
        GlideHelper.loadCover(holder.getView<ImageView>(R.id.live_cover),item.cover)
        // topPK values 1, 2 and 3 each show ivPKTop with their own badge drawable, and any other
        // value removes it from layout.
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
            else->{
                holder.setGone(R.id.ivPKTop,false)
            }
        }
        // An empty address shows the fixed fallback text, so a reused row never keeps the previous
        // item's address.
        if (item.lbs.address.isEmpty()){
            holder.setText(R.id.strAddress,"未知")
        }else{
            holder.setText(R.id.strAddress,item.lbs.address)
        }
        // Rows are reused, so the lock icon is set in both branches; it shows only when
        // room_password is exactly "1".
        if (item.room_password != null && item.room_password == "1"){
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        holder.setText(R.id.nickname,item.host.username)

        val pkLevelTag = holder.getView<FrameLayout>(R.id.flPKLevel)
        holder.setVisible(R.id.flPKLevel,true)
        // Levels 1 to 6 each give flPKLevel its own medal background; any other level hides it.
        if (item.pk_level == 1){
            pkLevelTag.setBackgroundResource(R.drawable.pk_img_medal1_n)
        }else if(item.pk_level == 2){
            pkLevelTag.setBackgroundResource(R.drawable.pk_img_medal2_n)
        }else if(item.pk_level == 3){
            pkLevelTag.setBackgroundResource(R.drawable.pk_img_medal3_n)
        }else if(item.pk_level == 4){
            pkLevelTag.setBackgroundResource(R.drawable.pk_img_medal4_n)
        }else if(item.pk_level == 5){
            pkLevelTag.setBackgroundResource(R.drawable.pk_img_medal5_n)
        }else if(item.pk_level == 6){
            pkLevelTag.setBackgroundResource(R.drawable.pk_img_medal6_n)
        }else{
            holder.setVisible(R.id.flPKLevel,false)
        }
        // The score is drawn in a font loaded from the application's assets.
        holder.getView<TextView>(R.id.tvPKGrade).typeface = Typeface.createFromAsset(VideoUtil.getContext().assets, "DINCond-Bold.otf")
        holder.setText(R.id.tvPKGrade,item.pk_score)
        val tvPKTag = holder.getView<ImageView>(R.id.tvPKTag)
        // The PK tag shows only when pk_uid is neither "0" nor empty.
        if (item.pk_uid != "0" && item.pk_uid != ""){
            tvPKTag.visibility = View.VISIBLE
        }else{
            tvPKTag.visibility = View.GONE
        }
    }
}

/*
 * Binds ranking rows in one of two modes chosen by mType. Mode 0 shows the formatted diff value
 * with tips and highlights the row equal to the first data entry. Any other mode shows the
 * contribution amount on a transparent background. Both modes set the level, nickname and a 40dp
 * square avatar, and show a rank worked out from the row's position in data.
 */
package com.calrovel.live.outroom.rank

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RankingListModel
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.utils.Utility
import kotlinx.android.synthetic.main.item_rank_details.view.*

class RankListAdapter(private  val  mType:Int,private  val  typeface:Typeface) :
    BaseQuickAdapter<RankingListModel,BaseViewHolder>(R.layout.item_rank_details, ArrayList()) {

    // Runs for each bound row, so every branch must set both visibility and background, or a
    // recycled row keeps the previous row's settings.
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: RankingListModel) {

        if(mType == 0) {
            helper.itemView.content.typeface = typeface
            helper.itemView.content.setText(Utility.formatNumber(item.diff_numval))
            helper.setVisible(R.id.tvTips, true)
            helper.setVisible(R.id.content, true)
            helper.setVisible(R.id.content2, false)

            if (data.size > 0) {
                // Compares with equals, so only a row equal to the first entry gets the drawable.
                if (data.get(0) == item) {
                    helper.itemView.rlRankItem.setBackgroundResource(R.drawable.btn_rank_list_bg)
                } else {
                    helper.itemView.rlRankItem.setBackgroundColor(Color.WHITE)
                }
            }else{
                // Covers an empty data list, where there is no first entry to highlight.
                helper.itemView.rlRankItem.setBackgroundColor(Color.WHITE)
            }

        }else{

            helper.itemView.content2.typeface = typeface
            helper.itemView.content2.setText("贡献值: "+Utility.formatNumber(item.amount))
            helper.setVisible(R.id.tvTips, false)
            helper.setVisible(R.id.content, false)
            helper.setVisible(R.id.content2, true)
            helper.setBackgroundColor(R.id.rlRankItem,mContext.resources.getColor(R.color.transparent))
        }
        helper.itemView.icon_lv.setLevel(item.level.toString())
        helper.itemView.nickname.text = item.nickname

        var avatar = item.avatar
        // An empty avatar starts no image load; the view's last request and image are cleared, so a
        // reused row does not keep the previous user's picture.
        if(!avatar.isEmpty()){
            GlideHelper.loadHeadImage(helper.itemView.headImg,avatar)
        }else{
            Glide.with(mContext).clear(helper.itemView.headImg)
        }
        val layoutParams = helper.itemView.headImg.layoutParams
        helper.itemView.splash.setVisibility(View.VISIBLE)
        // Converts 40dp to pixels for this device. Height then copies width, so the avatar is
        // square.
        layoutParams.width = ScreenUtils.dip2px(mContext, 40f)
        layoutParams.height = layoutParams.width
        helper.itemView.headImg.setLayoutParams(layoutParams)
        // list entries start at rank 4, the top three are in the header
        helper.itemView.strRankTop.text = ((data.indexOf(item)+1)+3).toString()


    }
}

/*
 * convert fills a row from one RankingListModel, loading the avatar with a placeholder and drawing
 * the amount in the typeface handed in.
 */
package com.quararen.living.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.base.been.room.RankingListModel
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

/** A room ranking's rows from fourth place on: place, avatar, name and amount. */
class RoomRankAdapter(list: List<RankingListModel>, context: Context, rankType: Int, private val typeface: Typeface) :
    BaseQuickAdapter<RankingListModel, BaseViewHolder>(R.layout.chatting_item_room_rank, list) {
    override fun convert(helper: BaseViewHolder, item: RankingListModel) {
        ImgUtil.loadImage(mContext, item.avatar, helper.getView<ImageView>(R.id.iv_avatar), R.drawable.base_avter_placeholder)
        // The place is the item's index in data plus 4, so data[0] shows 4 and data[2] shows 6.
        // indexOf finds the item by equality and searches data on every bind.
        helper.setText(R.id.tv_place, (data.indexOf(item) + 4).toString())
        helper.setText(R.id.tv_name, item.nickname)
        helper.getView<TextView>(R.id.tv_amount).typeface = typeface
        helper.setText(R.id.tv_amount, item.amount)
    }
}

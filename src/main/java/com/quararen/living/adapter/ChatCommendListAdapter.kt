/*
 * convert runs once per bound row, loading the room icon into room_cover through ImgUtil and
 * setting the name; the adapter handles no clicks itself.
 */
package com.quararen.living.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.live.VoiceHostModel
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R

/** The rooms suggested when a room has closed: each one's cover and name. */
class ChatCommendListAdapter(list: List<VoiceHostModel>) :
    BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(R.layout.chatting_item_room_commend, list) {
    override fun convert(helper: BaseViewHolder, item: VoiceHostModel) {
        ImgUtil.loadImage(mContext, item.chat_room_icon, helper.getView<ImageView>(R.id.room_cover))
        helper.setText(R.id.room_name, item.chat_room_name)
    }
}

/*
 * Binds a VoiceHostModel to a voice-room grid tile. The cover height is set to half the screen
 * width minus 8dp, the room icon is loaded as the cover, and the room name and online count are
 * shown.
 */
package com.calrovel.live.outroom.tab

import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.VoiceHostModel

class LiveListAudioAdapter : BaseQuickAdapter<VoiceHostModel, BaseViewHolder>(
    R.layout.item_live_audio,
    ArrayList()
) {
    override fun convert(helper: BaseViewHolder, item: VoiceHostModel) {
        val imageLayoutParams =
            helper.itemView.findViewById<FrameLayout>(R.id.flCover).getLayoutParams()
        imageLayoutParams.height =
            ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 8f)
        helper.itemView.findViewById<FrameLayout>(R.id.flCover).setLayoutParams(imageLayoutParams)
        GlideHelper.loadCover(helper.getView<ImageView>(mitu.shipin.app.R.id.live_cover), item.chat_room_icon)
        helper.setText(com.galmeto.im.R.id.nickname, item.chat_room_name)
        // toString is needed because an Int passed to setText would be read as a string resource
        // id.
        helper.setText(R.id.tvOnLineNum, item.chat_online_num.toString())
    }
}

/*
 * Binds a LiveModel to a live-room card in a two-column grid. It sizes the cover, loads the cover
 * image and shows a PK rank badge for ranks 1 to 3. It also shows the host's address, or "未知" when
 * the address is empty, a lock icon when the room password flag is "1", and the host's username.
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

class LiveChatAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(
    R.layout.item_live_chat,
    ArrayList()
) {

    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        val imageLayoutParams =
            helper.itemView.findViewById<FrameLayout>(R.id.flCover).getLayoutParams()
        // The cover height is half the screen width minus 8dp. For example, on a 1080px-wide
        // screen where 8dp is 24px, the height is 540 − 24 = 516px.
        imageLayoutParams.height =
            ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dp2px(mContext, 8f)
        helper.itemView.findViewById<FrameLayout>(R.id.flCover).setLayoutParams(imageLayoutParams)

        GlideHelper.loadCover(helper.getView<ImageView>(mitu.shipin.app.R.id.live_cover), item.cover)
        // Ranks 1 to 3 show their badge; any other topPK hides it, so a recycled view does not
        // keep the badge of its previous binding.
        when (item.topPK) {
            0 -> helper.setGone(R.id.ivPKTop, false)
            1 -> {
                helper.setVisible(R.id.ivPKTop, true)
                helper.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no1)
            }
            2 -> {
                helper.setVisible(R.id.ivPKTop, true)
                helper.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no2)
            }
            3 -> {
                helper.setVisible(R.id.ivPKTop, true)
                helper.setBackgroundRes(R.id.ivPKTop, R.drawable.pk_list_no3)
            }
            else -> helper.setGone(R.id.ivPKTop, false)
        }
        if(item.lbs.address.length==0){
            helper.setText(R.id.strAddress,"未知")
        }else{
            helper.setText(R.id.strAddress, item.lbs.address)
        }
        // The lock icon shows only when the password field equals exactly "1"; null or any other
        // value hides it.
        if (item.room_password != null && item.room_password == "1") {
            helper.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.iv_scret_img).visibility = View.GONE
        }
        val hostInfo = item.host
        helper.setText(com.galmeto.im.R.id.nickname, hostInfo.username)
    }
}

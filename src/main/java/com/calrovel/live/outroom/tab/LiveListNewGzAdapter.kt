/*
 * Binds a LiveModel to a square followed-host tile. The tile shows a rounded avatar, the nickname,
 * a location ("未知" when the address is null or empty) and an online or offline indicator. Taps on
 * the avatar are passed to the ClickInfoListener given to the constructor, along with the item's
 * index in the adapter data at the moment of the tap.
 */
package com.calrovel.live.outroom.tab

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.calrovel.live.view.SimpleWebpView
import com.galmeto.base.bean.live.LiveModel

class LiveListNewGzAdapter(private var clickListener: ClickInfoListener) : BaseQuickAdapter<LiveModel, BaseViewHolder>(
    R.layout.item_live_new_guanzhu,
    ArrayList()

) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        val imageLayoutParams =
            helper.itemView.findViewById<ImageView>(R.id.live_cover).getLayoutParams()
        // Width and height get the same value, so the avatar is square. For example, on a 1080px
        // screen where 8dp is 24px, each side is 360 − 24 = 336px.
        imageLayoutParams.width =
            ScreenUtils.getScreenWidth(mContext) / 3 - ScreenUtils.dp2px(mContext, 8f)
        imageLayoutParams.height =
            ScreenUtils.getScreenWidth(mContext) / 3 - ScreenUtils.dp2px(mContext, 8f)
        helper.itemView.findViewById<ImageView>(R.id.live_cover).setLayoutParams(imageLayoutParams)
        GlideHelper.loadAvatar(helper.getView<ImageView>(mitu.shipin.app.R.id.live_cover), item.host.avatar, 10)
        helper.itemView.findViewById<ImageView>(R.id.live_cover).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The index is looked up at click time rather than taken at bind time, so it
                // follows later list changes. A removed item gives −1 and is ignored, and with
                // duplicate equal items the first match wins.
                val currentPostion = data.indexOf(item)
                if (currentPostion >= 0) {
                    clickListener.onItemClick(currentPostion)
                }
                NBSActionInstrumentation.onClickEventExit()
            }

        })
        helper.setText(R.id.tvNickname, item.host.username)
        val address = item.lbs.address
        if (address == null || address.length == 0) {
            helper.setText(mitu.shipin.app.R.id.tvLocation, "未知")
        } else {
            helper.setText(mitu.shipin.app.R.id.tvLocation, item.lbs.address)
        }
        val webpImageView = helper.getView<SimpleWebpView>(R.id.onLineWebp)
        // A createTime of "0" counts as offline: the animated indicator is hidden and offLineImg
        // is shown, since setGone's flag means visible.
        if (item.createTime == "0") {
            webpImageView.visibility = View.GONE
            helper.setGone(R.id.offLineImg,true)
        } else {
            helper.setGone(R.id.offLineImg,false)
            webpImageView.visibility = View.VISIBLE
            // Otherwise offLineImg is hidden, and the online webp animation is loaded and set to
            // play automatically.
            webpImageView.loadWebpRes(R.drawable.living_online)
            webpImageView.setAutoPlay(true)
        }
    }

    /**
     * Receives the tapped item's position in the adapter's data list.
     */
    interface ClickInfoListener {
        fun onItemClick(position: Int)
    }
}

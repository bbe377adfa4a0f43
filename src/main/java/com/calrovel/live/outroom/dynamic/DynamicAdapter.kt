/*
 * Binds each DynamicBean to an item_dynamic row, filling in the avatar, the text and a cover
 * image. Items of type "1" use img and hide the video icon. Other items use content and show it.
 * Cover height depends on list position, so rows differ in height.
 */
package com.calrovel.live.outroom.dynamic

import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.DynamicBean

class DynamicAdapter : BaseQuickAdapter<DynamicBean, BaseViewHolder>(
        R.layout.item_dynamic) {

    override fun convert(helper: BaseViewHolder, item: DynamicBean) {
        GlideHelper.loadHeadImage(helper.getView<ImageView>(R.id.iv_dynamic_head), item.avatar)
        helper.setText(R.id.iv_dynamic_content, item.sign)
                .setText(R.id.iv_dynamic_name, item.nickname)
        // Any type other than "1", null included, takes the else branch.
        if (item.type == "1") {
            helper.setVisible(R.id.iv_video_icon, false)
            GlideHelper.loadAvatar(helper.getView(mitu.shipin.app.R.id.iv_dynamic_cover), item.img, 6)
        } else {
            helper.setVisible(R.id.iv_video_icon, true)
            GlideHelper.loadAvatar(helper.getView(mitu.shipin.app.R.id.iv_dynamic_cover), item.content, 6)
        }

        // The first item and every fifth one get a taller cover
        var coverParams: ViewGroup.LayoutParams = helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_cover).layoutParams
        // Because 0 % 5 is 0, positions 0, 5, 10 and so on take the taller branch. If
        // ScreenUtils.getScreenWidth returns 1080, this gives 1080 * 2 / 3 = 720, compared with
        // 1080 / 2 = 540 for other rows. Multiplying before dividing avoids losing precision in
        // integer division.
        if (helper.layoutPosition == 0 || (helper.layoutPosition % 5 == 0)) {
            coverParams.height = ScreenUtils.getScreenWidth(mContext) * 2 / 3
            helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_cover).layoutParams = coverParams
        } else {
            // Both branches set the height, because recycled rows still carry the params from
            // their previous position.
            coverParams.height = ScreenUtils.getScreenWidth(mContext) / 2
            helper.itemView.findViewById<ImageView>(R.id.iv_dynamic_cover).layoutParams = coverParams
        }
    }
}

/*
 * Shows each chat message string as a row that pairs the current user's avatar and name with the
 * message text, so every row in the list looks as if the signed-in user sent it.
 */
package com.calrovel.live.outroom.game

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.quararen.base.helper.UserInfoManager

class FakeChatAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fake_chat) {

    override fun convert(helper: BaseViewHolder, item: String) {

        // Uses the userInfo avatar when it is set and otherwise the loginInfo avatar, which is
        // null when loginInfo is also null.
        if (UserInfoManager.userInfo != null) {
            GlideHelper.loadHeadImage(
                helper.getView<ImageView>(R.id.iv_live_img),
                UserInfoManager.userInfo!!.avatar
            )
        } else {
            GlideHelper.loadHeadImage(
                helper.getView<ImageView>(R.id.iv_live_img),
                UserInfoManager.loginInfo?.avatar
            )
        }

        // The name comes from UserInfoManager, so every row shows the same sender and only the
        // message text differs between rows.
        helper.setText(R.id.tv_live_name, UserInfoManager.userName)
            .setText(R.id.tv_party_room_content, item)

    }
}

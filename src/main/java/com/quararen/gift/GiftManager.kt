package com.quararen.gift

import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.quararen.base.been.TopNotifyBean
import com.quararen.base.been.im.MsgGiftMsg

/**
 * Shows the app-wide gift notices that rooms hear. There is no animation player here, so a
 * noble's entrance and a big reward show their text as the top notice does.
 */
object GiftManager {
    @JvmStatic
    fun getInstance() = this

    fun showTopNotify(bean: TopNotifyBean) {
        Toast.makeText(Utils.getApp(), bean.content, Toast.LENGTH_LONG).show()
    }

    fun showNobleAnimation(url: String, content: String) = showTopNotify(TopNotifyBean(content, 0))

    fun showGiftMsg(msg: MsgGiftMsg) = showTopNotify(TopNotifyBean(msg.msg?.content.orEmpty(), 0))
}

package com.quararen.gift

import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.TopNotifyBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.service.git.GiftReposity
import com.quararen.gift.fragment.GiftFragment
import com.quararen.gift.listener.OnGiftListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Makes the gift panel and keeps its gift lists by type (1 luck, 3 guard, 7 noble, 11 normal,
 * 12 chest, TYPE_PACK the pack) with each list's selected gift; shows the app-wide gift notices that
 * rooms hear. There is no animation player here, so a noble's entrance and a big reward show their
 * text as the top notice does.
 */
object GiftManager {
    const val TYPE_PACK = 13
    private val lists = HashMap<Int, List<GiftItemBean>>()
    private val selected = HashMap<Int, Int>()
    private val watchers = HashMap<Int, (List<GiftItemBean>) -> Unit>()

    @JvmStatic
    fun getInstance() = this

    fun createGiftFragment(listener: OnGiftListener): GiftFragment =
        GiftFragment.newInstance().apply { setGiftListener(listener) }

    /** Loads type's list from the backend (the luck list for 1); a failure keeps the list held. */
    fun requestGiftList(type: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            val repo = GiftReposity()
            runCatching { if (type == 1) repo.getGiftItemList("") else repo.getGiftItemsByType(type.toString()) }
                .getOrNull()?.let { setGiftList(type, it) }
        }
    }

    fun setGiftList(type: Int, list: List<GiftItemBean>) {
        lists[type] = list
        watchers[type]?.invoke(list)
    }

    fun getGiftList(type: Int): List<GiftItemBean> = lists[type].orEmpty()

    /** block hears type's list each time it is set (one listener a type: the page showing it). */
    fun watch(type: Int, block: (List<GiftItemBean>) -> Unit) {
        watchers[type] = block
    }

    fun getSelectedPosition(type: Int) = selected[type] ?: 0

    fun setSelectedPosition(type: Int, position: Int) {
        selected[type] = position
    }

    fun getSelectedGift(type: Int): GiftItemBean? = lists[type]?.getOrNull(getSelectedPosition(type))

    fun showTopNotify(bean: TopNotifyBean) {
        Toast.makeText(Utils.getApp(), bean.content, Toast.LENGTH_LONG).show()
    }

    fun showNobleAnimation(url: String, content: String) = showTopNotify(TopNotifyBean(content, 0))

    fun showGiftMsg(msg: MsgGiftMsg) = showTopNotify(TopNotifyBean(msg.msg?.content.orEmpty(), 0))
}

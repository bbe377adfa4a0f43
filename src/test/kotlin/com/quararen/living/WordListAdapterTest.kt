/*
 * Checks WordListAdapter under Robolectric. Filter 1 must keep all five messages, filter 2 only
 * the text and emoji ones, and filter 3 only the gift. A chest gift with no receiver must be bound
 * into the row's name text. Each test builds its own adapter with a listener that overrides
 * nothing.
 */
package com.quararen.living

import android.widget.FrameLayout
import android.widget.TextView
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGift
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.im.been.ActionMsgBean
import com.quararen.living.adapter.WordListAdapter
import com.quararen.living.callback.WordClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WordListAdapterTest {
    /**
     * Only userAction is set, to the type's value. The assertions compare messages by action and
     * expect it to equal that value.
     */
    private fun msg(type: MsgType) = MsgBean().apply { userAction = type.value }

    @Test
    fun theFilterKeepsAllOrTextsAndEmojisOrGifts() {
        val adapter = WordListAdapter(RuntimeEnvironment.getApplication(), object : WordClickListener {})
        val all = arrayListOf<ActionMsgBean>(msg(MsgType.JOIN_CHAT), msg(MsgType.TEXT_MSG), msg(MsgType.EMOJI), msg(MsgType.GIFT), msg(MsgType.NOTICE))
        // Runs the five messages through the given filter on the same adapter and returns the kept
        // actions in order. Under filters 2 and 3, JOIN_CHAT and NOTICE drop out.
        fun kept(filter: Int) = adapter.apply { replaceMessages(all, filter) }.messages.map { it.action }
        assertEquals(all.map { it.action }, kept(1))
        assertEquals(listOf(MsgType.TEXT_MSG.value, MsgType.EMOJI.value), kept(2))
        assertEquals(listOf(MsgType.GIFT.value), kept(3))
    }

    @Test
    fun aChestWithoutAReceiverShowsItsRow() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = WordListAdapter(context, object : WordClickListener {})
        val chest = MsgGiftMsg(MsgGift("12", "Gold Chest", 2, "Rose")).apply {
            userAction = MsgType.GIFT_CHEST.value
            msg = Msg().apply { fromUserInfo = UserInfo(nickname = "Ann") }
        }
        adapter.replaceMessages(arrayListOf(chest), 1)
        // The view type is read from position 0, so the holder is built for the chest's row.
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // The text is the sender's nickname and the fixed wording, with nothing between 为 and 打开.
        // Then come the fourth MsgGift argument, the third as a count, and the second.
        assertEquals("Ann 恭喜你为 打开 Rose 开出 2个Gold Chest", holder.itemView.findViewById<TextView>(R.id.name).text.toString())
    }
}

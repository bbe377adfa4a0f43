package com.quararen.living

import com.quararen.base.been.im.MsgBean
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
    private fun msg(type: MsgType) = MsgBean().apply { userAction = type.value }

    @Test
    fun theFilterKeepsAllOrTextsAndEmojisOrGifts() {
        val adapter = WordListAdapter(RuntimeEnvironment.getApplication(), object : WordClickListener {})
        val all = arrayListOf<ActionMsgBean>(msg(MsgType.JOIN_CHAT), msg(MsgType.TEXT_MSG), msg(MsgType.EMOJI), msg(MsgType.GIFT), msg(MsgType.NOTICE))
        fun kept(filter: Int) = adapter.apply { replaceMessages(all, filter) }.messages.map { it.action }
        assertEquals(all.map { it.action }, kept(1))
        assertEquals(listOf(MsgType.TEXT_MSG.value, MsgType.EMOJI.value), kept(2))
        assertEquals(listOf(MsgType.GIFT.value), kept(3))
    }
}

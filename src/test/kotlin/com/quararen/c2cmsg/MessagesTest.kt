/*
 * Drives one-to-one messages end to end against a local IM. A second user, logged in through
 * LocalIm, sends ChatFansModel JSON to the signed-in user. The tests follow that message through
 * the conversation list, the chat screen, a reply and the new-message sound. Another test feeds
 * the two history view models a mix of chat JSON and plain texts and expects only the chat entry
 * back. A third binds one ChatListAdapter row again and again with different beans. tearDown
 * removes the peer's listener and both sides' conversations, so each test starts with none.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.Phone
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.quararen.base.been.ChatFansModel
import com.quararen.base.been.ConversationBean
import com.quararen.base.been.LoginModel
import com.quararen.base.helper.UserInfoManager
import com.quararen.c2cmsg.chatroom.ChatListAdapter
import com.quararen.c2cmsg.chatroom.MsgC2cChatActivity
import com.quararen.c2cmsg.chatroom.MsgC2cChatListActivity
import com.quararen.c2cmsg.viewModel.BaseMessageViewModel
import com.quararen.c2cmsg.viewModel.C2cChatViewModel
import com.quararen.json.JsonUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversationType
import localim.LocalIm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * One Phone per test drives the app; tearDown closes it.
     */
    private val phone = Phone()
    // the IM prefix comes with the backend's config, once the app has started
    private val me get() = TCUtils.addImPrefix("10002")
    private val peer get() = TCUtils.addImPrefix("10001")

    @After
    fun tearDown() {
        // The phone is closed first; then the listener is dropped and the conversation deleted
        // under each user, because LocalIm keys it by owner and peer.
        phone.close()
        LocalIm.get().setC2cListener(peer, null)
        LocalIm.get().deleteConversation(me, peer)
        LocalIm.get().deleteConversation(peer, me)
    }

    /**
     * Builds a message body as ChatFansModel JSON from Alice, uid 10001; the list and chat screens
     * read this shape back.
     */
    private fun chat(text: String) = JsonUtil.toJson(ChatFansModel(nickName = "Alice", content = text, uid = "10001"))

    @Test
    fun listsTheConversationOpensItSendsAndHearsTheReply() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        // Waits until the login model has produced user info and the signed-in user's IM login has
        // completed.
        phone.launch().waitFor { UserInfoManager.userInfo != null && LocalIm.get().isLoggedIn(me) }
        val heard = mutableListOf<String>()
        // The peer has to be logged in before it can send; the callback's outcome is not checked.
        LocalIm.get().login(peer, "sig", object : TIMCallBack {
            override fun onError(code: Int, desc: String) {}
            override fun onSuccess() {}
        })
        // Records every text the peer receives, so the reply can be checked when it arrives.
        LocalIm.get().setC2cListener(peer) { heard.add(it.text) }
        LocalIm.get().sendC2cMessage(peer, me, chat("你好"))

        phone.click("rlMessage").waitFor { phone.texts().contains("你好") }
        assertTrue(phone.activity is MsgC2cChatListActivity)
        // With one message sent, the row's texts include the sender's name, the text and a count
        // of 1.
        assertTrue(phone.texts().containsAll(listOf("Alice", "你好", "1")))

        phone.click("rl_root").waitFor { phone.activity is MsgC2cChatActivity && phone.texts().contains("你好") }
        // Opening the chat brings this conversation's unread count to zero.
        assertEquals(0, LocalIm.get().unreadCount(me, peer))

        phone.type("et_content", "在的").click("tv_send")
        assertTrue(phone.texts().contains("在的"))
        // single() also proves that the reply reached the peer exactly once.
        assertEquals("在的", JsonUtil.fromJson(heard.single(), ChatFansModel::class.java).content)
        // The reply is also stored as the last message of the peer's own copy of the conversation.
        assertEquals("在的", JsonUtil.fromJson(LocalIm.get().messages(peer, me).last().text, ChatFansModel::class.java).content)

        // Robolectric's media player plays what it is told the length of: the sound lasts 0.3 s
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        // Collects each media player created from here on, so the one the incoming message starts
        // can be found.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        LocalIm.get().sendC2cMessage(peer, me, chat("晚上好"))
        // Idling for 300 ms matches the length set above, so the sound can run to its end.
        phone.idle(300)
        assertTrue(phone.texts().contains("晚上好"))
        // the new-message sound started
        val played = setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED, ShadowMediaPlayer.State.END)
        // Any of the three states counts, because by this point the player may have started,
        // finished or been released.
        assertTrue(players.any { it.state in played })
    }

    @Test
    fun historyPagesOnPastPublicTexts() {
        UserInfoManager.updateLoginModel(LoginModel("10002", "token-10002"))
        phone.launch().waitFor { UserInfoManager.userInfo != null && LocalIm.get().isLoggedIn(me) }
        LocalIm.get().login(peer, "sig", object : TIMCallBack {
            override fun onError(code: Int, desc: String) {}
            override fun onSuccess() {}
        })
        LocalIm.get().sendC2cMessage(peer, me, chat("早"))
        // texts that are not a one-to-one chat's JSON are public ones, which the history leaves out
        repeat(10) { LocalIm.get().sendC2cMessage(peer, me, "public $it") }
        // Casts each history entry to TextMessage, parses its text as chat JSON and returns the
        // contents; a null page fails here.
        fun contents(page: List<IMMessage<*>>?) = page!!.map { JsonUtil.fromJson((it as TextMessage).text, ChatFansModel::class.java).content }

        val c2c = C2cChatViewModel(RuntimeEnvironment.getApplication(), null)
        // Each fetch gets 100 ms to deliver; after two fetches the page still holds only the one
        // chat entry.
        repeat(2) { c2c.fetchMessages("10001"); phone.idle(100) }
        assertEquals(listOf("早"), contents(c2c.msgListLiveData.value))

        // This model gets its peer from the conv_peer argument, where the C2C model is given the
        // uid on each call.
        val base = object : BaseMessageViewModel(RuntimeEnvironment.getApplication(), Bundle().apply { putString("conv_peer", "10001") }) {
            override fun getConversationType() = TIMConversationType.C2C
        }
        // Three fetches, each followed by 100 ms, still leave only the chat entry.
        repeat(3) { base.getMessageList(); phone.idle(100) }
        assertEquals(listOf("早"), contents(base.msgListLiveData.value))
    }

    @Test
    fun aReusedRowKeepsNoMedalOrPreviewOfTheRowBefore() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ChatListAdapter()
        adapter.setNewData(mutableListOf(ConversationBean(nickname = "Alice", content = JsonUtil.toJson(ChatFansModel(content = "你好", fansLevel = "3")))))
        // One holder is created and then bound four times, as happens when the list recycles a
        // row.
        val row = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        val medal = row.itemView.findViewById<ImageView>(R.id.iv_medal)
        adapter.onBindViewHolder(row, 0)
        // For a bean with fansLevel 3 the medal gets a drawable.
        assertNotNull(medal.drawable)

        adapter.data[0] = ConversationBean(nickname = "Bob", content = JsonUtil.toJson(ChatFansModel(content = "hi", fansLevel = "9")))
        adapter.onBindViewHolder(row, 0)
        // The same ImageView must drop that drawable when rebound with fansLevel 9.
        assertNull(medal.drawable)
        adapter.data[0] = ConversationBean(nickname = "Carol")
        adapter.onBindViewHolder(row, 0)
        // A bean with no content leaves the preview empty instead of keeping the earlier "hi".
        assertEquals("", row.itemView.findViewById<TextView>(R.id.tv_item_chat_content).text.toString())
        // a last message that is no chat JSON (an image's preview) binds too
        adapter.data[0] = ConversationBean(nickname = "Dan", content = "[图片]")
        adapter.onBindViewHolder(row, 0)
        assertEquals("Dan", row.itemView.findViewById<TextView>(R.id.tv_item_chat_name).text.toString())
    }
}

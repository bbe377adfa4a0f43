/*
 * Shows a one-to-one text chat. newInstance packs the chat id, user name and avatar into
 * arguments, and initData reads them back, wires the views and asks C2cChatViewModel for history.
 * observeLiveData handles two streams: history pages, which are put in front of what is shown, and
 * single incoming messages, which are appended and mark the conversation read. messageList is
 * shared with ChatRoomAdapter, so every change mutates it in place and then calls
 * notifyDataSetChanged. Pull-to-refresh requests history again, and sending turns the current
 * user's profile into JSON for the view model.
 */
package com.quararen.c2cmsg

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseFragment
import com.quararen.base.been.ChatFansModel
import com.quararen.base.been.im.C2CMsgBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImHelper
import com.quararen.c2cmsg.chatroom.ChatRoomAdapter
import com.quararen.c2cmsg.viewModel.C2cChatViewModel
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.ut.SoftInputUtil
import com.galmeto.im.msg.TextMessage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment_msg_c2c_chat.*

class MsgC2cChatFragment : BaseFragment(), View.OnClickListener, OnRefreshListener {

    // Assigned by MsgC2cChatFragment_vmBinding.bind; because it is lateinit, any read before that
    // throws.
    @vm
    lateinit var c2cViewModel: C2cChatViewModel

    private val pageSize: Int = 20
    private val c2cMessages: ArrayList<C2CMsgBean> = ArrayList()
    // This exact list instance is handed to ChatRoomAdapter, so it must be cleared and refilled
    // rather than reassigned, or the adapter keeps the old list.
    private var messageList: ArrayList<TextMessage> = ArrayList()
    // Scratch buffer used only to build "new page first, then existing messages" before copying
    // back into messageList.
    private var tempMessageList: ArrayList<TextMessage> = ArrayList()
    private var pageCount = pageSize
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var chatRoomAdapter: ChatRoomAdapter
    private var isRefreshing = false

    // Clicking back before setOnBackListener has run throws, because this is lateinit.
    lateinit var mListen: () -> Unit

    var chatId: String = "" // 房间id

    var username: String = ""
    var fromUserAvatar: String = ""


    private fun loadMessages() {
        c2cViewModel.fetchMessages(chatId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_msg_c2c_chat

    fun setOnBackListener(listener: () -> Unit) {
        mListen = listener
    }

    override fun initData() {
        arguments?.apply {
            // Keys must match the ones written in newInstance, including the "fromUserAvter"
            // spelling.
            chatId = this.getString("chatId")
            username = this.getString("username")
            fromUserAvatar = this.getString("fromUserAvter")
        }
        // Paired with onDetach in onDestroy.
        c2cViewModel.onAttach()
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input and list stay
        // visible.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        tv_topname.setText(username)

        tv_send.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        srTabLayout.setOnRefreshListener(this)

        // The send button is only shown while the input has focus
        et_content.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                tv_send.visibility = View.VISIBLE
            } else {
                tv_send.visibility = View.GONE
            }
        }

        chatRoomAdapter = ChatRoomAdapter(R.layout.chat_message_item, messageList)
        linearLayoutManager = LinearLayoutManager(context)
        chatRecycleview.layoutManager = linearLayoutManager
        chatRecycleview.adapter = chatRoomAdapter

        // The result comes back through msgListLiveData in observeLiveData.
        loadMessages()
    }


    private fun sendText(content: String) {
        // TextUtils.isEmpty is true for null or "", so whitespace-only text still goes through.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(requireActivity(), "发送内容不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // The sender's vip_level is sent as the fansLevel field. userInfo must be non-null here or
        // this throws.
        val chatJson = buildChatJson(content, UserInfoManager.userInfo!!.vip_level.toString())
        c2cViewModel.sendText(chatId, chatJson)
        et_content.setText("")
        SoftInputUtil.hideSoftInput(et_content)
    }

    override fun observeLiveData() {
        // History page: prepend the loaded text messages to the ones already shown
        c2cViewModel.msgListLiveData.observe(this) {
            srTabLayout.finishRefresh()
            tempMessageList.clear()
            for (message in it!!) {
                if (message is TextMessage) {
                    tempMessageList.add(message)
                    LogUtil.d("MAY----oldMessageList==" + message.text)
                }
            }
            tempMessageList.addAll(messageList)
            messageList.clear()
            messageList.addAll(tempMessageList)
            chatRoomAdapter.updateShowTimeItem(false)
            chatRoomAdapter.notifyDataSetChanged()
            chatRecycleview.scrollToPosition(chatRoomAdapter.itemCount - 1)
        }


        // Each incoming message is appended at the end and its sender's conversation is marked
        // read. The cast assumes only TextMessage arrives here.
        c2cViewModel.newMsgLiveData.observe(this) {
            if (it != null) {
                ImHelper.markConversationRead(it.sender)
                messageList.add(it as TextMessage)
                chatRoomAdapter.updateShowTimeItem(true)
                chatRoomAdapter.notifyDataSetChanged()
                chatRecycleview.scrollToPosition(chatRoomAdapter.itemCount - 1)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.tv_send -> {
                sendText(et_content.text.toString())
                et_content.setText("")
            }
            R.id.iv_back -> {
                mListen()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the lists also empties the adapter's data, since it holds messageList itself.
        c2cViewModel.onDetach()
        messageList.clear()
        tempMessageList.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Uses the same chatId as the first load. The page that comes back is put in front of the
        // current list by the msgListLiveData observer.
        loadMessages()
    }


    companion object {
        fun newInstance(
                chatId: String,
                username: String,
                fromUserAvater: String,
                fansLevel: Int): MsgC2cChatFragment {
            val fragment = MsgC2cChatFragment()
            val bundle = Bundle()
            bundle.putString("chatId", chatId)
            bundle.putString("username", username)
            bundle.putString("fromUserAvter", fromUserAvater)
            // fansLevel is stored in the arguments, but initData does not read it back.
            bundle.putInt("fansLevel", fansLevel)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Fills a ChatFansModel from the logged-in user plus content and fansLevel, and returns
    // JsonUtil's string for it. It throws if userInfo is null.
    private fun buildChatJson(content: String, fansLevel: String): String {
        var model: ChatFansModel = ChatFansModel()
        model.nickName = UserInfoManager.userInfo!!.nickname
        model.headPic = UserInfoManager.userInfo!!.avatar
        model.content = content
        model.fansLevel = fansLevel
        // The gender goes as its text form, for example 1 becomes "1".
        model.sex = UserInfoManager.userInfo!!.gender.toString()
        model.uid = UserInfoManager.getUid()
        return JsonUtil.toJson(model)
    }
}

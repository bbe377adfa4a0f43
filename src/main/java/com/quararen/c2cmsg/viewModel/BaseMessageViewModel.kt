/*
 * Backs a chat screen for one Tencent IM conversation. The conversation is fixed at construction
 * from the bundle's conv_peer value and from getConversationType(), which defaults to Group.
 * startFetch loads a page of history, restores a saved draft and marks the conversation read.
 * History, incoming messages and sent messages reach observers through the LiveData fields. The
 * anchor field keeps paging position between getMessageList calls, and sendTime keeps retry state
 * between send callbacks.
 */
package com.quararen.c2cmsg.viewModel

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.hipi.vm.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.utils.TCUtils
import com.galmeto.im.dispatcher.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.tencent.imsdk.ext.message.TIMMessageDraft
import com.tencent.imsdk.ext.message.TIMMessageExt

abstract class BaseMessageViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {
    var anchor: TIMMessage? = null
    private val conversationType = TIMConversationType.Group
    /**
     * Requires a non-null bundle, since a null data throws here during construction.
     */
    private val peer: String = TCUtils.addImPrefix(data!!.getString("conv_peer"))
    /**
     * This runs during base-class construction, so an override of getConversationType() runs
     * before the subclass's own fields are set and must not read them.
     */
    private val conversation: TIMConversation = TIMManager.getInstance().getConversation(getConversationType(), peer)


    val draftMessageLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
    val msgListLiveData: MutableLiveData<List<IMMessage<*>>> by lazy {
        MutableLiveData<List<IMMessage<*>>>()
    }
    val newMsgLiveData: MutableLiveData<IMMessage<*>> by lazy {
        MutableLiveData<IMMessage<*>>()
    }

    /**
     * Open so a subclass can supply another conversation. Every read and send in this class goes
     * through this method.
     */
    open fun getConversation() = conversation


    val systemMsgLiveData: MutableLiveData<IMMessage<*>> by lazy {
        MutableLiveData<IMMessage<*>>()
    }

    open fun startFetch() {
        getMessageList()
        readDraftMessage()
        markMsgRead()
    }

    open fun onAttach() {

    }

    open fun onDetach() {

    }

    /**
     * Read through getConversation() on each access, so callers of conv see a subclass override
     * too.
     */
    val conv: TIMConversation
        get() = getConversation()

    open fun getConversationType(): TIMConversationType {
        return conversationType
    }

    /**
     * Counts failed sends since the last success. It is shared by every send made through this
     * model.
     */
    var sendTime = 0

    protected fun getPeer(): String {
        return peer
    }

    private fun readDraftMessage() {
        getConversation().let {
            // Reverses saveDraftMessage by decoding the stored bytes as UTF-8. With no draft or no
            // user data, nothing is published.
            TIMConversationExt(it).draft?.apply {
                userDefinedData?.let {
                    val draftStr = String(it, Charsets.UTF_8)
                    draftMessageLiveData.value = draftStr
                }
            }
        }


    }

    private fun markMsgRead() {
        TIMConversationExt(getConversation()).run {
            // Passes null and ignores both outcomes, so a failure leaves the unread state as it
            // was.
            setReadMessage(null, object : TIMCallBack {
                override fun onError(code: Int, desc: String?) {
                }

                override fun onSuccess() {
                }
            })
        }
    }

    fun saveDraftMessage(draftStr: String) {
        val draft = TIMMessageDraft()
        val bytes = draftStr.toByteArray(Charsets.UTF_8)
        draft.userDefinedData = bytes
        TIMConversationExt(getConversation()).setDraft(draft)
    }

    /**
     * Synchronized because send callbacks and outside callers both reach it. Messages from others
     * are marked read before being published, while own messages are published unchanged.
     */
    @Synchronized
    fun newMessageCome(imMessage: IMMessage<*>?) {
        imMessage?.let {
            if (!imMessage.isSelf) {
                imMessage.setRead()
            }
            newMsgLiveData.value = it
        }

    }

    @Synchronized
    fun systemMessageCome(imMessage: IMMessage<*>?) {
        imMessage?.let {
            if (!imMessage.isSelf) {
                imMessage.setRead()
            }
            systemMsgLiveData.value = it
        }

    }

    /**
     * 发送消息
     */
    fun sendMessage(imMessage: IMMessage<*>) {
        realSendMessage(imMessage)
    }

    /**
     * 重新发送
     */
    fun reSendMessage(imMessage: IMMessage<*>) {
        // Unlike sendMessage, this sends once, with no retry, and does not publish the message on
        // success; a failure shows the same toast.
        getConversation().sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(timMessage: TIMMessage?) {
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtil.show(AppCache.getContext(), "消息发送失败")
            }
        })
    }

    private fun realSendMessage(imMessage: IMMessage<*>) {
        LogUtil.d("realSendMessage---> ${getConversation().groupName} --- ${getConversation().type} --- ${getConversation().peer}")
        getConversation().sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(timMessage: TIMMessage?) {
                sendTime = 0
                if (timMessage != null) {
                    LogUtil.d("realSendMessage--发送消息成功")
                    newMessageCome(imMessage)
                }
            }

            // Trace: the first failure finds sendTime 0, issues one retry and sets sendTime to 1.
            // If the retry fails, the toast path runs and sendTime becomes 2. Only a success
            // resets it, so until then later failed sends get no retry.
            override fun onError(code: Int, desc: String?) {
                LogUtil.d("realSendMessage--发送消息失败--> $desc")
                if (sendTime == 0) {
                    realSendMessage(imMessage)
                } else {
                    ToastUtil.show(AppCache.getContext(), "消息发送失败")

                }
                sendTime++
            }

        })

    }

    /**
     * 发送文本消息
     */
    fun sendTextMessage(text: String) {
        sendMessage(TextMessage(text))

    }

    fun getMessageList(conv: TIMConversation, anchor: TIMMessage?, callback: TIMValueCallBack<List<IMMessage<*>>>?) {
        // Asks for 5 messages before anchor. Results are parsed, reversed, stripped of unparseable
        // ones and of non-private text messages, so the callback may get fewer than 5 or an empty
        // list. The next page starts from the oldest message returned, kept or not.
        TIMConversationExt(conv).getMessage(5, anchor, object : TIMValueCallBack<MutableList<TIMMessage>> {
            override fun onSuccess(msgList: MutableList<TIMMessage>?) {
                msgList?.lastOrNull()?.let { this@BaseMessageViewModel.anchor = it }
                val result: List<IMMessage<*>>? = msgList?.map {
                    MessageReceiver.parseTimMessage(it)
                }?.reversed()?.filterNotNull()
                        ?.filter {
                            // 过滤文本消息中的公聊消息
                            if (it.msgType == TIMElemType.Text) {
                                (it as TextMessage).isPrivateMsg
                            } else {
                                true
                            }
                        }
                callback?.onSuccess(result)
            }

            override fun onError(code: Int, desc: String?) {
                callback?.onError(code, desc)
            }
        })

    }

    fun getMessageList() {

        getMessageList(getConversation(), anchor, object : TIMValueCallBack<List<IMMessage<*>>> {
            override fun onSuccess(msgList: List<IMMessage<*>>?) {
               msgListLiveData.value = msgList
                // anchor has already moved to the oldest message the SDK returned, including any
                // that filtering dropped; an empty page from the SDK leaves it put.
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    fun delMessage(imMessage: IMMessage<*>) {
        // Removes the stored message only; the lists held by observers are not changed here.
        TIMMessageExt(imMessage.timMessage).remove()
    }
}

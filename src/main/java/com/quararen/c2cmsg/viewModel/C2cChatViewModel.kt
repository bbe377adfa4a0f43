/*
 * Backs a one-to-one chat screen whose peer id is passed on each call, not held. Every call looks
 * up the C2C conversation named by that id with the IM prefix (TCUtils.addImPrefix). fetchMessages pages history backwards through
 * a shared anchor, and sendText sends with a single retry. Private text messages arrive through a
 * listener that onAttach registers and onDetach removes, so the two calls must be paired. History
 * and new messages reach observers through LiveData.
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
import com.galmeto.im.call.C2CPrivateListener
import com.galmeto.im.dispatcher.MessageReceiver
import com.galmeto.im.msg.IMMessage
import com.galmeto.im.msg.TextMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class C2cChatViewModel(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    /**
     * Paging position for fetchMessages. It is not tied to a chat id, so it carries over between
     * ids.
     */
    var anchor: TIMMessage? = null
    val newMsgLiveData: MutableLiveData<IMMessage<*>> by lazy {
        MutableLiveData<IMMessage<*>>()
    }
    val msgListLiveData: MutableLiveData<List<IMMessage<*>>> by lazy {
        MutableLiveData<List<IMMessage<*>>>()
    }

    /**
     * Synchronized since both the receive listener and send callbacks call it. Messages that are
     * not the user's own are marked read first.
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

    /**
     * Only private text messages come in through this listener, and null ones are dropped.
     */
    private val c2cMsgListener = object : C2CPrivateListener {
        override fun receivePrivateMsg(imMessage: TextMessage?) {
           imMessage?.let {
               newMessageCome(imMessage)
           }

        }

    }

    /**
     * Failed-send counter shared across all chat ids, reset only on a successful send.
     */
    var sendTime = 0

    fun onAttach() {
        MessageReceiver.getInstance().addC2CPrivateListener(c2cMsgListener)
    }

    fun onDetach() {
        MessageReceiver.getInstance().removeC2CPrivateListener(c2cMsgListener)
    }

    fun fetchMessages(chatId: String) {
        fetchMessageHistory(chatId, anchor, object : TIMValueCallBack<List<IMMessage<*>>> {
            override fun onSuccess(msgList: List<IMMessage<*>>?) {
                msgListLiveData.value = msgList
                // anchor has already moved in fetchMessageHistory: the SDK returns m10 down to m1,
                // and m1 is the anchor for the next older page even when filtering dropped it.
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    fun fetchMessageHistory(chatId: String, message: TIMMessage?, back: TIMValueCallBack<List<IMMessage<*>>>?) {
        // Same pipeline as the base view model's history query but in pages of 10: parse, reverse,
        // drop nulls, and keep text messages only when isPrivateMsg. The oldest message returned,
        // kept or not, becomes the anchor.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, TCUtils.addImPrefix(chatId)).getMessage(10, message, object : TIMValueCallBack<MutableList<TIMMessage>> {
            override fun onError(code: Int, desc: String?) {
                back?.onError(code, desc)
            }

            override fun onSuccess(msgList: MutableList<TIMMessage>?) {
                msgList?.lastOrNull()?.let { anchor = it }
                val result: List<IMMessage<*>>? = msgList?.map {
                    MessageReceiver.parseTimMessage(it)
                }?.reversed()?.filterNotNull()
                        ?.filter {
                            if (it.msgType == TIMElemType.Text) {
                                (it as TextMessage).isPrivateMsg
                            } else {
                                true
                            }
                        }
                back?.onSuccess(result)
            }
        })
    }

    fun sendText(chatId: String, text: String) {
        sendC2cMessage(chatId, TextMessage(text))
    }

    private fun sendC2cMessage(chatId: String, imMessage: IMMessage<*>) {
        // The conversation is looked up again for each send and each retry.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, TCUtils.addImPrefix(chatId)).sendMessage(imMessage.buildTimMsg(), object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(timMessage: TIMMessage?) {
                sendTime = 0
                if (timMessage != null) {
                    LogUtil.d("realSendMessage--发送消息成功")
                    newMessageCome(imMessage)
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtil.d("realSendMessage--发送消息失败--> $desc")
                // The first failure retries once, and sendTime becomes 1 before that retry
                // answers. A second failure takes the toast path.
                if (sendTime == 0) {
                    sendC2cMessage(chatId, imMessage)
                } else {
                    ToastUtil.show(AppCache.getContext(), "消息发送失败")

                }
                sendTime++
            }
        })
    }
}

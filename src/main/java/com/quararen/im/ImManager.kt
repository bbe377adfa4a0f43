/*
 * Wraps the Tencent IM SDK's TIMManager singleton. init registers a message listener that hands
 * each incoming message to ImMsgDispatcher. login and logout pass the caller's ImCallback
 * through TIMCallBackWrap, and the send methods look up a C2C or group conversation by id and send
 * through TIMValueCallBackWarp. checkLogin runs a block either immediately or after a login using
 * the userId and userSign fields. Each init call adds one more listener.
 */
package com.quararen.im

import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener

object ImManager {

    /**
     * Backs isLoggedIn, which checkLogin reads to decide whether a login must come first.
     */
    private var loggedIn = false
    private var userId = ""
    private var userSign = ""
    val isLoggedIn: Boolean
        get() = loggedIn

    fun init() {
        TIMManager.getInstance().addMessageListener(object : TIMMessageListener {
            override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
                // A null list is skipped, and messages are dispatched one at a time in list order.
                msgs?.run {
                    for (timMessage in this) {
                        ImMsgDispatcher.dispatch(timMessage)
                    }
                }
                return false
            }
        })
    }

    fun login(uid: String, sign: String, callback: ImCallback?) {
        // The credentials are kept for checkLogin, and a successful login marks the user logged in.
        userId = uid
        userSign = sign
        TIMManager.getInstance().login(uid, sign, TIMCallBackWrap(object : ImCallback {
            override fun onSuccess() {
                loggedIn = true
                callback?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                callback?.onError(code, desc)
            }
        }))
    }

    fun logout(callback: ImCallback?) {
        // The stored credentials and the logged-in flag are cleared before the SDK logout runs,
        // whatever its outcome.
        loggedIn = false
        userId = ""
        userSign = ""
        TIMManager.getInstance().logout(TIMCallBackWrap(callback))
    }

    // Logs in with the stored credentials first when not logged in, then runs the block
    fun checkLogin(callback: ImCallback? = null, successBlock: ImManager.() -> Unit) {
        if (!isLoggedIn) {
            login(userId, userSign, object : ImCallback {
                override fun onSuccess() {
                    successBlock.invoke(ImManager)
                }

                // The caller's callback only ever hears about login errors; success is reported by
                // running the block instead.
                override fun onError(code: Int, desc: String?) {
                    callback?.onError(code, desc)
                }
            })
        } else {
            successBlock.invoke(this)
        }
    }

    fun sendC2CMessage(chatId: String, msg: TIMMessage, callback: ImCallback?) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatId).sendMessage(msg, TIMValueCallBackWarp(callback))
    }


    fun sendGroupMessage(gropId: String, msg: TIMMessage, callback: ImCallback?) {
        TIMManager.getInstance().getConversation(TIMConversationType.Group, gropId).sendMessage(msg, TIMValueCallBackWarp(callback))
    }

    fun sendGroupOnlineMessage(gropId: String, msg: TIMMessage, callback: ImCallback?) {
        TIMManager.getInstance().getConversation(TIMConversationType.Group, gropId).sendOnlineMessage(msg, TIMValueCallBackWarp(callback))
    }

}

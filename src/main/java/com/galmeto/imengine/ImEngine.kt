package com.galmeto.imengine

import com.galmeto.im.call.TCChatRoomListener
import com.quararen.logger.LogUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserProfile
import localim.LocalIm

/**
 * The app's IM engine. init keeps the config and the user's identity; registering a login callback
 * logs in through the IM client (TIMManager) and tells every registered callback the outcome.
 * joinGroup and quitGroup enter and leave the config's big group, and a group's messages go to the
 * TCChatRoomListener set for its id.
 */
object ImEngine {
    private var config: SocketConfig? = null
    private var userInfo: SimpleSocketUserInfoProvider? = null
    private val loginCallbacks = mutableListOf<TIMCallBack>()
    private val chatRoomListeners = mutableMapOf<String, TCChatRoomListener>()

    private val receiver = object : LocalIm.Listener {
        override fun onGroupMessage(groupId: String, type: Int, content: String?, sender: TIMUserProfile?) {
            chatRoomListeners[groupId]?.onReceiveRoomGroupMsg(type, content, sender, groupId)
        }

        override fun onGroupSystemMessage(groupId: String, text: String) {
            chatRoomListeners[groupId]?.onReceiveRoomSystemMsg(text, groupId)
        }

        override fun onGroupDeleted(groupId: String, senderId: String?) {
            chatRoomListeners[groupId]?.onGroupDelete(groupId, senderId)
        }
    }

    @JvmStatic
    fun getInstance(): ImEngine = this

    fun init(config: SocketConfig, userInfo: SimpleSocketUserInfoProvider) {
        this.config = config
        this.userInfo = userInfo
    }

    /** Registering adds the callback and logs in (once init has run); unregistering only removes it. */
    fun registerLoginCallback(callback: TIMCallBack, register: Boolean) {
        if (!register) {
            loginCallbacks.remove(callback)
            return
        }
        loginCallbacks.add(callback)
        val user = userInfo ?: return
        LocalIm.get().setListener(user.getImId(), receiver)
        TIMManager.getInstance().login(user.getImId(), user.getUserSig(), object : TIMCallBack {
            override fun onError(code: Int, desc: String) = loginCallbacks.toList().forEach { it.onError(code, desc) }

            override fun onSuccess() = loginCallbacks.toList().forEach { it.onSuccess() }
        })
    }

    fun joinGroup() {
        val groupId = config?.bigGroupId ?: return
        LocalIm.get().joinGroup(groupId, userInfo!!.getImId(), logged("joinGroup"))
    }

    fun quitGroup() {
        val groupId = config?.bigGroupId ?: return
        LocalIm.get().quitGroup(groupId, userInfo!!.getImId(), logged("quitGroup"))
    }

    fun logout() {
        val user = userInfo ?: return
        TIMManager.getInstance().logout(logged("logout"))
    }

    fun setChatRoomListener(groupId: String, listener: TCChatRoomListener) {
        chatRoomListeners[groupId] = listener
    }

    private fun logged(what: String) = object : TIMCallBack {
        override fun onError(code: Int, desc: String) = LogUtil.d("IM $what failed: $code $desc")

        override fun onSuccess() {}
    }
}

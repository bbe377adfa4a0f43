package com.quararen.c2cmsg

import com.quararen.base.BaseBottomDialog

/** The one-to-one chat as a bottom dialog over the screen in front; the chat's back closes it. */
class MsgC2cChatDialog : BaseBottomDialog() {
    private var chatId = ""
    private var name = ""
    private var face = ""

    fun setChatInfo(chatId: String?, name: String?, face: String?) {
        this.chatId = chatId.orEmpty()
        this.name = name.orEmpty()
        this.face = face.orEmpty()
    }

    override fun getViewLayoutId() = R.layout.dialog_msg_chatlist

    override fun initData() {
        val fragment = MsgC2cChatFragment.newInstance(chatId, name, face, 0)
        fragment.setOnBackListener { dismiss() }
        childFragmentManager.beginTransaction().add(R.id.fl_root, fragment).commit()
    }
}

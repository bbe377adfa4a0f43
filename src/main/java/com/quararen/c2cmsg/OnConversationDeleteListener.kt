package com.quararen.c2cmsg

/** A conversation row's delete and block buttons, with the peer's uid. */
interface OnConversationDeleteListener {
    fun onDeleteConversation(uid: String)

    fun onAddBlack(uid: String)
}

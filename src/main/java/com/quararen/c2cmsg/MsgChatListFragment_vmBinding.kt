/*
 * Sets MsgChatListFragment's c2cMsgVm to a new C2CMsgVm. bind must run before the fragment reads
 * that field.
 */
package com.quararen.c2cmsg

import com.hipi.vm.createVm

class MsgChatListFragment_vmBinding {
    fun bind(target: MsgChatListFragment) {
        target.c2cMsgVm = target.createVm(C2CMsgVm::class.java)
    }
}

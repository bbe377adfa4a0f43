/*
 * Sets StrangerConversationActivity's c2CMsgVm and userVm to new view models. bind must run before
 * the activity reads those fields.
 */
package com.quararen.c2cmsg

import com.hipi.vm.createVm
import com.quararen.base.commonbz.UserVm

class StrangerConversationActivity_vmBinding {
    fun bind(target: StrangerConversationActivity) {
        target.c2CMsgVm = target.createVm(C2CMsgVm::class.java)
        target.userVm = target.createVm(UserVm::class.java)
    }
}

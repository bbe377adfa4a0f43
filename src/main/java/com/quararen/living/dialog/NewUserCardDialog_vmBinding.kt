/*
 * Generated-style binding: fills NewUserCardDialog's @vm userVm and roomVm before they are read;
 * userVm is the screen's, so a black list request outlives the card that closes as it sends it.
 */
package com.quararen.living.dialog

import com.hipi.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.living.RoomVm

class NewUserCardDialog_vmBinding {
    fun bind(target: NewUserCardDialog) {
        target.userVm = target.requireActivity().createVm(UserVm::class.java)
        target.roomVm = target.createVm(RoomVm::class.java)
    }
}

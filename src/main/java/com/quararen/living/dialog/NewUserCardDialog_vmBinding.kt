/* Generated-style binding: fills NewUserCardDialog's @vm userVm and roomVm before they are read. */
package com.quararen.living.dialog

import com.hipi.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.living.RoomVm

class NewUserCardDialog_vmBinding {
    fun bind(target: NewUserCardDialog) {
        target.userVm = target.createVm(UserVm::class.java)
        target.roomVm = target.createVm(RoomVm::class.java)
    }
}

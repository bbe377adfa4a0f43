/* Generated-style binding: fills RoomUsersActivity's @vm roomVm before it is read. */
package com.quararen.living

import com.hipi.vm.createVm

class RoomUsersActivity_vmBinding {
    fun bind(target: RoomUsersActivity) {
        target.roomVm = target.createVm(RoomVm::class.java)
    }
}

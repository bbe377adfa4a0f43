/*
 * Fills the activity's createRoomVm with a CreateRoomVm made by createVm.
 */
package com.quararen.living.create

import com.hipi.vm.createVm

class BlackListActivity_vmBinding {
    fun bind(target: BlackListActivity) {
        target.createRoomVm = createVm(target, CreateRoomVm::class.java)
    }
}

/*
 * Assigns a newly created RoomListVm to RoomClosingActivity.roomListVm when bind is called.
 */
package com.quararen.living

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.base.commonbz.RoomListVm

public class RoomClosingActivity_vmBinding {
    public fun bind(`target`: RoomClosingActivity) {
        target.roomListVm = createVm(target, RoomListVm::class.java, VmType.FROM_NEW)
    }
}

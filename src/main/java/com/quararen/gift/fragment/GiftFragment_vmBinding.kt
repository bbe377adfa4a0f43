/*
 * Assigns new view models to GiftFragment's @vm fields when bind is called.
 */
package com.quararen.gift.fragment

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.base.commonbz.UserVm
import com.quararen.gift.SendGiftVm

public class GiftFragment_vmBinding {
    public fun bind(`target`: GiftFragment) {
        target.userVm = createVm(target, UserVm::class.java, VmType.FROM_NEW)
        target.sendGiftVm = createVm(target, SendGiftVm::class.java, VmType.FROM_NEW)
    }
}

/*
 * Assigns a new GetGifListVm to GuardGiftFragment.getGiftListVm when bind is called.
 */
package com.quararen.gift.fragment

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.gift.GetGifListVm

public class GuardGiftFragment_vmBinding {
    public fun bind(`target`: GuardGiftFragment) {
        target.getGiftListVm = createVm(target, GetGifListVm::class.java, VmType.FROM_NEW)
    }
}

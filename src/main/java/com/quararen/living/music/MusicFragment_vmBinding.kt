/*
 * Assigns a newly created MusicVm to MusicFragment.viewModel when bind is called.
 */
package com.quararen.living.music

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.living.MusicVm

public class MusicFragment_vmBinding {
    public fun bind(`target`: MusicFragment) {
        target.viewModel = createVm(target, MusicVm::class.java, VmType.FROM_NEW)
    }
}

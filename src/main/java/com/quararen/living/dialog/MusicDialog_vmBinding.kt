/*
 * Assigns a newly created MusicVm to MusicDialog.musicVm when bind is called.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.living.MusicVm

public class MusicDialog_vmBinding {
    public fun bind(`target`: MusicDialog) {
        target.musicVm = createVm(target, MusicVm::class.java, VmType.FROM_NEW)
    }
}

/*
 * Assigns a newly created RankVm to RoomRankListFragment.rankVm when bind is called.
 */
package com.quararen.living.fragment

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.living.RankVm

public class RoomRankListFragment_vmBinding {
    public fun bind(`target`: RoomRankListFragment) {
        target.rankVm = createVm(target, RankVm::class.java, VmType.FROM_NEW)
    }
}

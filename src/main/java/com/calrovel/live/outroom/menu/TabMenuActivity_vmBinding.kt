/*
 * Creates TabMenuActivity's @vm view models, GetGifListVm and MiniRoomVm, and stores them in its
 * fields. bind must run before the activity reads them.
 */
package com.calrovel.live.outroom.menu

import com.hipi.vm.createVm
import com.quararen.gift.GetGifListVm
import com.quararen.living.MiniRoomVm

class TabMenuActivity_vmBinding {
    fun bind(target: TabMenuActivity) {
        target.gifListVm = target.createVm(GetGifListVm::class.java)
        target.miniRoomVm = target.createVm(MiniRoomVm::class.java)
    }
}

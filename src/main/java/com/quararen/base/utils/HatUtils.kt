package com.quararen.base.utils

import com.quararen.base.been.HatAddressBean

/** The hats that seats show, as the room's hat list last loaded them. */
object HatUtils {
    var hatAddress: List<HatAddressBean> = emptyList()
        private set

    fun updateHatAddress(list: List<HatAddressBean>?) {
        hatAddress = list.orEmpty()
    }
}

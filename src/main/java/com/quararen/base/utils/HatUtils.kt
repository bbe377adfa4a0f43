package com.quararen.base.utils

import com.quararen.base.been.HatAddressBean

/** The hats of the room's charm leader: each hat's address from the charm value it starts at. */
object HatUtils {
    /** Charm value a hat starts at → its image address, filled from the backend's hat list. */
    val hatAddress = sortedMapOf<Long, String>()

    /** The address of the highest hat that charm reaches, "" below the first. */
    fun updateHatAddress(list: List<HatAddressBean>?) {
        hatAddress.clear()
        list?.forEach { hatAddress[it.charm] = it.url }
    }

    fun getHatUrl(charm: Long): String = hatAddress.headMap(charm + 1).values.lastOrNull() ?: ""
}

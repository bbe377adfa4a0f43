/*
 * Each suspend function forwards one call to service, inherited from BaseReposity, and returns its
 * result unchanged; nothing is cached or caught here.
 */
package com.quararen.base.service.menu

import com.fenrinor.datasource.BaseReposity

/** Passes the main screen's loads to MenuService; a failure reaches the caller. */
class MenuReposity : BaseReposity<MenuService>() {
    suspend fun getGiftList() = service.getGiftList()

    suspend fun getNobInfo() = service.getNobInfo()

    suspend fun getAnnounceList() = service.getAnnounceList()

    suspend fun getActiveInfo() = service.getActiveInfo()

    suspend fun getAuthInfo() = service.getAuthInfo()

    suspend fun getFirstCharge() = service.getFirstCharge()

    suspend fun getXbChargeSwitch() = service.getXbChargeSwitch()

    suspend fun getEmulatorAllowed() = service.getEmulatorAllowed()

    /**
     * Unlike the other loads, this one creates something, and every call sends a new POST.
     */
    suspend fun createLiveRoom() = service.createLiveRoom()
}

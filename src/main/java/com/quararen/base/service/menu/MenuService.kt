/*
 * Body-less suspend POSTs, one per main-screen load, spread over the gift, noble, config, user,
 * pay and room path groups. None sends fields, so none uses @FormUrlEncoded. Retrofit decodes each
 * answer straight into the declared type.
 */
package com.quararen.base.service.menu

import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AnnounceModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.NobInfoModel
import retrofit2.http.POST

/** The main screen's loads behind MenuReposity: gifts, noble level, announcements, activity, verification, first charge, switches, live room. */
interface MenuService {

    @POST("gift2010/gift_list")
    suspend fun getGiftList(): GiftListModel

    @POST("noble2010/nob_info")
    suspend fun getNobInfo(): NobInfoModel

    @POST("config2010/announce_list")
    suspend fun getAnnounceList(): List<AnnounceModel>

    @POST("config2010/active_info")
    suspend fun getActiveInfo(): ActiveModel

    @POST("user2010/auth_info")
    suspend fun getAuthInfo(): AuthInfoModel

    @POST("pay2010/first_charge")
    suspend fun getFirstCharge(): FirstChargeModel

    /**
     * The switch comes back as a bare Boolean, so the response body must decode to one;
     * getEmulatorAllowed works the same way.
     */
    @POST("config2010/xb_charge_switch")
    suspend fun getXbChargeSwitch(): Boolean

    @POST("config2010/emulator_allowed")
    suspend fun getEmulatorAllowed(): Boolean

    /**
     * This POST creates a live room and returns its AvRoomModel rather than only reading data.
     */
    @POST("room2010/create_live")
    suspend fun createLiveRoom(): AvRoomModel
}

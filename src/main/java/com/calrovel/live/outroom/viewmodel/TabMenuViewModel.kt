package com.calrovel.live.outroom.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.ActiveModel
import com.galmeto.base.bean.AnnounceModel
import com.galmeto.base.bean.AuthInfoModel
import com.galmeto.base.bean.AvRoomModel
import com.galmeto.base.bean.FirstChargeModel
import com.galmeto.base.bean.GiftListModel
import com.galmeto.base.bean.NobInfoModel
import com.galmeto.base.bean.SwitchModel
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.UserInfo
import com.quararen.base.been.VersionBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.service.config.ConfigReposity
import com.quararen.base.service.menu.MenuReposity
import com.quararen.base.service.user.UserReposity
import com.quararen.renovace2.RenovaceException
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil

/**
 * The main screen's data, each answer into its LiveData: the user's own info, the gift list, the
 * noble level, the announcements, the activity popup, the update check, the verification for going
 * live and the live room made, the first-charge state and the switches. A failed load leaves its
 * LiveData as it was; the go-live requests show the failure's message.
 */
class TabMenuViewModel(application: Application) : BaseViewModel(application) {
    val updateInfo = MutableLiveData<CommonParseModel<VersionBean>>()
    val userInfoResult = MutableLiveData<CommonParseModel<UserInfo>>()
    val getGiftList = MutableLiveData<CommonParseModel<GiftListModel>>()
    val nobInfo = MutableLiveData<CommonParseModel<NobInfoModel>>()
    val announceList = MutableLiveData<CommonParseModel<List<AnnounceModel>>>()
    val activeInfo = MutableLiveData<CommonParseModel<ActiveModel>>()
    val authInfoResult = MutableLiveData<CommonParseModel<AuthInfoModel>>()
    val avRoomInfo = MutableLiveData<CommonParseModel<AvRoomModel>>()
    val firstChangeInfo = MutableLiveData<FirstChargeModel>()
    val xbChargeSwitch = MutableLiveData<SwitchModel>()
    val emulatorAllowed = MutableLiveData<Boolean>()

    private val menu get() = getRepo(MenuReposity::class.java)
    private val quiet: (RenovaceException) -> Unit = {}

    /** The loads made once, as the screen opens: gifts, noble level, announcements, activity. */
    fun initData() {
        launch({ getGiftList.value = ok(menu.getGiftList()) }, errBlock = quiet)
        launch({ nobInfo.value = ok(menu.getNobInfo()) }, errBlock = quiet)
        launch({ announceList.value = ok(menu.getAnnounceList()) }, errBlock = quiet)
        launch({ activeInfo.value = ok(menu.getActiveInfo()) }, errBlock = quiet)
    }

    /** The backend's config for this screen: whether emulators may use the app. */
    fun loadConfig() {
        launch({ emulatorAllowed.value = menu.getEmulatorAllowed() }, errBlock = quiet)
    }

    fun checkUpdate(platform: String) {
        launch({
            val version = AppUtil.getVersionCode(AppCache.getContext()).toString()
            updateInfo.value = ok(getRepo(ConfigReposity::class.java).getVersion(platform, version))
        }, errBlock = quiet)
    }

    fun refreshUserInfo() {
        launch({ userInfoResult.value = ok(getRepo(UserReposity::class.java).service.fetchOwnInfo("android")) }, errBlock = quiet)
    }

    /** The recharge switch and the first-charge state. */
    fun refreshSwitches() {
        launch({ xbChargeSwitch.value = SwitchModel(menu.getXbChargeSwitch()) }, errBlock = quiet)
        launch({ firstChangeInfo.value = menu.getFirstCharge() }, errBlock = quiet)
    }

    fun getAuthInfo() {
        launch({ authInfoResult.value = ok(menu.getAuthInfo()) })
    }

    fun createLiveRoom() {
        launch({ avRoomInfo.value = ok(menu.createLiveRoom()) })
    }

    private fun <T> ok(data: T?) = CommonParseModel<T>(200, "", data)
}

package com.calrovel.live.outroom.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.calrovel.live.application.AppConfig
import com.galmeto.base.bean.BootModel
import com.galmeto.base.bean.SwitchModel
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.LoginModel
import com.quararen.base.been.VersionBean
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.config.ConfigReposity
import com.quararen.base.service.user.UserReposity
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil

/**
 * The launch screen's data: the stored login, the boot advert, the backend's config and switches,
 * the update check, and the logins, each answer as a CommonParseModel with the backend's code.
 */
class StartViewModel(application: Application) : BaseViewModel(application) {
    private val updateLiveData = MutableLiveData<CommonParseModel<VersionBean>>()
    private val bootLiveData = MutableLiveData<CommonParseModel<BootModel>>()
    private val loginStateLiveData = MutableLiveData<Boolean?>()
    private val autoLoginLiveData = MutableLiveData<CommonParseModel<LoginModel>>()
    private val loginLiveData = MutableLiveData<CommonParseModel<LoginModel>>()
    private val codeLiveData = MutableLiveData<CommonParseModel<Any>>()
    private val configErrorLiveData = MutableLiveData<String>()
    private val switchLiveData = MutableLiveData<SwitchModel>()

    fun getUpdateLiveData() = updateLiveData
    fun getBootLiveData() = bootLiveData
    fun getLoginStateLiveData() = loginStateLiveData
    fun getAutoLoginLiveData() = autoLoginLiveData
    fun getLoginLiveData() = loginLiveData
    fun getCodeLiveData() = codeLiveData
    fun getConfigErrorLiveData() = configErrorLiveData
    fun getSwitchLiveData() = switchLiveData

    /** The home-tab switch, under the name the main screen reads it by: the same LiveData. */
    val tabHomeSwitch get() = switchLiveData

    private val config get() = getRepo(ConfigReposity::class.java)
    private val user get() = getRepo(UserReposity::class.java)

    /** The login state: null with no stored login, true with the user's data too, false to refresh it. */
    fun initData() {
        loginStateLiveData.value = UserInfoManager.getLoginModel()?.let { UserInfoManager.hasUserInfo() }
    }

    fun startFetch() {
        fetchConfig()
        launch({
            val advert = config.getAdverts("boot")?.firstOrNull()
            bootLiveData.value = CommonParseModel(200, "", BootModel(advert?.img ?: "", advert?.href ?: "", advert?.title ?: ""))
        }, errBlock = { bootLiveData.value = CommonParseModel(it.code, it.msg, BootModel()) })
        loadTabHomeSwitch()
        launch({
            val version = AppUtil.getVersionCode(AppCache.getContext()).toString()
            updateLiveData.value = CommonParseModel(200, "", config.getVersion(AppConfig.platform.toString(), version))
        }, errBlock = {})
    }

    /** The home-tab switch: whether the main screen shows the room tab. */
    fun loadTabHomeSwitch() {
        launch({ switchLiveData.value = SwitchModel(config.getFlag() == true) }, errBlock = {})
    }

    /** The backend's develop config: its hosts. */
    fun fetchConfig() {
        launch({
            EnvironmentConfig.getInstance().setImDevelopBean(config.getImDevelop(AppConfig.platform.toString()))
        }, errBlock = { configErrorLiveData.value = it.msg })
    }

    /** No host answered: the app goes on with the config it has, and says so. */
    fun handleConfigError() {
        toast(configErrorLiveData.value)
    }

    fun autoLogin(type: String) = login(autoLoginLiveData) { config.getLogin(type) }

    fun oauthLogin(appid: String, appkey: String, token: String, imei: String) = login(loginLiveData) {
        user.service.loginWithProfile("1", "", "", token, "", "", "", "", "", imei)
    }

    fun thirdPartyLogin(referer: String, name: String, face: String, gender: String, imei: String, unionid: String) =
        login(loginLiveData) { user.service.loginWithThirdParty("3", face, unionid, unionid, gender, name) }

    fun sendCode(mobile: String) {
        launch({
            codeLiveData.value = user.getOverseasSms(mobile, "86", UserInfoManager.getUid(), "1").let {
                CommonParseModel<Any>(it.code, it.message, it.data)
            }
        }, errBlock = { codeLiveData.value = CommonParseModel(it.code, it.msg, null) })
    }

    fun codeLogin(mobile: String, code: String) = login(loginLiveData) { user.loginPhone(mobile, code) }

    private fun login(liveData: MutableLiveData<CommonParseModel<LoginModel>>, request: suspend () -> LoginModel?) {
        launch({ liveData.value = CommonParseModel(200, "", request()) },
            errBlock = { liveData.value = CommonParseModel(it.code, it.msg, null) })
    }
}

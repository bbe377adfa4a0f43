package com.calrovel.live.outroom.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.MineTitleModel
import com.hipi.vm.BaseViewModel
import com.quararen.base.been.UserInfo
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.user.UserReposity
import com.quararen.renovace2.RenovaceException

/**
 * The mine tab's data: the user's own info, the user's titles, and wearing or taking off one. A
 * failed title request's message goes to showToastLiveData; a failed info request is toasted.
 */
class MineViewModel(application: Application) : BaseViewModel(application) {
    val userInfoLiveData = MutableLiveData<CommonParseModel<UserInfo>>()
    val titleList = MutableLiveData<CommonParseModel<MutableList<MineTitleModel>>>()
    val useResult = MutableLiveData<CommonParseModel<Any>>()
    val showToastLiveData = MutableLiveData<String>()

    private val user get() = getRepo(UserReposity::class.java)
    private val toastError: (RenovaceException) -> Unit = { showToastLiveData.value = it.msg }

    fun loadUserInfo() {
        launch({ userInfoLiveData.value = CommonParseModel(200, "", user.getOwnInfo("android")) })
    }

    fun loadTitles() {
        launch({
            titleList.value = CommonParseModel(200, "", user.getTitleList(UserInfoManager.getUid()).toMutableList())
        }, errBlock = toastError)
    }

    /** isUse 0 wears the title lid in place of the one worn; 1 takes it off. */
    fun useTitle(lid: Int, isUse: Int) {
        launch({ useResult.value = user.useTitle(lid.toString(), isUse.toString()) }, errBlock = toastError)
    }
}

package com.galmeto.base.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.service.RankReposity
import com.hipi.vm.BaseViewModel
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch

/** A guardian ranking, page by page; a failed request is toasted. */
class GuardDetailViewModel(application: Application) : BaseViewModel(application) {
    val guardListLiveData = MutableLiveData<CommonListResult<GuardianModel>>()

    /** type: daily, week or total. */
    fun getGuardListInfo(uid: String, type: String, page: Int) {
        launch({ guardListLiveData.value = getRepo(RankReposity::class.java).getGuardList(uid, type, page) })
    }
}

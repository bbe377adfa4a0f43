/*
 * Fetches share information for the signed-in user through WebViewReposity and passes each parsed
 * result to shareUserLiveData. Errors are only printed.
 */
package com.calrovel.live.fragment.level

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.hipi.vm.BaseViewModel
import com.galmeto.base.bean.ShareuserModel
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.ext.getRepo
import com.quararen.base.helper.UserInfoManager
import com.galmeto.base.service.WebViewReposity
import io.reactivex.functions.Consumer

class WebViewModel(application: Application): BaseViewModel(application)  {

    fun requestShareUser(){
        getRepo(WebViewReposity::class.java).usershare(UserInfoManager.userIdtoString).subscribe(Consumer<CommonParseModel<ShareuserModel>> {
            shareUserLiveData.postValue(it)
        }, Consumer<Throwable> {
            it.printStackTrace()
        })
    }

    /**
     * Created lazily on first access, so requestShareUser and every observer use the same
     * instance.
     */
    val shareUserLiveData: MutableLiveData<CommonParseModel<ShareuserModel>> by lazy {
        MutableLiveData<CommonParseModel<ShareuserModel>>()
    }
}

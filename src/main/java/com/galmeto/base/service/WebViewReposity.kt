package com.galmeto.base.service

import com.fenrinor.datasource.BaseReposity
import com.galmeto.base.bean.ShareuserModel
import com.quararen.base.been.base.CommonParseModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/** The web pages' requests, as Observables that run off the main thread. */
class WebViewReposity : BaseReposity<WebViewService>() {

    /** The share card of the user uid. */
    fun usershare(uid: String): Observable<CommonParseModel<ShareuserModel>> =
        service.usershare(uid).subscribeOn(Schedulers.io())
}

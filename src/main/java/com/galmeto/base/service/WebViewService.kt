package com.galmeto.base.service

import com.galmeto.base.bean.ShareuserModel
import com.quararen.base.been.base.CommonParseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The calls behind WebViewReposity. */
interface WebViewService {

    /**
     * 用户分享信息
     */
    @FormUrlEncoded
    @POST("web2010/user_share")
    fun usershare(@Field("uid") uid: String): Observable<CommonParseModel<ShareuserModel>>
}

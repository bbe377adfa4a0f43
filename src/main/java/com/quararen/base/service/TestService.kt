package com.quararen.base.service

import com.quararen.base.been.HttpResPonseBeen
import com.quararen.base.been.ImageDataResponseBody
import com.quararen.base.been.MineBean
import com.quararen.base.been.UserInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The calls behind TestReposity. The cached ones are GETs whose path and query match the cache keys
 * TestReposity builds, for example "c?a=3".
 */
interface TestService {

    @GET("c")
    suspend fun mineList(@Query("a") a: Int): List<MineBean>

    @FormUrlEncoded
    @POST("test2010/user_info")
    suspend fun getUserInfo(@Field("id") id: String): HttpResPonseBeen<UserInfo>

    @FormUrlEncoded
    @POST("test2010/mine_lists")
    suspend fun getMineLists(@Field("a") a: Int): List<List<MineBean>>

    @GET("d")
    fun mineListObservable(@Query("a") a: Int): Observable<List<MineBean>>

    @GET("b")
    suspend fun count(@Query("a") a: Int): Int

    @GET("getImageWithFlow")
    suspend fun getImageWithFlow(@Query("type") type: String): ImageDataResponseBody
}

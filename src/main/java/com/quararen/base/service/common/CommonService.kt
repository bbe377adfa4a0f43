/*
 * Declares the Retrofit endpoints behind CommonReposity as suspend functions, so each request
 * suspends the calling coroutine until it completes. The POST methods are form-encoded and send
 * every @Field argument as a named form value. The GET methods take no arguments.
 */
package com.quararen.base.service.common

import com.quararen.base.been.HeartbeatListBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.MatchUserBean
import com.quararen.base.been.RankBean
import com.quararen.base.been.RoomRadioCharmRankBean
import com.quararen.base.been.SearchItemBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.annotation.AutoApi
import com.galmeto.base.bean.DynamicBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CommonService {

    /**
     * 搜索电台
     */
    @AutoApi
    @POST("radio2006/search")
    @FormUrlEncoded
    suspend fun searchRadio(
        @Field("page") page: String, @Field("type") type: String, @Field("keyword") keyword: String
    ): HttpPageDataBean<SearchItemBean>

    /**
     * 排行榜
     */
    @AutoApi
    @POST("gift/rank_list_one")
    @FormUrlEncoded
    suspend fun getRankList(@Field("type") type: String): List<RankBean>

    /**
     * Same form body as getRankList, carrying only the type field, but sent to a different path.
     */
    @AutoApi
    @POST("chat2006/radio_external_rank")
    @FormUrlEncoded
    suspend fun getRoomRadioCharmRank(@Field("type") type: String): RoomRadioCharmRankBean

    /**
     * Takes no parameters, so the request carries no fields from the caller.
     */
    @AutoApi
    @GET("heartbeat2010/match_user")
    suspend fun getMatchUser(): MatchUserBean

    /**
     * This is the only endpoint here whose result type is nullable; the others are declared
     * non-null.
     */
    @AutoApi
    @GET("heartbeat2010/user_list")
    suspend fun getHeartbeatList(): HeartbeatListBean?

    /**
     * 广场动态，分页
     */
    @AutoApi
    @POST("dynamic2010/dynamic_list")
    @FormUrlEncoded
    suspend fun getDynamicList(@Field("page") page: String): CommonListResult<DynamicBean>

    /**
     * 点赞(action 1)或取消点赞(action 2)
     */
    @AutoApi
    @POST("dynamic2010/dynamic_like")
    @FormUrlEncoded
    suspend fun likeDynamic(@Field("id") id: String, @Field("action") action: String): CommonParseModel<Any>
}

package com.galmeto.base.service

import com.galmeto.base.bean.CollectionModel
import com.galmeto.base.bean.GiftWallModel
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.user.UserInfoModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The calls behind RankReposity. */
interface RankService {

    /** The guardians of uid in period type (daily, week, total), a page of them. */
    @FormUrlEncoded
    @POST("chat2006/guard_list")
    suspend fun getGuardList(@Field("uid") uid: String, @Field("type") type: String,
                             @Field("page") page: Int): CommonListResult<GuardianModel>

    /** The page of user_id as the viewer uid sees it. */
    @FormUrlEncoded
    @POST("user2010/home_page_info")
    suspend fun getHomePageInfo(@Field("user_id") userId: String, @Field("uid") uid: String,
                                @Field("type") type: String): UserInfoModel

    /** 礼物墙 */
    @FormUrlEncoded
    @POST("user2010/gift_wall")
    suspend fun getGiftWall(@Field("user_id") userId: String, @Field("page") page: Int): CommonListResult<GiftWallModel>

    @FormUrlEncoded
    @POST("chat1009/collection_rank")
    suspend fun getCollectionRank(@Field("type") type: Int): CommonListResult<CollectionModel>
}

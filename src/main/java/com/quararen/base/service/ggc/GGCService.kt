/*
 * Retrofit interface of suspend POSTs under ggc2010. getCategories sends no body; the other two
 * are form-encoded and identify the user by uid and type.
 */
package com.quararen.base.service.ggc

import com.quararen.base.been.BaseBean
import com.quararen.base.been.ggc.GreatGodDetailBean
import com.quararen.base.been.ggc.GreateGodCateGories
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Great-god categories, details and applications behind GGCReposity. */
interface GGCService {

    @POST("ggc2010/categories")
    suspend fun getCategories(): List<GreateGodCateGories>

    @FormUrlEncoded
    @POST("ggc2010/great_god_detail")
    suspend fun getGreatGodDetail(@Field("uid") uid: String, @Field("type") type: String): GreatGodDetailBean

    /**
     * All seven fields are sent as strings, so categories reaches the backend as one string in
     * whatever form the caller builds. Only a BaseBean comes back.
     */
    @FormUrlEncoded
    @POST("ggc2010/great_god_apply")
    suspend fun submitGreatGodApply(
        @Field("uid") uid: String,
        @Field("type") type: String,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("id_card") idCard: String,
        @Field("categories") categories: String,
        @Field("extra") extra: String
    ): BaseBean
}

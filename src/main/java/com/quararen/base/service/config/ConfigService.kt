/*
 * Retrofit interface in which every call is a suspend POST under config2010, decoded straight into
 * its return type. Calls with fields are form-encoded. getEmoji, getEmojiGroups and getFlag send
 * no fields, so they carry no @FormUrlEncoded, which Retrofit rejects without a field.
 */
package com.quararen.base.service.config

import com.quararen.base.been.AdvertBean
import com.quararen.base.been.BannerBean
import com.quararen.base.been.IMDevelopBean
import com.quararen.base.been.LoginModel
import com.quararen.base.been.VersionBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.im.EmojiBean
import com.quararen.base.been.im.EmojiGroupBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Login, advert, banner, IM, version, emoji and config lookups behind ConfigReposity. */
interface ConfigService {

    /**
     * type is sent as a form field, and the answer decodes directly into a LoginModel with no
     * wrapper.
     */
    @FormUrlEncoded
    @POST("config2010/login")
    suspend fun getLogin(@Field("type") type: String): LoginModel

    @FormUrlEncoded
    @POST("config2010/adverts")
    suspend fun getAdverts(@Field("position") position: String): List<AdvertBean>

    @FormUrlEncoded
    @POST("config2010/banners")
    suspend fun getBanners(@Field("type") type: String): List<BannerBean>

    @FormUrlEncoded
    @POST("config2010/im_develop")
    suspend fun getImDevelop(@Field("type") type: String): IMDevelopBean

    @FormUrlEncoded
    @POST("config2010/version")
    suspend fun getVersion(@Field("platform") platform: String, @Field("version") version: String): VersionBean

    @POST("config2010/emoji")
    suspend fun getEmoji(): EmojiBean

    /**
     * Like getBanners, but sends position alongside type.
     */
    @FormUrlEncoded
    @POST("config2010/banners_by_position")
    suspend fun getBannersByPosition(@Field("type") type: String, @Field("position") position: String): List<BannerBean>

    @POST("config2010/emoji_groups")
    suspend fun getEmojiGroups(): CommonListResult<EmojiGroupBean>

    /**
     * Both group and key go in the form, and the value is decoded as a plain String.
     */
    @FormUrlEncoded
    @POST("config2010/config_value")
    suspend fun getConfigValue(@Field("group") group: String, @Field("key") key: String): String

    @POST("config2010/flag")
    suspend fun getFlag(): Boolean
}

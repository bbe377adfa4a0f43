/*
 * Retrofit interface for room lists, all suspend POSTs under room2010. The two without parameters
 * send no body. The rest are form-encoded, and every value, numbers included, is passed as a
 * String.
 */
package com.quararen.base.service.room

import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.PartyRoomItemBean
import com.quararen.base.been.RadioRoomItemBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.room.PersonRoomItemBean
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The home screen's room lists. */
interface RoomListService {

    @POST("room2010/radio_room_list")
    suspend fun fetchRadioRoomList(): List<RadioRoomItemBean>

    @POST("room2010/voice_room_list")
    suspend fun fetchVoiceRoomList(): VoiceModel

    /**
     * The result is wrapped in CommonListResult rather than returned as a bare list.
     */
    @FormUrlEncoded
    @POST("room2010/voice_host_list")
    suspend fun fetchVoiceHostList(@Field("user_id") user_id: String): CommonListResult<VoiceHostModel>

    @FormUrlEncoded
    @POST("room2010/party_room_list")
    suspend fun fetchPartyRoomList(@Field("mood_no") mood_no: String): List<PartyRoomItemBean>

    @FormUrlEncoded
    @POST("room2010/recommend_party_rooms")
    suspend fun fetchRecommendPartyRooms(@Field("state") state: String): List<PartyRoomItemBean>

    /**
     * Returns one page wrapped in HttpPageDataBean. Only order_type is sent, so no page number is
     * part of this request.
     */
    @FormUrlEncoded
    @POST("room2010/person_room_page")
    suspend fun fetchPersonRoomPage(@Field("order_type") order_type: String): HttpPageDataBean<PersonRoomItemBean>

    /**
     * The only call with explicit size and page. Both are strings, so the caller converts the
     * numbers, e.g. "20" and "1".
     */
    @FormUrlEncoded
    @POST("room2010/live_list")
    suspend fun fetchLiveList(
        @Field("user_id") user_id: String, @Field("type") type: String, @Field("size") size: String,
        @Field("page") page: String, @Field("state") state: String
    ): CommonListResult<LiveModel>
}

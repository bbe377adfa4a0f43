/*
 * Declares the Retrofit endpoints that the room features call: room lists and labels, mic changes,
 * radio rooms, ranks, egg smashing, red packets, the music library, blacklists, and joining or
 * closing rooms. Every method is a suspend function, so callers run it in a coroutine and get back
 * the parsed body or a thrown exception. With Retrofit, a non-null return type throws when the
 * body is null, while a nullable one gives null. Only the @TTService methods return
 * CommonParseModel or CommonListResult wrappers, and their paths are all under voice/chat or q100.
 * The rest return beans directly. The interface keeps no state, so any order between calls, such
 * as joining before changing mic, is left to the caller.
 */
package com.quararen.base.service.room

import com.quararen.base.TTService
import com.quararen.base.been.BannerBean
import com.quararen.base.been.BaseBean
import com.quararen.base.been.BlackUserBean
import com.quararen.base.been.ExchangeBean
import com.quararen.base.been.ExchangeGiftBean
import com.quararen.base.been.GuardBean
import com.quararen.base.been.GuardWeekRankBean
import com.quararen.base.been.HatAddressBean
import com.quararen.base.been.MakeFriendBean
import com.quararen.base.been.ManagerBean
import com.quararen.base.been.ManagerInfoBean
import com.quararen.base.been.MusicBean
import com.quararen.base.been.PitMikeBean
import com.quararen.base.been.ReconnectionBean
import com.quararen.base.been.RoleSetBean
import com.quararen.base.been.RoomRadioCharmRank1Bean
import com.quararen.base.been.RoomRankBean
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UinfoModel
import com.quararen.base.been.UserInfo
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.quararen.base.been.im.RedPacketBaseBean
import com.quararen.base.been.im.RedPacketBean
import com.quararen.base.been.room.AppearBean
import com.quararen.base.been.room.ApplyInfoList
import com.quararen.base.been.room.CreateChatBean
import com.quararen.base.been.room.EggIndexBean
import com.quararen.base.been.room.EggRankBean
import com.quararen.base.been.room.EggRecordBean
import com.quararen.base.been.room.FollowResultBean
import com.quararen.base.been.room.GiftInfo
import com.quararen.base.been.room.GotRedPacketBean
import com.quararen.base.been.room.JackpotBean
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.been.room.LiveFinishBean
import com.quararen.base.been.room.MicStatusBean
import com.quararen.base.been.room.MsgHistoryBean
import com.quararen.base.been.room.PitHouseBean
import com.quararen.base.been.room.RadioHourInfoBean
import com.quararen.base.been.room.RedPacketRankBean
import com.quararen.base.been.room.RoomListBean
import com.quararen.base.been.room.RoomUserInfo
import com.quararen.base.been.room.RoomlabelBean
import com.quararen.base.been.room.TextStatusBean
import com.galmeto.annotation.AutoApi
import com.galmeto.annotation.NetworkFetchStrategy
import com.galmeto.annotation.SpCache
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface RoomService {
    @FormUrlEncoded
    @POST("new2009/pit_info")
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    suspend fun getPitInfo(@Field("room_id") roomId: String): ArrayList<UserInfo>

    /**
     * 获取守护团周榜
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/regiment_rank_list")
    suspend fun getRegimentRankList(@Field("room_id") roomId: String): List<GuardWeekRankBean>

    /**
     * 获取房间列表
     */
    @AutoApi
    @FormUrlEncoded
    @POST("new2009/station_room_list")
    suspend fun getStationRoomList(@Field("page") page: String): RoomListBean

    /**
     * The return type RadioHourInfoBean is non-null, so an empty response body surfaces as an
     * exception in the caller's coroutine instead of a null value. Callers that can see an empty
     * answer must catch it.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_hour_info")
    suspend fun getRadioHourInfo(@Field("room_id") roomId: String): RadioHourInfoBean

    /**
     * 获取交友广场信息
     */
    @AutoApi
    @GET("draw2009/square_info")
    suspend fun getSquareInfo(): List<MakeFriendBean>?

    /**
     * 获取银蛋历史记录
     */
    @AutoApi
    @FormUrlEncoded
    @POST("info2009/silver_egg_record")
    suspend fun getSilverEggRecord(@Field("page") page: String): EggRecordBean?

    /**
     * 获取银蛋规则文档
     */
    @AutoApi
    @GET("info2009/silver_egg_rule")
    suspend fun getSilverEggRule(): String?

    /**
     * 获取银蛋大奖列表
     */
    @AutoApi
    @GET("info2009/silver_egg_jackpot")
    suspend fun getSilverEggJackpot(): List<JackpotBean>?

    /**
     * 获取银蛋排行
     */
    @AutoApi
    @FormUrlEncoded
    @POST("info2009/silver_egg_rank")
    suspend fun getSilverEggRank(@Field("type") type: String): List<EggRankBean>?

    /**
     * 创建密友房
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/chat_create")
    suspend fun createChat(@Field("uid") uid: String,
                           @Field("name") name: String,
                           @Field("icon") icon: String,
                           @Field("backdrop") backdrop: String,
                           @Field("type") type: String,
                           @Field("way") way: String,
                           @Field("password") password: String,
                           @Field("note") note: String,
                           @Field("label") label: String,
                           @Field("topic") topic: String,
                           @Field("hat") hat: String): CommonParseModel<CreateChatBean>?

    /**
     * 修改密友房
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_set")
    suspend fun setChatInfo(@Field("uid") uid: String,
                            @Field("room_id") roomId: String,
                            @Field("name") name: String,
                            @Field("icon") icon: String,
                            @Field("backdrop") backdrop: String,
                            @Field("type") type: String,
                            @Field("way") way: String,
                            @Field("password") password: String,
                            @Field("note") note: String,
                            @Field("label") label: String,
                            @Field("topic") topic: String): CommonParseModel<BaseBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/chat_switch")
    suspend fun switchChat(@Field("uid") uid: String,
                           @Field("room_id") roomId: String,
                           @Field("type") type: String): CommonParseModel<BaseBean>?
    /**
     * 关闭密友房
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/chat_close")
    suspend fun closeChat(@Field("uid") uid: String,
                          @Field("room_id") roomId: String,
                          @Field("user_id") userId: String,
                          @Field("type") type: String): CommonParseModel<BaseBean>?

    /**
     * 上下麦
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_change")
    suspend fun changeChatMic(@Field("uid") uid: String,
                              @Field("room_id") roomId: String,
                              @Field("way") way: String): CommonParseModel<MicStatusBean>?

    /**
     * 上下麦
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_change")
    suspend fun changeRadioMic(
        @Field("room_id") roomId: String,
        @Field("way") way: String): MicStatusBean

    /**
     *  房间是否被锁，  密友房
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_lock")
    suspend fun lockChat(@Field("uid") uid: String,
                         @Field("room_id") roomId: String,
                         @Field("way") way: String,
                         @Field("type") type: String): CommonParseModel<MicStatusBean>?

    /**
     *  房间是否被锁，
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_lock")
    suspend fun lockRadioChat(@Field("room_id") roomId: String,
                         @Field("way") way: String,
                         @Field("type") type: String): MicStatusBean

    /**
     * 电台禁言
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_switch")
    suspend fun switchRadioChat(@Field("room_id") roomId: String,
                                @Field("is_forbidden") isForbidden: String): BaseBean

    /**
     * applyChat and applyRadioChat below look like a pair but build different requests. This
     * voice/chat form sends uid explicitly and returns a nullable CommonParseModel<BaseBean>. The
     * radio form sends only room_id and returns a bare non-null BaseBean, which throws on a null
     * body.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_apply")
    suspend fun applyChat(@Field("uid") uid: String, @Field("room_id") roomId: String) : CommonParseModel<BaseBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_apply")
    suspend fun applyRadioChat(@Field("room_id") roomId: String) : BaseBean

    /**
     * 申请列表
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_apply_list")
    suspend fun getChatApplyList(@Field("room_id") roomId: String):  CommonListResult<UserInfo>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/chat_info")
    suspend fun getChatHostInfo(@Field("room_id") roomId: String) : JoinChatBean.HostInfoBean?

    @AutoApi
    @GET("chat2002/egg_rule")
    suspend fun getEggRule(): String?

    @AutoApi
    @FormUrlEncoded
    @POST("chat1009/egg_rank")
    suspend fun getEggRank(@Field("type") type: String): List<EggRankBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_report")
    suspend fun reportChat( @Field("uid") uid: String,
                            @Field("id") id: String,
                            @Field("report_object") reportObject: String,
                            @Field("type") type: String): CommonParseModel<BaseBean>?


    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_kick")
    suspend fun kickChatUser(@Field("room_id") roomId: String,
                             @Field("user_id") userId: String,
                             @Field("uid") uid: String) : CommonParseModel<Any>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_forbid")
    suspend fun forbidChatUser(@Field("room_id") roomId: String,
                               @Field("user_id") uid: String,
                               @Field("type") auth: String,
                               @Field("uid") ouid: String):  CommonParseModel<MicStatusBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("q100/uinfo")
    suspend fun getUserInfo(@Field("uid") uid: String,
                            @Field("muid") muid: String,
                            @Field("room_id") roomId: String):  CommonParseModel<UinfoModel>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/buy_guard")
    suspend fun buyGuard(@Field("room_id") roomId: String,
                         @Field("type") type: String):  BaseBean

    /**
     * Posts only room_id and expects a non-null AppearBean, the same type reportSpeak returns. A
     * missing body therefore throws rather than returning null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("radio2006/stayReport")
    suspend fun reportStay(@Field("room_id") roomId: String):  AppearBean

    /**
     * content travels as a form field, so Retrofit URL-encodes it into the body. Callers pass raw
     * text, and spaces or non-ASCII characters need no escaping on their side. The result is a
     * non-null AppearBean, as with reportStay.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("radio2006/speakReport")
    suspend fun reportSpeak(@Field("room_id") roomId: String,
                            @Field("content") content: String):  AppearBean


    /**
     * Returns a single nullable BannerBean for one room_id. getRadioBanners returns a nullable
     * ArrayList<BannerBean> instead, so the two results cannot be handled by the same code without
     * adapting one of them.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("room2010/anniversary_banner_data")
    suspend fun getAnniversaryBanner(@Field("room_id") roomId: String):  BannerBean?

    @AutoApi
    @GET("chat1008/get_room_label")
    suspend fun getRoomLabels():  List<RoomlabelBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("new2009/personal_room_list")
    suspend fun getPersonalRoomList(@Field("page") page: String):  RoomListBean

    /**
     * getStationRoomList, getPersonalRoomList and this method send the same single page field and
     * all return a non-null RoomListBean; they differ only by path. page is a String, so callers
     * convert the number themselves: page 2 goes out as page=2.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("new2009/party_room_list")
    suspend fun getPartyRoomList(@Field("page") page: String):  RoomListBean

    /**
     * A GET with no parameters that returns the same List<RoomlabelBean>? type as getRoomLabels
     * but from a different path. The two label lists are fetched separately, and either may be
     * null.
     */
    @AutoApi
    @GET("chat2006/radio_room_label")
    suspend fun getRadioRoomLabels():  List<RoomlabelBean>?

    /**
     * 创建电台
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_chat_create")
    suspend fun createRadioChat(@Field("name") name: String,
                                @Field("icon") icon: String,
                                @Field("note") note: String,
                                @Field("label") label: String,
                                @Field("backdrop") backdrop: String): CreateChatBean

    /**
     * 设置电台
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_set")
    suspend fun setRadioChatInfo(@Field("room_id") roomId: String,
                            @Field("name") name: String,
                            @Field("icon") icon: String,
                            @Field("note") note: String,
                            @Field("label") label: String,
                            @Field("type") type: String,
                            @Field("backdrop") backdrop: String): BaseBean

    /**
     * 关闭电台
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_chat_close")
    suspend fun closeRadioChat(@Field("room_id") roomId: String): LiveFinishBean?

    /**
     * 电台上麦
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_barley")
    suspend fun applyRadioBarley(@Field("room_id") roomId: String,
                                 @Field("user_id") userId: String,
                                 @Field("way") way: String) : MicStatusBean

    /**
     *  申请上麦
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_audit_apply")
    suspend fun applyRadioAudit(@Field("room_id") roomId: String,
                                 @Field("type") type: String,
                                 @Field("user_id") userId: String) : MicStatusBean

    /**
     * 电台下麦
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_down")
    suspend fun downRadioMic(@Field("room_id") roomId: String,
                             @Field("user_id") userId: String) : MicStatusBean

    /**
     * 电台上麦申请列表
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_chat_apply_list")
    suspend fun getRadioApplyList(@Field("room_id") roomId: String) : ApplyInfoList

    /**
     * Sends three String fields (type, position, room_id) and returns a nullable list. Because all
     * three are Strings, swapping positional arguments still compiles, so named arguments guard
     * the order.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("room2010/radio_banner_info")
    suspend fun getRadioBanners(@Field("type") type: String,
                                @Field("position") position: String,
                                @Field("room_id") roomId: String):  ArrayList<BannerBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_rank_list")
    suspend fun getRadioRankList(@Field("room_id") roomId: String,
                                 @Field("type") type: String) : RoomRankBean

    /**
     * Unlike getRadioRankList, which is keyed by room_id, this rank is requested with anchor_id
     * and type and parsed into RoomRadioCharmRank1Bean. Passing a room id here would compile but
     * send the wrong key's value.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_external_rank")
    suspend fun getRadioExternalRank(@Field("anchor_id") anchorId: String,
                                 @Field("type") type: String) : RoomRadioCharmRank1Bean

    /**
     * Carries no room_id, only content and type, so the message is not tied to any room by this
     * request. The non-null BaseBean return throws if the body is empty.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/chat_square")
    suspend fun postSquareMessage(@Field("content") content: String,
                                 @Field("type") type: String) : BaseBean

    /**
     * Sends only room_id and expects a non-null ReconnectionBean. When the body is missing the
     * call throws, so a reconnect path has to handle the exception rather than a null.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat1006/chat_reconnection")
    suspend fun reconnectChat(@Field("room_id") roomId: String) : ReconnectionBean


    /**
     * 获取银蛋状态
     */
    @AutoApi
    @GET("info2009/silver_egg_index")
    suspend fun getSilverEggIndex():  EggIndexBean

    /**
     * 获取金蛋状态
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2009/egg_index")
    suspend fun getEggIndex(@Field("room_id") roomId: String):  EggIndexBean

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/room_uid_list")
    suspend fun getRoomUidList(
        @Field("room_id") room_id: String
    ): List<UserInfo>?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/regiment_info")
    suspend fun getRegimentInfo(
        @Field("room_id") room_id: String
    ): GuardBean?

    @AutoApi
    @FormUrlEncoded
    @POST("room2010/set_wheat_down_time")
    suspend fun setWheatDownTime(
        @Field("wheat_str") wheatStr: String,
        @Field("room_id") room_id: String
    ): HashMap<String, String>?


    @FormUrlEncoded
    @POST("chat2006/single_info")
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    suspend fun getSingleUserInfo(
        @Field("room_id") room_id: String,
        @Field("user_id") user_id: String
    ): SingleUserInfo

    /**
     * 获取房主信息（带缓存）
     */
    @FormUrlEncoded
    @POST("make2010/house_owner_info")
    @SpCache(fetchStrategy = NetworkFetchStrategy.Both)
    suspend fun getHouseOwnerInfo(@Field("room_id") roomId: String): UserInfo

    /**
     * 获取房主信息
     */
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/house_owner_info")
    suspend fun requestHouseOwnerInfo(@Field("room_id") roomId: String): UserInfo?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2002/super_room_close")
    suspend fun closeSuperRoom(@Field("room_id") roomId: String): BaseBean?

    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/sociaty_chat_close")
    suspend fun closeSociatyChat(@Field("room_id") roomId: String): LiveFinishBean?

    @AutoApi
    @FormUrlEncoded
    @POST("new2009/hat_switch")
    suspend fun switchHat(@Field("type") type: String,
                          @Field("room_id") roomId: String): BaseBean?

    @AutoApi
    @FormUrlEncoded
    @POST("new2009/set_deploy_list")
    suspend fun setDeployList(@Field("type") type: String,
                              @Field("room_id") roomId: String,
                              @Field("content") content: String): BaseBean?

    @AutoApi
    @FormUrlEncoded
    @POST("new2009/get_deploy_list")
    suspend fun getDeployList(@Field("type") type: String): List<String>?

    /**
     * 购买银锤
     *      number: 数量
     */
    @AutoApi
    @FormUrlEncoded
    @POST("info2009/buy_silver_hammer")
    suspend fun buySilverHammer(@Field("number") number: String): BaseBean?

    /**
     * 购买锤子
     *      number: 数量
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat1009/buy_hammer")
    suspend fun buyHammer(@Field("number") number: String): BaseBean?

    /**
     * 砸金蛋历史记录
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat1009/egg_record")
    suspend fun getEggRecord(@Field("page") page: String): EggRecordBean?
    /**
     * 砸蛋
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2009/smash_egg")
    suspend fun smashEgg(@Field("room_id") roomId: String,
                         @Field("type") type: String,
                         @Field("show") show: String): List<GiftInfo>?

    /**
     * 砸蛋
     */
    @AutoApi
    @FormUrlEncoded
    @POST("info2009/smash_silver_egg")
    suspend fun smashSilverEgg(@Field("room_id") roomId: String,
                         @Field("type") type: String,
                         @Field("show") show: String): List<GiftInfo>?

    @AutoApi
    @GET("chat2002/egg_jackpot")
    suspend fun getEggJackpot(): List<JackpotBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/room_list_info")
    suspend fun getRoomListInfo(@Field("uid") uid: String,
                                @Field("room_id") roomId: String): CommonListResult<UserInfo>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/pit_info")
    suspend fun getPitHouseInfo(@Field("uid") uid: String,
                                @Field("room_id") roomId: String): CommonParseModel<PitHouseBean>

    /**
     * Posts room_id to a make2010 path and returns a non-null PitMikeBean. It is a separate
     * request from the cached getPitInfo and from the two voice/chat pit_info calls, which take a
     * uid as well.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/pit_mike_info")
    suspend fun getPitMikeInfo(@Field("room_id") roomId: String): PitMikeBean

    /**
     * Builds exactly the same request as getPitHouseInfo: the same path, the same uid and room_id
     * fields and the same CommonParseModel<PitHouseBean> result. The two are interchangeable at
     * the HTTP level, and editing one does not change the other.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/pit_info")
    suspend fun getPitHouseDetail(@Field("uid") uid: String,
                                  @Field("room_id") roomId: String): CommonParseModel<PitHouseBean>

    /**
     * 搜索音乐
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/my_music_search")
    suspend fun searchMusic(@Field("uid") uid: String,
                            @Field("keyword") keyword: String): CommonListResult<MusicBean>?

    /**
     * 搜索热门音乐
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/hot_music_search")
    suspend fun searchHotMusic(@Field("uid") uid: String,
                            @Field("keyword") keyword: String): CommonListResult<MusicBean>?
    /**
     * 添加音乐
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/my_music_add")
    suspend fun addMusic(@Field("uid") uid: String,
                         @Field("url") url: String,
                         @Field("name") name: String,
                         @Field("size") size: String,
                         @Field("singer") singer: String,
                         @Field("uploader") uploader: String): CommonParseModel<BaseBean>?

    /**
     * 删除音乐
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/my_music_del")
    suspend fun deleteMusic(@Field("uid") uid: String,
                            @Field("id") id: String): CommonParseModel<BaseBean>?

    /**
     * 热门音乐列表
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/hot_music_library")
    suspend fun getHotMusicLibrary(@Field("uid") uid: String,
                            @Field("page") page: String): CommonListResult<MusicBean>?

    /**
     * 家族音乐列表
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/family_music")
    suspend fun getFamilyMusic(@Field("uid") uid: String,
                                   @Field("page") page: String): CommonListResult<MusicBean>?

    /**
     * 我的音乐列表
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/my_music_library")
    suspend fun getMyMusicLibrary(@Field("uid") uid: String,
                                   @Field("page") page: String): CommonListResult<MusicBean>?

    /**
     * 密友房申请连麦
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/chat_barley")
    suspend fun applyMicSeat(@Field("uid") uid: String,
                         @Field("room_id") roomId: String,
                         @Field("user_id") userId: String,
                         @Field("way") way: String): CommonParseModel<MicStatusBean>

    /**
     * Returns a nullable CommonParseModel<FollowResultBean>. By contrast, followUser below returns
     * a non-null CommonParseModel<Any>, so its payload arrives untyped and a null body throws
     * instead of yielding null.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_collect")
    suspend fun collectChat(@Field("uid") uid: String,
                             @Field("room_id") roomId: String): CommonParseModel<FollowResultBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("q100/follow")
    suspend fun followUser(@Field("uid") uid: String,
                             @Field("type") type: String,
                             @Field("followuid") followUid: String,
                             @Field("rename") rename: String): CommonParseModel<Any>

    /**
     * page is an Int here, while most list calls take a String, and Retrofit sends its toString:
     * page 3 becomes page=3. keyword is URL-encoded into the body along with uid and room_id.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/manager_search")
    suspend fun searchManagers(@Field("uid") uid: String,
                            @Field("room_id") roomId: String,
                            @Field("keyword") keyword: String,
                            @Field("page") page: Int): CommonListResult<ManagerBean>

    /**
     * Sends room_id, user_id and uid, all Strings. Mixing up userId and uid compiles silently but
     * swaps the values under the two keys. downRadioMic sends only room_id and user_id.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_down")
    suspend fun downChatMic(@Field("room_id") roomId: String,
                         @Field("user_id") userId: String,
                         @Field("uid") uid: String): CommonParseModel<MicStatusBean>

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/consumer_info")
    suspend fun getConsumerInfo(@Field("room_id") roomId: String,
                                @Field("uid") uid: String): CommonParseModel<RoomUserInfo>

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/rank")
    suspend fun getChatRank(@Field("posi") posi: Int,
                                @Field("room_id") roomId: String,
                                @Field("type") type: Int): CommonParseModel<RoomRankBean>

    /**
     * Sends uid, room_id and type, and returns a non-null CommonParseModel<BaseBean>. type is
     * passed through as given; this interface places no limit on its values.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_close_screen")
    suspend fun closeChatScreen(@Field("uid") uid: String,
                                @Field("room_id") roomId: String,
                                @Field("type") type: String): CommonParseModel<BaseBean>

    /**
     * operateBlack and blackListChat post to the same black_operate path with the same four fields
     * in the same order and return the same type, so either method produces an identical request.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/black_operate")
    suspend fun operateBlack(@Field("uid") uid: String,
                             @Field("ouid") ouid: String,
                             @Field("room_id") roomId: String,
                             @Field("command") command: String): CommonParseModel<BaseBean>


    /**
     * The parameter order is roomId, userId, uid, while applyMicSeat takes uid, roomId, userId.
     * All are Strings, so a positional mix-up compiles; named arguments keep each value under its
     * intended key.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_invite")
    suspend fun inviteToMic(@Field("room_id") roomId: String,
                            @Field("user_id") userId: String,
                            @Field("uid") uid: String): CommonParseModel<MicStatusBean>

    /**
     * command is forwarded unchanged as a form field. Nothing here restricts its value, so the
     * same method serves any black_operate command the server accepts.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/black_operate")
    suspend fun blackListChat(@Field("uid") uid: String,
                         @Field("ouid") ouid: String,
                         @Field("room_id") roomId: String,
                         @Field("command") command: String): CommonParseModel<BaseBean>


    /**
     * The Kotlin names differ from the wire keys: page goes out as inx and size as seq. room_id is
     * an Int here, whereas every other method passes it as a String. With page 1, size 20 and room
     * 123 the body carries inx=1, seq=20 and room_id=123, plus uid.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/black_list")
    suspend fun getBlackList(@Field("uid") uid: String,
                         @Field("inx") page: Int,
                         @Field("seq") size: Int,
                         @Field("room_id") roomId: Int): CommonParseModel<BlackUserBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/clear_mike")
    suspend fun clearMike(@Field("uid") uid: String,
                               @Field("room_id") roomId: String,
                               @Field("way") way: String): CommonParseModel<BaseBean>

    /**
     * Posts uid and room_id to a root-relative path and parses the result as
     * CommonParseModel<ManagerInfoBean>, a non-null wrapper, so an empty body throws.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/room_user_list")
    suspend fun getRoomUserList(@Field("uid") uid: String,
                          @Field("room_id") roomId: String): CommonParseModel<ManagerInfoBean>

    /**
     * Returns a non-null CommonParseModel<TextStatusBean> for the given uid and room_id. The same
     * rule applies: a missing body raises an exception in the calling coroutine.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_verify")
    suspend fun getChatVerifyStatus(@Field("uid") uid: String,
                             @Field("room_id") roomId: String): CommonParseModel<TextStatusBean>

    /**
     * The userId argument is sent under the key ouid, and uid is sent under uid. Both are Strings,
     * so swapping them compiles and reverses the two values in the request.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/manager_operate")
    suspend fun setChatManager(@Field("room_id") roomId: String,
                            @Field("ouid") userId: String,
                            @Field("uid") uid: String): CommonParseModel<RoleSetBean>

    /**
     * Sends room_id, type and uid. The radio counterpart applyRadioAudit sends user_id instead of
     * uid and returns a bare MicStatusBean rather than a CommonParseModel.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/chat_audit_apply")
    suspend fun applyChatAudit(@Field("room_id") roomId: String,
                         @Field("type") type: String,
                         @Field("uid") uid: String): CommonParseModel<MicStatusBean>

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/history_conversation")
    suspend fun getHistoryConversation(@Field("room_id") roomId: String): CommonListResult<MsgHistoryBean>?

    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/house_info")
    suspend fun getHouseInfo(@Field("room_id") roomId: String): CommonParseModel<JoinChatBean>

    /**
     * password travels in the form body next to room_id and uid. The result type JoinChatBean is
     * the same one getHouseInfo returns for a room_id alone, so code reading one can read the
     * other.
     */
    @TTService
    @AutoApi
    @FormUrlEncoded
    @POST("/voice/chat/chat_join")
    suspend fun joinChat(@Field("room_id") roomId: String,
                               @Field("password") password: String,
                               @Field("uid") uid: String): CommonParseModel<JoinChatBean>

    /**
     * 获取红包基础数据
     */
    @AutoApi
    @FormUrlEncoded
    @POST("red_packet2006/getBaseData")
    suspend fun getRedPacketBaseData(@Field("room_id") roomId: String): RedPacketBaseBean?

    /**
     * 抢红包
     */
    @AutoApi
    @FormUrlEncoded
    @POST("red_packet2006/grab")
    suspend fun grabRedPacket(@Field("room_id") roomId: String,
                              @Field("collection_id") collectionId: String,
                              @Field("secret_order") secretOrder: String): GotRedPacketBean?

    /**
     * 发送红包
     */
    @AutoApi
    @FormUrlEncoded
    @POST("red_packet2006/send")
    suspend fun sendRedPacket(@Field("room_id") roomId: String,
                              @Field("diamonds") diamonds: String,
                              @Field("split_count") splitCount: String,
                              @Field("split_type") splitType: String,
                              @Field("say_text") sayText: String,
                              @Field("need_follow") needFollow: String,
                              @Field("realm_notice") realmNotice: String,
                              @Field("secret_status") secretStatus: String,
                              @Field("secret_order") secretOrder: String) : RedPacketBean?

    /**
     * 红包排行
     */
    @AutoApi
    @FormUrlEncoded
    @POST("red_packet2006/getGrabList")
    suspend fun getRedPacketGrabList(@Field("collection_id") collectionId: String): RedPacketRankBean?

    @AutoApi
    @GET("game2010/fragment_exchange_list")
    suspend fun getFragmentExchangeList(): ExchangeBean?

    @AutoApi
    @FormUrlEncoded
    @POST("game2010/fragment_exchange")
    suspend fun exchangeFragment(@Field("id") id: String): ExchangeGiftBean?

    @AutoApi
    @GET("make2010/get_hat_address")
    suspend fun getHatAddresses(): ArrayList<HatAddressBean>?

    /** The host ends the room's live; it answers the live's figures. */
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/live_close")
    suspend fun closeLive(@Field("room_id") roomId: String): LiveFinishBean

    /** Opens (1) or closes (0) the user's own mic on their seat. */
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/mic_status")
    suspend fun setMicStatus(@Field("uid") uid: String,
                             @Field("room_id") roomId: String,
                             @Field("status") status: String): CommonParseModel<BaseBean>?

    /** Bans (1) or frees (0) a seat user's mic in a single-mic room. */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/radio_mic_ban")
    suspend fun switchMicBan(@Field("room_id") roomId: String,
                             @Field("user_id") userId: String,
                             @Field("type") type: String): MicStatusBean

    /** The host bans the mic of the user on the seat way. */
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/mic_ban")
    suspend fun banUser4Host(@Field("room_id") roomId: String,
                             @Field("user_id") userId: String,
                             @Field("way") way: String,
                             @Field("uid") uid: String): CommonParseModel<BaseBean>?
}

/*
 * Declares the gift endpoints as a Retrofit interface: each suspend method becomes a form-encoded
 * POST whose @Field names are the keys sent in the body, and the response is converted into the
 * declared bean type. Methods are grouped by feature. These cover treasure chests, voice-room,
 * private, radio, lucky, backpack, party, guard and nuble sends, plus list lookups. They share no
 * state, so they can be called in any order. Voice-room calls identify the user by uid and wrap
 * results in CommonParseModel, while the rest send a token and return the bean directly. Every
 * argument, counts and ids included, is a String, so callers format numbers before calling.
 */
package com.quararen.base.service.git

import com.quararen.base.been.BaseBean
import com.quararen.base.been.ChestGiftBean
import com.quararen.base.been.GiftGrabInfoBean
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.GiftLuckBean
import com.quararen.base.been.LuckRankBean
import com.quararen.base.been.LuckRecordBean
import com.quararen.base.been.MyPackBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.annotation.AutoApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Each call suspends the calling coroutine until the response body is parsed. A non-2xx status
 * raises an HttpException instead of returning a value. Fields are matched by key, so their order
 * in the form does not matter. Because every parameter is a String, swapping two ids such as
 * sendId and getId still compiles and silently sends the wrong values. The lucky-gift sends all
 * take the same eight fields: token, get_mike, send_id, get_id, gift_id, room_id, gift_num and
 * kind. They differ only in path, so a new field must be added to each one separately.
 */
interface GiftService {

    // ==================== 宝箱 ====================

    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/grab_list")
    suspend fun getGrabList(@Field("uid")uid:String):CommonParseModel<GiftGrabInfoBean>?

    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/send_treasure_chest")
    suspend fun sendTreasureChest(@Field("uid") uid: String,
                                  @Field("get_id") getId: String,
                                  @Field("gift_id") giftId: String,
                                  @Field("room_id") roomId: String):CommonParseModel<ChestGiftBean>?

    // ==================== 语音房送礼 ====================
    
    @AutoApi
    @FormUrlEncoded
    @POST("voice/chat/gift_send")
    suspend fun sendVoiceGift(@Field("uid") uid: String,
                              @Field("gift_num") giftNum: String,
                              @Field("get_id") getId: String,
                              @Field("gift_id") giftId: String,
                              @Field("room_id") roomId: String):CommonParseModel<DiamondsBean>?
    
    // ==================== 私聊送礼 ====================
    
    @AutoApi
    @FormUrlEncoded
    @POST("index2008/private_gift_send")
    suspend fun sendPrivateGift(@Field("token") token: String,
                                @Field("gift_num") giftNum: String,
                                @Field("send_id") sendId: String,
                                @Field("get_id") getId: String,
                                @Field("gift_id") giftId: String):DiamondsBean?
    
    // ==================== 电台送礼 ====================
    
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_gift_send")
    suspend fun sendRadioGift(@Field("token") token: String,
                              @Field("gift_num") giftNum: String,
                              @Field("send_id") sendId: String,
                              @Field("get_id") getId: String,
                              @Field("gift_id") giftId: String,
                              @Field("room_id") roomId: String):DiamondsBean?
    
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_backpack_gift_send")
    suspend fun sendRadioBackpackGift(@Field("token") token: String,
                                      @Field("gift_num") giftNum: String,
                                      @Field("send_id") sendId: String,
                                      @Field("get_id") getId: String,
                                      @Field("gift_id") giftId: String,
                                      @Field("room_id") roomId: String):DiamondsBean?
    
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/my_radio_backpack")
    suspend fun getMyRadioBackpack(@Field("token") token: String,
                                   @Field("room_id") roomId: String):List<GiftItemBean>
    
    // ==================== 幸运礼物 ====================
    
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/new_lucky_gift_send")
    suspend fun sendNewLuckyGift(@Field("token") token: String,
                                 @Field("get_mike") getMike: String,
                                 @Field("send_id") sendId: String,
                                 @Field("get_id") getId: String,
                                 @Field("gift_id") giftId: String,
                                 @Field("room_id") roomId: String,
                                 @Field("gift_num") giftNum: String,
                                 @Field("kind") kind: String):GiftLuckBean?
    
    @AutoApi
    @FormUrlEncoded
    @POST("new2009/radio_lucky_gift_send_little")
    suspend fun sendRadioLuckyGiftLittle(@Field("token") token: String,
                                         @Field("get_mike") getMike: String,
                                         @Field("send_id") sendId: String,
                                         @Field("get_id") getId: String,
                                         @Field("gift_id") giftId: String,
                                         @Field("room_id") roomId: String,
                                         @Field("gift_num") giftNum: String,
                                         @Field("kind") kind: String):GiftLuckBean?
    
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_lucky_gift_send")
    suspend fun sendRadioLuckyGift(@Field("token") token: String,
                                   @Field("get_mike") getMike: String,
                                   @Field("send_id") sendId: String,
                                   @Field("get_id") getId: String,
                                   @Field("gift_id") giftId: String,
                                   @Field("room_id") roomId: String,
                                   @Field("gift_num") giftNum: String,
                                   @Field("kind") kind: String):GiftLuckBean?
    
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/lucky_rank")
    suspend fun getLuckyRank(@Field("token") token: String,
                             @Field("type") type: String):List<LuckRankBean>
    
    /**
     * Takes only the token, with no room id, so the result depends on the account alone. The body
     * must parse as a JSON array of GiftItemBean, the same element type as the radio backpack,
     * backpack and nuble lists, so a change to GiftItemBean affects all of them. The return type
     * is non-null, unlike most of the send calls.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/lucky_list")
    suspend fun getLuckyList(@Field("token") token: String):List<GiftItemBean>
    
    /**
     * Paging is driven by a page field sent as text, for example page 2 is passed as "2". The
     * interface keeps no state, so the caller tracks which page comes next. The body parses into
     * one LuckRecordBean rather than a list.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/lucky_record")
    suspend fun getLuckyRecord(@Field("token") token: String,
                               @Field("page") page: String):LuckRecordBean
    
    /**
     * Posts a type and a number together with the token, for example a number of 10 is sent as
     * "10". Only a BaseBean comes back, not the DiamondsBean that the gift sends return, so this
     * call yields no updated diamond figure.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/diamond_for_lucky")
    suspend fun sendDiamondForLucky(@Field("token") token: String,
                                    @Field("type") type: String,
                                    @Field("number") number: String):BaseBean
    
    // ==================== 背包 ====================
    
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/backpack_gift_send")
    suspend fun sendBackpackGift(@Field("token") token: String,
                                 @Field("gift_num") giftNum: String,
                                 @Field("send_id") sendId: String,
                                 @Field("get_id") getId: String,
                                 @Field("gift_id") giftId: String,
                                 @Field("room_id") roomId: String):DiamondsBean?
    
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/backpack_gift_list")
    suspend fun getBackpackGiftList(@Field("token") token: String, @Field("type") type: String):List<GiftItemBean>
    
    /**
     * Returns a single MyPackBean, while getBackpackGiftList returns a list of GiftItemBean for
     * the same token-only request. The two backpack reads are therefore separate endpoints whose
     * responses have different shapes and need separate handling.
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2004/my_backpack")
    suspend fun getMyBackpack(@Field("token") token: String):MyPackBean
    
    // ==================== 派对幸运礼物 ====================
    
    /**
     * 赠送派对幸运礼物
     * @param token 用户token
     * @param getMike 麦位标识
     * @param sendId 发送者ID
     * @param getId 接收者ID
     * @param giftId 礼物ID
     * @param roomId 房间ID
     * @param giftNum 礼物数量
     * @param kind 类型
     */
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/party_lucky_gift_send_little")
    suspend fun sendMakePartyGift(
        @Field("token") token: String,
        @Field("get_mike") getMike: String,
        @Field("send_id") sendId: String,
        @Field("get_id") getId: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") roomId: String,
        @Field("gift_num") giftNum: String,
        @Field("kind") kind: String
    ): GiftLuckBean?
    
    // ==================== 电台守护送礼 ====================
    
    /**
     * 电台守护送礼
     * @param token 用户token
     * @param giftNum 礼物数量
     * @param sendId 发送者ID
     * @param getId 接收者ID
     * @param giftId 礼物ID
     * @param roomId 房间ID
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2006/radio_guard_gift_send")
    suspend fun sendGuardGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") sendId: String,
        @Field("get_id") getId: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") roomId: String
    ): DiamondsBean?
    
    // ==================== nuble 礼物 ====================
    
    /**
     * 电台赠送 nuble 礼物
     * @param token 用户token
     * @param giftNum 礼物数量
     * @param sendId 发送者ID
     * @param getId 接收者ID
     * @param giftId 礼物ID
     * @param roomId 房间ID
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/nuble_radio_gift_send")
    suspend fun sendStealthGuardGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") sendId: String,
        @Field("get_id") getId: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") roomId: String
    ): DiamondsBean?
    
    /**
     * 获取 nuble 礼物列表
     * @param token 用户token
     * @param roomId 房间ID
     */
    @AutoApi
    @FormUrlEncoded
    @POST("chat2007/nuble_gift_list")
    suspend fun getStealthGuardGiftList(
        @Field("token") token: String,
        @Field("room_id") roomId: String
    ): List<GiftItemBean>
    
    /**
     * 赠送 nuble 礼物
     * @param token 用户token
     * @param giftNum 礼物数量
     * @param sendId 发送者ID
     * @param getId 接收者ID
     * @param giftId 礼物ID
     * @param roomId 房间ID
     */
    @AutoApi
    @FormUrlEncoded
    @POST("make2010/nuble_gift_send")
    suspend fun sendNubleGift(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") sendId: String,
        @Field("get_id") getId: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") roomId: String
    ): DiamondsBean?
    
    // ==================== 电台宝箱礼物 ====================
    
    /**
     * 赠送电台宝箱礼物
     * @param token 用户token
     * @param giftNum 礼物数量
     * @param sendId 发送者ID
     * @param getId 接收者ID
     * @param giftId 礼物ID
     * @param roomId 房间ID
     */
    @AutoApi
    @FormUrlEncoded
    @POST("draw2007/send_radio_treasure_chest")
    suspend fun sendRadioTreasureChest(
        @Field("token") token: String,
        @Field("gift_num") giftNum: String,
        @Field("send_id") sendId: String,
        @Field("get_id") getId: String,
        @Field("gift_id") giftId: String,
        @Field("room_id") roomId: String
    ): ChestGiftBean?
}

/*
 * Gives room screens one entry point to the room backend by forwarding each call to the
 * RoomService that BaseReposity supplies as `service`. Three reads (house owner, seated users, one
 * user in a room) wrap their service call in a FlowDataFetcher. That fetcher is backed by an MMKV
 * cache entry whose key is built from the request ids and which lives for 10,800,000 ms, and the
 * read hands back a Flow. Every other method is a suspend function that passes its arguments
 * through unchanged and returns whatever the service returns. The class holds no state of its own,
 * so calls do not depend on one another's order.
 */
package com.quararen.base.service.room

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.quararen.base.been.SingleUserInfo
import com.quararen.base.been.UserInfo
import com.galmeto.annotation.NetworkFetchStrategy
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow

/**
 * Open so it can be subclassed; all methods share only the inherited `service`, typed by the
 * RoomService type argument.
 */
open class RoomReposity : BaseReposity<RoomService>() {
    //房主信息,缓存3小时
    fun houseOwnerInfoForMin(roomId: String): Flow<UserInfo> {
        // The fetcher joins a cache entry with the network block below under
        // NetworkFetchStrategy.Both, and fetchFlow() turns that into the returned Flow. The key is
        // a fixed prefix plus the raw roomId, so roomId "12" gives a key ending "?roomId=12" and
        // each room gets its own entry. 10800000L is 3 × 3600 × 1000 ms. UserInfo::class.java is
        // the type the cached data is read back as.
        return FlowDataFetcher<UserInfo>(
            MMKVCacheProvide(
                "cache//com.quararen.base.service.room.RoomService:80/houseOwnerInfoForMin?roomId=" + roomId,
                10800000L,
                UserInfo::class.java
            ),
            NetworkFetchStrategy.Both
        ) {
            // Remote side of the fetch; it receives the same roomId that built the cache key, so
            // cached and fetched data refer to the same room.
            service.getHouseOwnerInfo(roomId)
        }.fetchFlow()
    }

    //麦上用户信息,缓存3小时
    fun pitInfoForMin(roomId: String): Flow<ArrayList<UserInfo>> {
        // Type erasure means ArrayList::class.java alone cannot say what the list holds. The
        // ParameterizedTypeImpl describes ArrayList<UserInfo> so fastjson rebuilds cached items as
        // UserInfo rather than generic maps. The key has its own path segment, so it never shares
        // an entry with houseOwnerInfoForMin for the same room.
        return FlowDataFetcher<ArrayList<UserInfo>>(
            MMKVCacheProvide(
                "cache//com.quararen.base.service.room.RoomService:80/pitInfoForMin?roomId=" + roomId,
                10800000L,
                ParameterizedTypeImpl(arrayOf<Type>(UserInfo::class.java), ArrayList::class.java, ArrayList::class.java)
            ),
            NetworkFetchStrategy.Both
        ) {
            // Remote call for the seated-user list, given the roomId embedded in the cache key.
            service.getPitInfo(roomId)
        }.fetchFlow()
    }

    //房间内单个用户信息,缓存3小时
    fun getSingleInfo(room_id: String, user_id: String): Flow<SingleUserInfo> {
        // The key carries both ids: room_id "5" with user_id "9" ends in "?room_id=5&user_id=9".
        // The same user in two rooms, or two users in one room, are therefore cached separately,
        // each for 10,800,000 ms.
        return FlowDataFetcher<SingleUserInfo>(
            MMKVCacheProvide(
                "cache//com.quararen.base.service.room.RoomService:80/getSingleInfo?room_id=" + room_id + "&user_id=" + user_id,
                10800000L,
                SingleUserInfo::class.java
            ),
            NetworkFetchStrategy.Both
        ) {
            // Remote call with the two ids in the same room-then-user order used in the key.
            service.getSingleUserInfo(room_id, user_id)
        }.fetchFlow()
    }

    //房间内单麦个人信息
    suspend fun getUserInfo(
        roomId: String,
        uId: String,
        sourceId: String
    ) = service.getUserInfo(roomId, uId, sourceId)

    //房间内私密麦房间信息
    suspend fun getHouseInfo(roomId: String) = service.getHouseInfo(roomId)

    /**
     * Like every suspend method below, its return type is inferred from the service call, so
     * changing RoomService's signature changes this one with no edit here.
     */
    suspend fun getRadioRankList(roomId: String, uId: String) = service.getRadioRankList(roomId, uId)


    //房间内麦圈房间信息
    suspend fun getRegimentInfo(roomId: String) = service.getRegimentInfo(roomId)

    //房间内麦圈周贡献榜
    suspend fun getRegimentRankList(roomId: String) = service.getRegimentRankList(roomId)

    /**
     * Unlike the three Flow reads above, this and the rest call the service on every invocation
     * and do not touch the MMKV cache.
     */
    suspend fun getRoomListInfo(
        roomId: String,
        sourceId: String
    ) = service.getRoomListInfo(roomId, sourceId)

    //房间内个人信息
    suspend fun getRoomUidList(roomId: String) = service.getRoomUidList(roomId)

    //创建单麦房间
    suspend fun createRadioChat(
        userId: String,
        roomId: String,
        password: String,
        news: String,
        isPrivate: String
    ) = service.createRadioChat(userId, roomId, password, news, isPrivate)

    //创建私密麦房间
    suspend fun createChat(
        userId: String,
        roomId: String,
        password: String,
        news: String,
        isPrivate: String,
        gameRoomId: String,
        type: String,
        gameSeatMode: String,
        gameRequireWat: String,
        gameBgPic: String,
        gameEggGiftId: String
    ) = service.createChat(
        userId,
        roomId,
        password,
        news,
        isPrivate,
        gameRoomId,
        type,
        gameSeatMode,
        gameRequireWat,
        gameBgPic,
        gameEggGiftId
    )

    /**
     * roomId comes before userId here, the reverse of createRadioChat, and the values are
     * forwarded in exactly this order.
     */
    suspend fun setRadioChatInfo(
        roomId: String,
        userId: String,
        sourceId: String,
        password: String,
        news: String,
        isPrivate: String,
        type: String
    ) = service.setRadioChatInfo(roomId, userId, sourceId, password, news, isPrivate, type)

    /**
     * Takes the same eleven values as createChat but puts roomId first and moves type before the
     * game fields. Callers must follow this signature, not the create one.
     */
    suspend fun setChatInfo(
        roomId: String,
        userId: String,
        password: String,
        news: String,
        isPrivate: String,
        type: String,
        gameRoomId: String,
        gameSeatMode: String,
        gameRequireWat: String,
        gameBgPic: String,
        gameEggGiftId: String
    ) = service.setChatInfo(
        roomId,
        userId,
        password,
        news,
        isPrivate,
        type,
        gameRoomId,
        gameSeatMode,
        gameRequireWat,
        gameBgPic,
        gameEggGiftId
    )

    /**
     * The fourth argument is a source value here but a channelId in operateBlackList, and the two
     * reach different service calls.
     */
    suspend fun operateBlack(roomId: String, uId: String, type: String, source: String) =
        service.operateBlack(roomId, uId, type, source)

    suspend fun operateBlackList(roomId: String, uId: String, type: String, channelId: String) =
        service.operateBlackList(roomId, uId, type, channelId)

    suspend fun setRoomManager(
        roomId: String,
        uId: String,
        operate: String
    ) = service.setRoomManager(roomId, uId, operate)

    suspend fun clearMike(roomId: String, roomtype: String, uid: String) =
        service.clearMike(roomId, roomtype, uid)

    suspend fun buyHammer(roomId: String) =
        service.buyHammer(roomId)

    /**
     * type, count and page are Ints rather than the String flags used elsewhere, and go through
     * unconverted.
     */
    suspend fun getBlackList(roomId: String, type: Int, count: Int, page: Int) =
        service.getBlackList(roomId, type, count, page)

    /**
     * Mixes a String type with an Int page; neither is converted.
     */
    suspend fun getManagerList(roomId: String, userId: String, type: String, page: Int) =
        service.getManagerList(roomId, userId, type, page)

    //踢房
    suspend fun kickChatUser(roomId: String, extra1: String, extra2: String) =
        service.kickChatUser(roomId, extra1, extra2)

    /**
     * Gold and silver smashing reach separate service calls with the same three arguments.
     */
    suspend fun smashEgg(roomId: String, uid: String, type: String) =
        service.smashEgg(roomId, uid, type)

    suspend fun smashSilverEgg(roomId: String, uid: String, type: String) =
        service.smashSilverEgg(roomId, uid, type)

    suspend fun getRoomUserList(roomId: String, roomType: String) =
        service.getRoomUserList(roomId, roomType)

    //举报
    suspend fun reportChat(userId: String, reason: String, type: String, picArr: String) =
        service.reportChat(userId, reason, type, picArr)

    suspend fun getConsumerInfo(userId: String, uid: String) =
        service.getConsumerInfo(userId, uid)

    suspend fun getRadioRoomLabels() =
        service.getRadioRoomLabels()

    suspend fun setDeployList(roomId: String, type: String, channelId: String) =
        service.setDeployList(roomId, type, channelId)

    //获取布告
    suspend fun getDeployList(roomId: String) =
        service.getDeployList(roomId)

    suspend fun getSquareInfo() =
        service.getSquareInfo()

    suspend fun postSquareMessage(roomId: String, msg: String) =
        service.postSquareMessage(roomId, msg)

    //切换房间类型
    suspend fun switchChat(roomId: String, type: String, password: String) =
        service.switchChat(roomId, type, password)

    suspend fun applyChatAudit(roomId: String, operation: String, password: String) =
        service.applyChatAudit(roomId, operation, password)

    //申请上麦
    suspend fun applyChat(roomId: String, message: String) =
        service.applyChat(roomId, message)

    //關閉聊天室
    suspend fun closeChat(roomId: String, operation: String, channelId: String) =
        service.closeChat(roomId, operation, channelId)

    //關閉单麦房
    suspend fun closeRadioChat(channelId: String) =
        service.closeRadioChat(channelId)

    //关闭麦圈房
    suspend fun closeSociatyChat(channelId: String) =
        service.closeSociatyChat(channelId)

    //加入聊天室
    suspend fun joinChat(roomId: String, operation: String, userId: String) =
        service.joinChat(roomId, operation, userId)

    /**
     * From here on, many calls take a channelId rather than a roomId. Nothing in this class
     * converts one into the other, so callers must pass the id each method names.
     */
    suspend fun getChatHostInfo(roomId: String) =
        service.getChatHostInfo(roomId)

    suspend fun collectChat(channelId: String, uid: String) =
        service.collectChat(channelId, uid)

    suspend fun getChatVerifyStatus(channelId: String, uid: String) =
        service.getChatVerifyStatus(channelId, uid)


    /**
     * sequence is passed as a String together with the channel and user.
     */
    suspend fun changeChatMic(channelId: String, uid: String, sequence: String) =
        service.changeChatMic(channelId, uid, sequence)

    suspend fun getChatApplyList(channelId: String) =
        service.getChatApplyList(channelId)

    suspend fun downChatMic(channelId: String, username: String, sequence: String) =
        service.downChatMic(channelId, username, sequence)


    suspend fun inviteToMic(channelId: String, username: String, sequence: String) =
        service.inviteToMic(channelId, username, sequence)

    suspend fun forbidChatUser(channelId: String, uid: String, operation: String, type: String) =
        service.forbidChatUser(channelId, uid, operation, type)

    /**
     * The four String values are forwarded in channel, sequence, roomType, status order; swapping
     * two still compiles but sends the wrong field.
     */
    suspend fun lockChat(channelId: String, sequence: String, roomType: String, status: String) =
        service.lockChat(channelId, sequence, roomType, status)

    suspend fun applyMicSeat(channelId: String, username: String, sequence: String, type: String) =
        service.applyMicSeat(channelId, username, sequence, type)

    suspend fun reconnectChat(uid: String) =
        service.reconnectChat(uid)

    //房间热门音乐
    suspend fun getHotMusicLibrary(username: String, from_type: String) =
        service.getHotMusicLibrary(username, from_type)

    //房间搜索音乐
    suspend fun searchHotMusic(username: String, name: String) =
        service.searchHotMusic(username, name)

    //获取我的音乐
    suspend fun getMyMusicLibrary(username: String, from_type: String) =
        service.getMyMusicLibrary(username, from_type)

    //搜索音乐
    suspend fun searchMusic(name: String, type: String) =
        service.searchMusic(name, type)

    //房间删除音乐
    suspend fun deleteMusic(id: String, type: String) =
        service.deleteMusic(id, type)

    /**
     * All six values are Strings sent in the order id, uid, music, music_name, url, type, so a
     * mix-up is not caught by the compiler.
     */
    suspend fun addMusic(id: String, uid: String, music: String, music_name: String, url: String, type: String) =
        service.addMusic(id, uid, music, music_name, url, type)

    /**
     * The party, personal and station list calls differ only in the endpoint reached; each
     * forwards the probability string untouched.
     */
    suspend fun getPartyRoomList(probability: String) =
        service.getPartyRoomList(probability)

    suspend fun getPersonalRoomList(probability: String) =
        service.getPersonalRoomList(probability)

    suspend fun getStationRoomList(probability: String) =
        service.getStationRoomList(probability)

    //上麥，下麥，設置靜音
    suspend fun changeRadioMic(channelId: String, sequence: String) =
        service.changeRadioMic(channelId, sequence)


    //上麥，下麥，設置靜音
    suspend fun downRadioMic(channelId: String, sequence: String) =
        service.downRadioMic(channelId, sequence)


    //单麦房申请麦上列表
    suspend fun getRadioApplyList(channelId: String) = service.getRadioApplyList(channelId)

    suspend fun applyRadioChat(channelId: String) = service.applyRadioChat(channelId)

    suspend fun getRoomLabels() = service.getRoomLabels()

    suspend fun closeSuperRoom(channelId: String) = service.closeSuperRoom(channelId)


    //單麥房背景图
    suspend fun getRadioBanners(uid: String, username: String, type: String) =
        service.getRadioBanners(uid, username, type)


    //切换帽子的状态
    suspend fun switchHat(channelId: String, sequence: String) =
        service.switchHat(channelId, sequence)

    /**
     * The name differs from the service call: getHatAddress forwards to getHatAddresses.
     */
    suspend fun getHatAddress() = service.getHatAddresses()

    //获取家族音乐
    suspend fun getFamilyMusic(uid: String, type: String) =
        service.getFamilyMusic(uid, type)

    /**
     * Forwards to getPitMikeInfo; the name here drops the get prefix.
     */
    suspend fun pitMikeInfo(roomId: String) =
        service.getPitMikeInfo(roomId)

    //禁言
    suspend fun switchRadioChat(channelId: String, isForbidden: String) =
        service.switchRadioChat(channelId, isForbidden)

    suspend fun getRadioHourInfo(roomId: String) =
        service.getRadioHourInfo(roomId)

    suspend fun followUser(channelId: String, input: String, type: String, message: String) =
        service.followUser(channelId, input, type, message)

    suspend fun getAnniversaryBanner(channelId: String) =
        service.getAnniversaryBanner(channelId)

    suspend fun buySilverHammer(id: String) =
        service.buySilverHammer(id)

    /**
     * The rule lookups take no id and map to getEggRule and getSilverEggRule.
     */
    suspend fun smashEggRule() =
        service.getEggRule()

    suspend fun smashSilverEggRule() =
        service.getSilverEggRule()

    //砸蛋记录
    suspend fun getEggRecord(id: String) =
        service.getEggRecord(id)

    //砸蛋记录
    suspend fun getSilverEggRecord(id: String) =
        service.getSilverEggRecord(id)

    suspend fun getEggRank(id: String) =
        service.getEggRank(id)

    suspend fun getSilverEggRank(id: String) =
        service.getSilverEggRank(id)

    suspend fun getEggJackpot() =
        service.getEggJackpot()

    suspend fun getSilverEggJackpot() =
        service.getSilverEggJackpot()

    /**
     * getSilverEggIndex takes no id while getEggIndex needs one, so the two cannot be swapped at a
     * call site.
     */
    suspend fun getSilverEggIndex() =
        service.getSilverEggIndex()

    suspend fun getEggIndex(id: String) =
        service.getEggIndex(id)

    suspend fun postSocialRelation(channelId: String, userId: String, operation: String, message: String) =
        service.postSocialRelation(channelId, userId, operation, message)

    suspend fun exchangeFragment(channelId: String) =
        service.exchangeFragment(channelId)

    suspend fun getFragmentExchangeList() =
        service.getFragmentExchangeList()

    //紅包基礎数据
    suspend fun getRedPacketBaseData(channelId: String) =
        service.getRedPacketBaseData(channelId)

    //發送紅包
    suspend fun sendRedPacket(channelId: String, redEnvelopeId: String, uid: String, number: String,
                              defaultMsg: String, reqTime: String, roomId: String, pwd: String, type: String) =
        service.sendRedPacket(channelId, redEnvelopeId, uid, number, defaultMsg, reqTime, roomId, pwd, type)

    /**
     * Needs the envelopeId of the packet along with channel and user; the same id keys
     * getRedPacketGrabList.
     */
    suspend fun grabRedPacket(channelId: String, envelopeId: String, uid: String) =
        service.grabRedPacket(channelId, envelopeId, uid)

    //紅包點擊列表
    suspend fun getRedPacketGrabList(envelopeId: String) =
        service.getRedPacketGrabList(envelopeId)

    //上麦排队上麦
    suspend fun applyRadioBarley(channelId: String,uid:String,type: String) =
        service.applyRadioBarley(channelId,uid,type)

    //上麦申请审核
    suspend fun applyRadioAudit(channelId: String,uid:String,type: String) =
        service.applyRadioAudit(channelId,uid,type)

    /**
     * is_lock is a String flag forwarded as given, with no mapping from a Boolean here.
     */
    suspend fun lockRadioChat(channelId: String,uid:String,is_lock:String) =
            service.lockRadioChat(channelId,uid,is_lock)

    /**
     * Calls getCachedHouseOwnerInfo as a plain suspend call; it does not go through the MMKV entry
     * used by houseOwnerInfoForMin.
     */
    suspend fun getCMikeCacheInfo(roomId: String) =
            service.getCachedHouseOwnerInfo(roomId)

    /**
     * Both pit-house calls send the room password alongside roomId, unchanged.
     */
    suspend fun getPitHouseInfo(roomId: String, pwd: String) =
            service.getPitHouseInfo(roomId,pwd)

    suspend fun getPitHouseDetail(roomId: String, pwd: String) =
            service.getPitHouseDetail(roomId,pwd)

    suspend fun reportStay(channelId: String) =
            service.reportStay(channelId)

    /**
     * reportSpeak adds a messageTime string, while reportStay sends the channelId alone.
     */
    suspend fun reportSpeak(channelId: String,messageTime:String) =
            service.reportSpeak(channelId,messageTime)

    /**
     * date is forwarded as a String, so any formatting is left to the caller.
     */
    suspend fun getHistoryConversation(date: String) =
        service.getHistoryConversation(date)

    suspend fun getManagerInfo(roomId: String, userId: String) =
        service.getManagerInfo(roomId, userId)

    suspend fun getRoomRank(roomId: String, type: String) =
        service.getRoomRank(roomId, type)

    /**
     * Argument order is type, roomId, page, unlike getRoomRank's roomId then type; the forward
     * keeps that order.
     */
    suspend fun getRoomRankList(type: Int, roomId: String, page: Int) =
        service.getRoomRankList(type, roomId, page)

}

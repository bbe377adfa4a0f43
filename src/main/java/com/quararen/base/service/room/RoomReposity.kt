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
        // NetworkFetchStrategy.Both, and asFlow() turns that into the returned Flow. The key is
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
        }.asFlow()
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
        }.asFlow()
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
        }.asFlow()
    }

    //房间内单麦个人信息
    suspend fun getUserInfo(
        roomId: String,
        uId: String,
        sourceId: String
    ) = service.getUserInfo(uid = uId, muid = sourceId, roomId = roomId)

    //房间内私密麦房间信息
    suspend fun getHouseInfo(roomId: String) = service.getHouseInfo(roomId)

    /**
     * Like every suspend method below, its return type is inferred from the service call, so
     * changing RoomService's signature changes this one with no edit here.
     */
    suspend fun getRadioRankList(roomId: String, type: String) = service.getRadioRankList(roomId = roomId, type = type)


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
    ) = service.getRoomListInfo(uid = sourceId, roomId = roomId)

    //房间内个人信息
    suspend fun getRoomUidList(roomId: String) = service.getRoomUidList(roomId)

    //创建单麦房间
    suspend fun createRadioChat(
        name: String,
        icon: String,
        label: String,
        news: String,
        backdrop: String
    ) = service.createRadioChat(name = name, icon = icon, note = news, label = label, backdrop = backdrop)

    //创建私密麦房间
    suspend fun createChat(
        userId: String,
        name: String,
        password: String,
        news: String,
        icon: String,
        way: String,
        type: String,
        label: String,
        topic: String,
        gameBgPic: String,
        hat: String
    ) = service.createChat(
        uid = userId,
        name = name,
        icon = icon,
        backdrop = gameBgPic,
        type = type,
        way = way,
        password = password,
        note = news,
        label = label,
        topic = topic,
        hat = hat
    )

    /**
     * roomId comes first here, then createRadioChat's values with type before backdrop; each is
     * forwarded by name.
     */
    suspend fun setRadioChatInfo(
        roomId: String,
        name: String,
        icon: String,
        label: String,
        news: String,
        type: String,
        backdrop: String
    ) = service.setRadioChatInfo(
        roomId = roomId,
        name = name,
        icon = icon,
        note = news,
        label = label,
        type = type,
        backdrop = backdrop
    )

    /**
     * Takes createChat's values less hat, with roomId first and the rest in another order.
     * Callers must follow this signature, not the create one.
     */
    suspend fun setChatInfo(
        roomId: String,
        userId: String,
        password: String,
        news: String,
        name: String,
        type: String,
        icon: String,
        way: String,
        label: String,
        gameBgPic: String,
        topic: String
    ) = service.setChatInfo(
        uid = userId,
        roomId = roomId,
        name = name,
        icon = icon,
        backdrop = gameBgPic,
        type = type,
        way = way,
        password = password,
        note = news,
        label = label,
        topic = topic
    )

    /**
     * The fourth argument is the source (acting) user in both, sent as uid; uId is the user acted
     * on. The two reach different service calls that build the same black_operate request.
     */
    suspend fun operateBlack(roomId: String, uId: String, type: String, source: String) =
        service.operateBlack(uid = source, ouid = uId, roomId = roomId, command = type)

    suspend fun operateBlackList(roomId: String, uId: String, type: String, source: String) =
        service.blackListChat(uid = source, ouid = uId, roomId = roomId, command = type)

    suspend fun setRoomManager(
        roomId: String,
        uId: String,
        uid: String
    ) = service.setChatManager(roomId = roomId, userId = uId, uid = uid)

    suspend fun clearMike(uid: String, roomId: String, way: String) =
        service.clearMike(uid = uid, roomId = roomId, way = way)

    suspend fun buyHammer(number: String) =
        service.buyHammer(number)

    /**
     * page, size and roomId are Ints rather than the String flags used elsewhere, and go through
     * unconverted.
     */
    suspend fun getBlackList(uid: String, page: Int, size: Int, roomId: Int) =
        service.getBlackList(uid = uid, page = page, size = size, roomId = roomId)

    /**
     * Mixes a String keyword with an Int page; neither is converted.
     */
    suspend fun getManagerList(roomId: String, userId: String, keyword: String, page: Int) =
        service.searchManagers(uid = userId, roomId = roomId, keyword = keyword, page = page)

    //踢房
    suspend fun kickChatUser(roomId: String, userId: String, uid: String) =
        service.kickChatUser(roomId = roomId, userId = userId, uid = uid)

    /**
     * Gold and silver smashing reach separate service calls with the same three arguments.
     */
    suspend fun smashEgg(roomId: String, show: String, type: String) =
        service.smashEgg(roomId = roomId, type = type, show = show)

    suspend fun smashSilverEgg(roomId: String, show: String, type: String) =
        service.smashSilverEgg(roomId = roomId, type = type, show = show)

    suspend fun getRoomUserList(roomId: String, uid: String) =
        service.getRoomUserList(uid = uid, roomId = roomId)

    //举报
    suspend fun reportChat(userId: String, id: String, type: String, reportObject: String) =
        service.reportChat(uid = userId, id = id, reportObject = reportObject, type = type)

    suspend fun getConsumerInfo(roomId: String, uid: String) =
        service.getConsumerInfo(roomId = roomId, uid = uid)

    suspend fun getRadioRoomLabels() =
        service.getRadioRoomLabels()

    suspend fun setDeployList(roomId: String, type: String, content: String) =
        service.setDeployList(type = type, roomId = roomId, content = content)

    //获取布告
    suspend fun getDeployList(type: String) =
        service.getDeployList(type)

    suspend fun getSquareInfo() =
        service.getSquareInfo()

    suspend fun postSquareMessage(type: String, msg: String) =
        service.postSquareMessage(content = msg, type = type)

    //切换房间类型
    suspend fun switchChat(roomId: String, type: String, uid: String) =
        service.switchChat(uid = uid, roomId = roomId, type = type)

    suspend fun applyChatAudit(roomId: String, type: String, uid: String) =
        service.applyChatAudit(roomId = roomId, type = type, uid = uid)

    //申请上麦
    suspend fun applyChat(roomId: String, uid: String) =
        service.applyChat(uid = uid, roomId = roomId)

    //關閉聊天室
    suspend fun closeChat(roomId: String, operation: String, uid: String, userId: String) =
        service.closeChat(uid = uid, roomId = roomId, userId = userId, type = operation)

    //關閉单麦房
    suspend fun closeRadioChat(channelId: String) =
        service.closeRadioChat(channelId)

    //关闭麦圈房
    suspend fun closeSociatyChat(channelId: String) =
        service.closeSociatyChat(channelId)

    //加入聊天室
    suspend fun joinChat(roomId: String, password: String, userId: String) =
        service.joinChat(roomId = roomId, password = password, uid = userId)

    /**
     * From here on, many calls take a channelId rather than a roomId. Nothing in this class
     * converts one into the other, so callers must pass the id each method names.
     */
    suspend fun getChatHostInfo(roomId: String) =
        service.getChatHostInfo(roomId)

    suspend fun collectChat(channelId: String, uid: String) =
        service.collectChat(uid = uid, roomId = channelId)

    suspend fun getChatVerifyStatus(channelId: String, uid: String) =
        service.getChatVerifyStatus(uid = uid, roomId = channelId)


    /**
     * way is passed as a String together with the channel and user.
     */
    suspend fun changeChatMic(channelId: String, uid: String, way: String) =
        service.changeChatMic(uid = uid, roomId = channelId, way = way)

    suspend fun getChatApplyList(channelId: String) =
        service.getChatApplyList(channelId)

    suspend fun downChatMic(channelId: String, username: String, uid: String) =
        service.downChatMic(roomId = channelId, userId = username, uid = uid)


    suspend fun inviteToMic(channelId: String, username: String, uid: String) =
        service.inviteToMic(roomId = channelId, userId = username, uid = uid)

    // The service's Kotlin names differ from its keys: uid is sent as user_id, auth as type and
    // ouid as uid.
    suspend fun forbidChatUser(channelId: String, uid: String, userId: String, type: String) =
        service.forbidChatUser(roomId = channelId, uid = userId, auth = type, ouid = uid)

    /**
     * The four String values are taken in channel, uid, roomType, way order and passed by name;
     * swapping two at the call site still compiles but sends the wrong field.
     */
    suspend fun lockChat(channelId: String, uid: String, roomType: String, way: String) =
        service.lockChat(uid = uid, roomId = channelId, way = way, type = roomType)

    suspend fun applyMicSeat(channelId: String, username: String, uid: String, way: String) =
        service.applyMicSeat(uid = uid, roomId = channelId, userId = username, way = way)

    suspend fun reconnectChat(roomId: String) =
        service.reconnectChat(roomId)

    //房间热门音乐
    suspend fun getHotMusicLibrary(username: String, page: String) =
        service.getHotMusicLibrary(uid = username, page = page)

    //房间搜索音乐
    suspend fun searchHotMusic(username: String, name: String) =
        service.searchHotMusic(uid = username, keyword = name)

    //获取我的音乐
    suspend fun getMyMusicLibrary(username: String, page: String) =
        service.getMyMusicLibrary(uid = username, page = page)

    //搜索音乐
    suspend fun searchMusic(name: String, uid: String) =
        service.searchMusic(uid = uid, keyword = name)

    //房间删除音乐
    suspend fun deleteMusic(id: String, uid: String) =
        service.deleteMusic(uid = uid, id = id)

    /**
     * All six values are Strings taken in the order size, uid, singer, music_name, url, uploader,
     * so a mix-up at the call site is not caught by the compiler.
     */
    suspend fun addMusic(size: String, uid: String, singer: String, music_name: String, url: String, uploader: String) =
        service.addMusic(uid = uid, url = url, name = music_name, size = size, singer = singer, uploader = uploader)

    /**
     * The party, personal and station list calls differ only in the endpoint reached; each
     * forwards the page string untouched.
     */
    suspend fun getPartyRoomList(page: String) =
        service.getPartyRoomList(page)

    suspend fun getPersonalRoomList(page: String) =
        service.getPersonalRoomList(page)

    suspend fun getStationRoomList(page: String) =
        service.getStationRoomList(page)

    //上麥，下麥，設置靜音
    suspend fun changeRadioMic(channelId: String, way: String) =
        service.changeRadioMic(roomId = channelId, way = way)


    //上麥，下麥，設置靜音
    suspend fun downRadioMic(channelId: String, userId: String) =
        service.downRadioMic(roomId = channelId, userId = userId)


    //单麦房申请麦上列表
    suspend fun getRadioApplyList(channelId: String) = service.getRadioApplyList(channelId)

    suspend fun applyRadioChat(channelId: String) = service.applyRadioChat(channelId)

    suspend fun getRoomLabels() = service.getRoomLabels()

    suspend fun closeSuperRoom(channelId: String) = service.closeSuperRoom(channelId)


    //單麥房背景图
    suspend fun getRadioBanners(position: String, roomId: String, type: String) =
        service.getRadioBanners(type = type, position = position, roomId = roomId)


    //切换帽子的状态
    suspend fun switchHat(channelId: String, type: String) =
        service.switchHat(type = type, roomId = channelId)

    /**
     * The name differs from the service call: getHatAddress forwards to getHatAddresses.
     */
    suspend fun getHatAddress() = service.getHatAddresses()

    //获取家族音乐
    suspend fun getFamilyMusic(uid: String, page: String) =
        service.getFamilyMusic(uid = uid, page = page)

    /**
     * Forwards to getPitMikeInfo; the name here drops the get prefix.
     */
    suspend fun pitMikeInfo(roomId: String) =
        service.getPitMikeInfo(roomId)

    //禁言
    suspend fun switchRadioChat(channelId: String, isForbidden: String) =
        service.switchRadioChat(roomId = channelId, isForbidden = isForbidden)

    suspend fun getRadioHourInfo(roomId: String) =
        service.getRadioHourInfo(roomId)

    suspend fun followUser(uid: String, type: String, followUid: String, rename: String) =
        service.followUser(uid = uid, type = type, followUid = followUid, rename = rename)

    suspend fun getAnniversaryBanner(channelId: String) =
        service.getAnniversaryBanner(channelId)

    suspend fun buySilverHammer(number: String) =
        service.buySilverHammer(number)

    /**
     * The rule lookups take no id and map to getEggRule and getSilverEggRule.
     */
    suspend fun smashEggRule() =
        service.getEggRule()

    suspend fun smashSilverEggRule() =
        service.getSilverEggRule()

    //砸蛋记录
    suspend fun getEggRecord(page: String) =
        service.getEggRecord(page)

    //砸蛋记录
    suspend fun getSilverEggRecord(page: String) =
        service.getSilverEggRecord(page)

    suspend fun getEggRank(type: String) =
        service.getEggRank(type)

    suspend fun getSilverEggRank(type: String) =
        service.getSilverEggRank(type)

    suspend fun getEggJackpot() =
        service.getEggJackpot()

    suspend fun getSilverEggJackpot() =
        service.getSilverEggJackpot()

    /**
     * getSilverEggIndex takes no id while getEggIndex needs a room id, so the two cannot be
     * swapped at a call site.
     */
    suspend fun getSilverEggIndex() =
        service.getSilverEggIndex()

    suspend fun getEggIndex(roomId: String) =
        service.getEggIndex(roomId)

    suspend fun postSocialRelation(uid: String, userId: String, operation: String, message: String) =
        service.followUser(uid = uid, type = operation, followUid = userId, rename = message)

    suspend fun exchangeFragment(id: String) =
        service.exchangeFragment(id)

    suspend fun getFragmentExchangeList() =
        service.getFragmentExchangeList()

    //紅包基礎数据
    suspend fun getRedPacketBaseData(channelId: String) =
        service.getRedPacketBaseData(channelId)

    //發送紅包
    suspend fun sendRedPacket(channelId: String, diamonds: String, needFollow: String, number: String,
                              defaultMsg: String, realmNotice: String, secretStatus: String, pwd: String, type: String) =
        service.sendRedPacket(roomId = channelId, diamonds = diamonds, splitCount = number, splitType = type,
            sayText = defaultMsg, needFollow = needFollow, realmNotice = realmNotice,
            secretStatus = secretStatus, secretOrder = pwd)

    /**
     * Needs the envelopeId of the packet along with channel and secret order; the same id keys
     * getRedPacketGrabList.
     */
    suspend fun grabRedPacket(channelId: String, envelopeId: String, secretOrder: String) =
        service.grabRedPacket(roomId = channelId, collectionId = envelopeId, secretOrder = secretOrder)

    //紅包點擊列表
    suspend fun getRedPacketGrabList(envelopeId: String) =
        service.getRedPacketGrabList(envelopeId)

    //上麦排队上麦
    suspend fun applyRadioBarley(channelId: String,uid:String,way: String) =
        service.applyRadioBarley(roomId = channelId, userId = uid, way = way)

    //上麦申请审核
    suspend fun applyRadioAudit(channelId: String,uid:String,type: String) =
        service.applyRadioAudit(roomId = channelId, type = type, userId = uid)

    /**
     * is_lock is a String flag forwarded as given, with no mapping from a Boolean here.
     */
    suspend fun lockRadioChat(channelId: String,type:String,is_lock:String) =
            service.lockRadioChat(roomId = channelId, way = is_lock, type = type)

    /**
     * Calls the cached-variant getHouseOwnerInfo as a plain suspend call; it does not go through
     * the MMKV entry used by houseOwnerInfoForMin.
     */
    suspend fun getCMikeCacheInfo(roomId: String) =
            service.getHouseOwnerInfo(roomId)

    /**
     * Both pit-house calls send the user's uid alongside roomId; getPitHouseInfo takes uid first,
     * as its callers pass it.
     */
    suspend fun getPitHouseInfo(uid: String, roomId: String) =
            service.getPitHouseInfo(uid = uid, roomId = roomId)

    suspend fun getPitHouseDetail(roomId: String, uid: String) =
            service.getPitHouseDetail(uid = uid, roomId = roomId)

    suspend fun reportStay(channelId: String) =
            service.reportStay(channelId)

    /**
     * reportSpeak adds a content string, while reportStay sends the channelId alone.
     */
    suspend fun reportSpeak(channelId: String,content:String) =
            service.reportSpeak(roomId = channelId, content = content)

    /**
     * The history is asked for by room id alone.
     */
    suspend fun getHistoryConversation(roomId: String) =
        service.getHistoryConversation(roomId)

    suspend fun getManagerInfo(roomId: String, userId: String) =
        service.getRoomUserList(uid = userId, roomId = roomId)

    suspend fun getRoomRank(roomId: String, type: String) =
        service.getRadioRankList(roomId = roomId, type = type)

    /**
     * Argument order is type, roomId, page, unlike getRoomRank's roomId then type; each is passed
     * by name, and page goes out as posi.
     */
    suspend fun getRoomRankList(type: Int, roomId: String, page: Int) =
        service.getChatRank(posi = page, roomId = roomId, type = type)


    suspend fun closeLive(roomId: String) = service.closeLive(roomId)

    suspend fun setMicStatus(uid: String, roomId: String, status: String) =
        service.setMicStatus(uid = uid, roomId = roomId, status = status)

    //开关公屏
    suspend fun setChatStatus(uid: String, roomId: String, status: String) =
        service.closeChatScreen(uid = uid, roomId = roomId, type = status)

    suspend fun switchMicBan(roomId: String, userId: String, type: String) =
        service.switchMicBan(roomId = roomId, userId = userId, type = type)

    suspend fun banUser4Host(roomId: String, userId: String, way: String, uid: String) =
        service.banUser4Host(roomId = roomId, userId = userId, way = way, uid = uid)

    //麦位倒计时
    suspend fun setWheatDownTime(wheatStr: String, roomId: String) =
        service.setWheatDownTime(wheatStr, roomId)
}

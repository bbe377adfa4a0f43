/*
 * Routes gift, diamond, chest and lucky-gift requests to the GiftService held in apiService. Each
 * method is a suspend pass-through with a nullable result. The repository method name often
 * differs from the service method it calls, so trace a request by the service name each method
 * calls. Every argument is a String handed on unchanged: nothing here computes signatures, parses
 * numbers or catches failures. An argument the service method has no field for is not sent; a
 * field no argument fills is sent empty, except token (and uid for the voice-room calls), which
 * come from UserInfoManager, as the request interceptor's token does.
 */
package com.quararen.base.service.git

import com.fenrinor.datasource.BaseReposity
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
import com.quararen.base.helper.UserInfoManager

open class GiftReposity : BaseReposity<GiftService>() {

    /**
     * uid is sent as send_id and type as kind. checkCode, timestamp, sign and nonce_str have no
     * field in the service and are not sent; get_mike, get_id and gift_num go out empty.
     */
    suspend fun drawLuckGift(
        uid: String,
        giftId: String,
        checkCode: String,
        timestamp: String,
        type: String,
        sign: String,
        nonce_str: String,
        roomId: String
    ): GiftLuckBean? {
        // Named arguments make the call independent of sendNewLuckyGift's parameter order but tie
        // it to its parameter names, so renaming one there breaks this call at compile time.
        return apiService.sendNewLuckyGift(
            token = UserInfoManager.getLoginToken(),
            getMike = "",
            sendId = uid,
            getId = "",
            giftId = giftId,
            roomId = roomId,
            giftNum = "",
            kind = type
        )
    }

    /**
     * Same eight arguments and mapping as drawLuckGift, but routed to sendMakePartyGift
     * (party_lucky_gift_send_little).
     */
    suspend fun drawLuckGiftMulti(
        uid: String,
        giftId: String,
        checkCode: String,
        timestamp: String,
        type: String,
        sign: String,
        nonce_str: String,
        roomId: String
    ): GiftLuckBean? {
        return apiService.sendMakePartyGift(
            token = UserInfoManager.getLoginToken(),
            getMike = "",
            sendId = uid,
            getId = "",
            giftId = giftId,
            roomId = roomId,
            giftNum = "",
            kind = type
        )
    }

    /**
     * Calls sendRadioLuckyGift with the same eight arguments and mapping as drawLuckGift; no state
     * from earlier draws is consulted.
     */
    suspend fun getLuckGiftResult(
        uid: String,
        giftId: String,
        checkCode: String,
        timestamp: String,
        type: String,
        sign: String,
        nonce_str: String,
        roomId: String
    ): GiftLuckBean? {
        return apiService.sendRadioLuckyGift(
            token = UserInfoManager.getLoginToken(),
            getMike = "",
            sendId = uid,
            getId = "",
            giftId = giftId,
            roomId = roomId,
            giftNum = "",
            kind = type
        )
    }

    /**
     * Calls sendRadioLuckyGiftLittle with the same argument set and mapping.
     */
    suspend fun getLuckGiftInfo(
        uid: String,
        giftId: String,
        checkCode: String,
        timestamp: String,
        type: String,
        sign: String,
        nonce_str: String,
        roomId: String
    ): GiftLuckBean? {
        return apiService.sendRadioLuckyGiftLittle(
            token = UserInfoManager.getLoginToken(),
            getMike = "",
            sendId = uid,
            getId = "",
            giftId = giftId,
            roomId = roomId,
            giftNum = "",
            kind = type
        )
    }

    /**
     * getDiamondsBalance, getDiamondsDetail and getDiamondsSummary take identical arguments and
     * differ only in endpoint: sendStealthGuardGift (nuble_radio_gift_send), sendBackpackGift and
     * sendRadioBackpackGift respectively. token is sent as token and uid as send_id; type,
     * lastUpdateTime, transId and pageSize have no field there and are not sent, and gift_num,
     * get_id, gift_id and room_id go out empty.
     */
    suspend fun getDiamondsBalance(
        uid: String,
        token: String,
        type: String,
        lastUpdateTime: String,
        transId: String,
        pageSize: String
    ): DiamondsBean? {
        return apiService.sendStealthGuardGift(
            token = token,
            giftNum = "",
            sendId = uid,
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    suspend fun getDiamondsDetail(
        uid: String,
        token: String,
        type: String,
        lastUpdateTime: String,
        transId: String,
        pageSize: String
    ): DiamondsBean? {
        return apiService.sendBackpackGift(
            token = token,
            giftNum = "",
            sendId = uid,
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    suspend fun getDiamondsSummary(
        uid: String,
        token: String,
        type: String,
        lastUpdateTime: String,
        transId: String,
        pageSize: String
    ): DiamondsBean? {
        return apiService.sendRadioBackpackGift(
            token = token,
            giftNum = "",
            sendId = uid,
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    /**
     * Takes page instead of lastUpdateTime and transId and calls sendVoiceGift, which is sent only
     * uid; gift_num, get_id, gift_id and room_id go out empty. The DiamondsBean comes back wrapped
     * in CommonParseModel, so callers must unwrap it.
     */
    suspend fun getDiamondsPage(
        uid: String,
        token: String,
        type: String,
        page: String,
        pageSize: String
    ): CommonParseModel<DiamondsBean>? {
        return apiService.sendVoiceGift(
            uid = uid,
            giftNum = "",
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    /**
     * Calls sendRadioGift with token and uid as send_id. type, content, attachment and t have no
     * field there and are not sent; gift_num, get_id, gift_id and room_id go out empty.
     */
    suspend fun exchangeDiamonds(
        uid: String,
        token: String,
        type: String,
        content: String,
        attachment: String,
        t: String
    ): DiamondsBean? {
        return apiService.sendRadioGift(
            token = token,
            giftNum = "",
            sendId = uid,
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    /**
     * Calls sendGuardGift (radio_guard_gift_send) with token and uid as send_id. type, content,
     * isBroadcast and t have no field there and are not sent; gift_num, get_id, gift_id and
     * room_id go out empty.
     */
    suspend fun transferDiamonds(
        uid: String,
        token: String,
        type: String,
        content: String,
        isBroadcast: String,
        t: String
    ): DiamondsBean? {
        return apiService.sendGuardGift(
            token = token,
            giftNum = "",
            sendId = uid,
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    /**
     * Calls sendNubleGift with token, num as gift_num and uid as send_id. num stays a String, so a
     * zero, negative or non-numeric count is not rejected here. type, reason and remark have no
     * field there and are not sent; get_id, gift_id and room_id go out empty.
     */
    suspend fun consumeDiamonds(
        uid: String,
        token: String,
        type: String,
        num: String,
        reason: String,
        remark: String
    ): DiamondsBean? {
        return apiService.sendNubleGift(
            token = token, giftNum = num, sendId = uid, getId = "", giftId = "", roomId = ""
        )
    }

    /**
     * Calls sendTreasureChest with uid only, without token or type, unlike the diamond calls, and
     * returns the ChestGiftBean wrapped in CommonParseModel. num, reason and remark have no field
     * there and are not sent; get_id, gift_id and room_id go out empty.
     */
    suspend fun getChestGiftParsed(
        uid: String,
        num: String,
        reason: String,
        remark: String
    ): CommonParseModel<ChestGiftBean>? {
        return apiService.sendTreasureChest(uid = uid, getId = "", giftId = "", roomId = "")
    }

    /**
     * Calls getStealthGuardGiftList (nuble_gift_list). uid and id have no field there and are not
     * sent; room_id goes out empty.
     */
    suspend fun getGiftItems(uid: String, id: String): List<GiftItemBean>? {
        return apiService.getStealthGuardGiftList(
            token = UserInfoManager.getLoginToken(), roomId = ""
        )
    }

    suspend fun getMyPack(uid: String): MyPackBean? {
        return apiService.getMyBackpack(token = UserInfoManager.getLoginToken())
    }

    /** Calls getBackpackGiftList: the gifts of type (the pack's for GiftManager.TYPE_PACK). */
    suspend fun getGiftItemsByType(type: String): List<GiftItemBean>? {
        return apiService.getBackpackGiftList(token = UserInfoManager.getLoginToken(), type = type)
    }

    /**
     * Calls sendRadioTreasureChest with num as gift_num and uid as send_id and, unlike
     * getChestGiftParsed, returns a bare ChestGiftBean. type, openType, orderId and remark have no
     * field there and are not sent; get_id, gift_id and room_id go out empty.
     */
    suspend fun openChest(
        uid: String,
        type: String,
        openType: String,
        num: String,
        orderId: String,
        remark: String
    ): ChestGiftBean? {
        return apiService.sendRadioTreasureChest(
            token = UserInfoManager.getLoginToken(),
            giftNum = num,
            sendId = uid,
            getId = "",
            giftId = "",
            roomId = ""
        )
    }

    suspend fun getGiftItemList(luckyId: String): List<GiftItemBean>? {
        return apiService.getLuckyList(token = UserInfoManager.getLoginToken())
    }

    suspend fun getLuckRank(giftId: String, type: String): List<LuckRankBean>? {
        return apiService.getLuckyRank(token = UserInfoManager.getLoginToken(), type = type)
    }

    /**
     * Calls getLuckyRecord, which pages by a page field; luckyId and orderId have no field there
     * and are not sent, and page goes out empty.
     */
    suspend fun getLuckRecord(luckyId: String, orderId: String): LuckRecordBean? {
        return apiService.getLuckyRecord(token = UserInfoManager.getLoginToken(), page = "")
    }

    /**
     * Calls getGrabList, which takes only the user's uid (orderId has no field there and is not
     * sent), and returns the result wrapped in CommonParseModel.
     */
    suspend fun getGiftGrabInfo(orderId: String): CommonParseModel<GiftGrabInfoBean>? {
        return apiService.getGrabList(uid = UserInfoManager.getUid())
    }

    /**
     * Calls sendPrivateGift; it is shaped like exchangeDiamonds but has no attachment, and
     * private_gift_send has no room_id field. type, content and t are not sent; gift_num, get_id
     * and gift_id go out empty.
     */
    suspend fun payDiamonds(
        uid: String,
        token: String,
        type: String,
        content: String,
        t: String
    ): DiamondsBean? {
        return apiService.sendPrivateGift(
            token = token,
            giftNum = "",
            sendId = uid,
            getId = "",
            giftId = ""
        )
    }

    /**
     * Calls getMyRadioBackpack with room_id as roomId; uid has no field there and is not sent.
     */
    suspend fun getRoomGiftItems(uid: String, room_id: String): List<GiftItemBean>? {
        return apiService.getMyRadioBackpack(
            token = UserInfoManager.getLoginToken(), roomId = room_id
        )
    }

    /**
     * Calls sendDiamondForLucky and returns only a BaseBean, so the caller gets no gift data back
     * from this call. uid, room_id and id have no field there and are not sent; type and number go
     * out empty.
     */
    suspend fun sendGift(uid: String, room_id: String, id: String): BaseBean? {
        return apiService.sendDiamondForLucky(
            token = UserInfoManager.getLoginToken(), type = "", number = ""
        )
    }

}

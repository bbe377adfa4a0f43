/*
 * Routes gift, diamond, chest and lucky-gift requests to the GiftService held in apiService. Each
 * method is a suspend pass-through with a nullable result. The repository method name often
 * differs from the service method it calls, so trace a request by the service name each method
 * calls. Every argument is a String handed on unchanged: nothing here computes signatures, parses
 * numbers or catches failures.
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

open class GiftReposity : BaseReposity<GiftService>() {

    /**
     * The caller must supply checkCode, timestamp, sign and nonce_str already prepared; they are
     * forwarded as given and not checked here.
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
        // it to its parameter names, nonce_str included, so renaming one there breaks this call at
        // compile time.
        return apiService.sendNewLuckyGift(
            uid = uid,
            giftId = giftId,
            checkCode = checkCode,
            timestamp = timestamp,
            type = type,
            sign = sign,
            nonce_str = nonce_str,
            roomId = roomId
        )
    }

    /**
     * Same eight arguments as drawLuckGift, but routed to sendPartyLuckyGiftLittle.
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
        return apiService.sendPartyLuckyGiftLittle(
            uid = uid,
            giftId = giftId,
            checkCode = checkCode,
            timestamp = timestamp,
            type = type,
            sign = sign,
            nonce_str = nonce_str,
            roomId = roomId
        )
    }

    /**
     * Calls sendRadioLuckyGift with the same eight arguments; no state from earlier draws is
     * consulted.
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
            uid = uid,
            giftId = giftId,
            checkCode = checkCode,
            timestamp = timestamp,
            type = type,
            sign = sign,
            nonce_str = nonce_str,
            roomId = roomId
        )
    }

    /**
     * Calls sendRadioLuckyGiftLittle with the same argument set.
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
            uid = uid,
            giftId = giftId,
            checkCode = checkCode,
            timestamp = timestamp,
            type = type,
            sign = sign,
            nonce_str = nonce_str,
            roomId = roomId
        )
    }

    /**
     * getDiamondsBalance, getDiamondsDetail and getDiamondsSummary take identical arguments and
     * differ only in endpoint: sendNubleRadioGift, sendBackpackGift and sendRadioBackpackGift
     * respectively. lastUpdateTime and transId pass through as strings; this layer neither
     * compares nor advances them between calls.
     */
    suspend fun getDiamondsBalance(
        uid: String,
        token: String,
        type: String,
        lastUpdateTime: String,
        transId: String,
        pageSize: String
    ): DiamondsBean? {
        return apiService.sendNubleRadioGift(
            uid = uid,
            token = token,
            type = type,
            lastUpdateTime = lastUpdateTime,
            transId = transId,
            pageSize = pageSize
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
            uid = uid,
            token = token,
            type = type,
            lastUpdateTime = lastUpdateTime,
            transId = transId,
            pageSize = pageSize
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
            uid = uid,
            token = token,
            type = type,
            lastUpdateTime = lastUpdateTime,
            transId = transId,
            pageSize = pageSize
        )
    }

    /**
     * Takes page instead of lastUpdateTime and transId and calls sendVoiceGift. The DiamondsBean
     * comes back wrapped in CommonParseModel, so callers must unwrap it.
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
            token = token,
            type = type,
            page = page,
            pageSize = pageSize
        )
    }

    /**
     * Calls sendRadioGift. Content and attachment are opaque strings here, so any encoding is the
     * caller's job.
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
            uid = uid,
            token = token,
            type = type,
            content = content,
            attachment = attachment,
            t = t
        )
    }

    /**
     * Calls sendRadioGuardGift. isBroadcast travels as a String, not a Boolean, so the caller must
     * pass whatever text form the service accepts.
     */
    suspend fun transferDiamonds(
        uid: String,
        token: String,
        type: String,
        content: String,
        isBroadcast: String,
        t: String
    ): DiamondsBean? {
        return apiService.sendRadioGuardGift(
            uid = uid,
            token = token,
            type = type,
            content = content,
            isBroadcast = isBroadcast,
            t = t
        )
    }

    /**
     * Calls sendNubleGift. num stays a String, so a zero, negative or non-numeric count is not
     * rejected here.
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
            uid = uid, token = token, type = type, num = num, reason = reason, remark = remark
        )
    }

    /**
     * Calls sendTreasureChest without token or type, unlike the diamond calls, and returns the
     * ChestGiftBean wrapped in CommonParseModel.
     */
    suspend fun getChestGiftParsed(
        uid: String,
        num: String,
        reason: String,
        remark: String
    ): CommonParseModel<ChestGiftBean>? {
        return apiService.sendTreasureChest(uid = uid, num = num, reason = reason, remark = remark)
    }

    suspend fun getGiftItems(uid: String, id: String): List<GiftItemBean>? {
        return apiService.getNubleGiftList(uid = uid, id = id)
    }

    suspend fun getMyPack(uid: String): MyPackBean? {
        return apiService.getMyBackpack(uid = uid)
    }

    /**
     * Calls getBackpackGiftList filtered only by type; no uid is sent, so this call does not tie
     * the result to a user.
     */
    suspend fun getGiftItemsByType(type: String): List<GiftItemBean>? {
        return apiService.getBackpackGiftList(type = type)
    }

    /**
     * Calls sendRadioTreasureChest. Unlike getChestGiftParsed, it adds type, openType and orderId
     * and returns a bare ChestGiftBean.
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
            uid = uid,
            type = type,
            openType = openType,
            num = num,
            orderId = orderId,
            remark = remark
        )
    }

    suspend fun getGiftItemList(luckyId: String): List<GiftItemBean>? {
        return apiService.getLuckyList(luckyId = luckyId)
    }

    suspend fun getLuckRank(giftId: String, type: String): List<LuckRankBean>? {
        return apiService.getLuckyRank(giftId = giftId, type = type)
    }

    /**
     * Calls getLuckyRecord; both luckyId and orderId are required and forwarded as given.
     */
    suspend fun getLuckRecord(luckyId: String, orderId: String): LuckRecordBean? {
        return apiService.getLuckyRecord(luckyId = luckyId, orderId = orderId)
    }

    /**
     * Calls getGrabList by orderId and returns the result wrapped in CommonParseModel.
     */
    suspend fun getGiftGrabInfo(orderId: String): CommonParseModel<GiftGrabInfoBean>? {
        return apiService.getGrabList(orderId = orderId)
    }

    /**
     * Calls sendPrivateGift; it is shaped like exchangeDiamonds but has no attachment.
     */
    suspend fun payDiamonds(
        uid: String,
        token: String,
        type: String,
        content: String,
        t: String
    ): DiamondsBean? {
        return apiService.sendPrivateGift(
            uid = uid,
            token = token,
            type = type,
            content = content,
            t = t
        )
    }

    /**
     * Calls getMyRadioBackpack. room_id keeps its snake_case name because, as a named argument, it
     * must match the service parameter exactly.
     */
    suspend fun getRoomGiftItems(uid: String, room_id: String): List<GiftItemBean>? {
        return apiService.getMyRadioBackpack(uid = uid, room_id = room_id)
    }

    /**
     * Calls sendDiamondForLucky and returns only a BaseBean, so the caller gets no gift data back
     * from this call.
     */
    suspend fun sendGift(uid: String, room_id: String, id: String): BaseBean? {
        return apiService.sendDiamondForLucky(uid = uid, room_id = room_id, id = id)
    }

}

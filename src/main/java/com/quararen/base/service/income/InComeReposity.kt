/*
 * Wraps the income and payment endpoints in a repository that forwards each call to apiService,
 * the InComeService held through BaseReposity. No argument is checked or transformed and no result
 * is cached. Any exception thrown by the service reaches the calling coroutine unchanged, since
 * nothing here catches it.
 */
package com.quararen.base.service.income

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.GiftMaiweiInfoBean
import com.quararen.base.been.GoodsBean
import com.quararen.base.been.RechargeStatusBean
import com.quararen.base.been.WxPayWayBean
import com.quararen.base.been.balance.AliPayBean
import com.quararen.base.been.balance.BalanceHistoryBean
import com.quararen.base.been.balance.BalanceInfoBean
import com.quararen.base.been.balance.CashOutBean
import com.quararen.base.been.balance.CashOutRecordBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.been.balance.ExchangeDiamondsBean
import com.quararen.base.been.balance.IncomeHistoryBean
import com.quararen.base.been.balance.PayHistroyBean
import com.quararen.base.been.balance.WechatPayBean
import com.quararen.base.been.balance.WxMiniPayBean
import com.quararen.base.been.base.CommonParseModel

/**
 * The class is open but its members are not, so a subclass can add calls but cannot override these
 * forwarding methods. Every result is typed nullable, so callers must handle null.
 */
open class InComeReposity : BaseReposity<InComeService>() {

    /**
     * Passes token then account positionally. Both are Strings, so passing them in swapped order
     * still compiles.
     */
    suspend fun submitAccountAction(token: String, account: String): BaseBean? =
        apiService.submitAccountAction(token, account)

    /**
     * The nullable list lets callers tell a null result apart from an empty history.
     */
    suspend fun getBalanceHistory(token: String): List<BalanceHistoryBean>? =
        apiService.getBalanceHistory(token)

    // 钱包余额
    suspend fun getBalanceInfo(token: String): BalanceInfoBean? =
        apiService.getBalanceInfo(token)

    // 提现信息
    suspend fun getCashOutInfo(token: String): CashOutBean? =
        apiService.getCashOutInfo(token)

    // 提现记录
    suspend fun getCashOutRecords(token: String, page: String): CashOutRecordBean? =
        apiService.getCashOutRecords(token, page)

    // 商品列表
    suspend fun getGoodsList(token: String): List<GoodsBean>? =
        apiService.getGoodsList(token)

    // 收益记录
    suspend fun getIncomeHistory(token: String): IncomeHistoryBean? =
        apiService.getIncomeHistory(token)

    // 兑换钻石
    suspend fun getExchangeDiamonds(token: String): ExchangeDiamondsBean? =
        apiService.getExchangeDiamonds(token)

    // ==================== 充值相关 ====================

    suspend fun getWxPayWay(token: String): WxPayWayBean? =
        apiService.getWxPayWay(token)

    /**
     * Token-only read of a single PayHistroyBean. The paged list of the same bean type comes from
     * getPayHistoryList, which also takes a page argument.
     */
    suspend fun getPayHistory(token: String): PayHistroyBean? =
        apiService.getPayHistory(token)

    /**
     * Forwards token, money and account positionally. With three String parameters the compiler
     * cannot catch a mix-up between money and account, so named arguments at call sites keep them
     * apart. The amount travels as text, for example 12.50 as "12.50".
     */
    suspend fun submitCashOutRequest(token: String, money: String, account: String): BaseBean? =
        apiService.submitCashOutRequest(token, money, account)

    // 转账申请
    suspend fun submitTransferRequest(token: String, amount: String): BaseBean? =
        apiService.submitTransferRequest(token, amount)

    // 兑换申请
    suspend fun submitExchangeRequest(token: String, amount: String): BaseBean? =
        apiService.submitExchangeRequest(token, amount)

    // 充值申请
    suspend fun submitRechargeRequest(token: String, amount: String): BaseBean? =
        apiService.submitRechargeRequest(token, amount)

    // 钻石余额
    suspend fun getDiamonds(token: String): DiamondsBean? =
        apiService.getDiamonds(token)

    // 麦位礼物信息
    suspend fun getMaiweiInfo(token: String, type: String): CommonParseModel<GiftMaiweiInfoBean>? =
        apiService.getMaiweiInfo(token, type)

    // 充值历史
    suspend fun getPayHistoryList(token: String, page: String): List<PayHistroyBean>? =
        apiService.getPayHistoryList(token, page)

    // 支付宝支付
    suspend fun createAliPayOrder(token: String, money: String, type: String, body: String, subject: String): AliPayBean? =
        apiService.createAliPayOrder(token, money, type, body, subject)

    // 微信支付
    suspend fun createWechatPayOrder(token: String, money: String, type: String, body: String, subject: String): WechatPayBean? =
        apiService.createWechatPayOrder(token, money, type, body, subject)

    // 充值状态
    suspend fun getRechargeStatus(token: String): RechargeStatusBean? =
        apiService.getRechargeStatus(token)

    // 微信小程序支付
    suspend fun createWxMiniPayOrder(token: String, money: String, type: String): WxMiniPayBean? =
        apiService.createWxMiniPayOrder(token, money, type)
}

/*
 * Retrofit interface for the wallet in which every call is a suspend, form-encoded POST under
 * pay2010 whose first field is token, so none can be made without the caller's login token. Reads
 * return their decoded bean, and the five submit calls return only a BaseBean.
 */
package com.quararen.base.service.income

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
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Wallet, cash-out, recharge and payment-order endpoints behind InComeReposity. */
interface InComeService {

    /**
     * Sends account with the token; the BaseBean answer is the only feedback.
     */
    @FormUrlEncoded
    @POST("pay2010/account_action")
    suspend fun submitAccountAction(@Field("token") token: String, @Field("account") account: String): BaseBean

    /**
     * Returns a bare list, while getIncomeHistory and getPayHistory return a single bean.
     */
    @FormUrlEncoded
    @POST("pay2010/balance_history")
    suspend fun getBalanceHistory(@Field("token") token: String): List<BalanceHistoryBean>

    @FormUrlEncoded
    @POST("pay2010/balance_info")
    suspend fun getBalanceInfo(@Field("token") token: String): BalanceInfoBean

    @FormUrlEncoded
    @POST("pay2010/cash_out_info")
    suspend fun getCashOutInfo(@Field("token") token: String): CashOutBean

    /**
     * page is a string field, so the caller turns the page number into text itself.
     */
    @FormUrlEncoded
    @POST("pay2010/cash_out_records")
    suspend fun getCashOutRecords(@Field("token") token: String, @Field("page") page: String): CashOutRecordBean

    @FormUrlEncoded
    @POST("pay2010/goods_list")
    suspend fun getGoodsList(@Field("token") token: String): List<GoodsBean>

    @FormUrlEncoded
    @POST("pay2010/income_history")
    suspend fun getIncomeHistory(@Field("token") token: String): IncomeHistoryBean

    @FormUrlEncoded
    @POST("pay2010/exchange_diamonds")
    suspend fun getExchangeDiamonds(@Field("token") token: String): ExchangeDiamondsBean

    @FormUrlEncoded
    @POST("pay2010/wx_pay_way")
    suspend fun getWxPayWay(@Field("token") token: String): WxPayWayBean

    @FormUrlEncoded
    @POST("pay2010/pay_history")
    suspend fun getPayHistory(@Field("token") token: String): PayHistroyBean

    /**
     * money and account are sent exactly as the caller formats them; no numeric check happens
     * here.
     */
    @FormUrlEncoded
    @POST("pay2010/cash_out_request")
    suspend fun submitCashOutRequest(
        @Field("token") token: String,
        @Field("money") money: String,
        @Field("account") account: String
    ): BaseBean

    /**
     * The transfer, exchange and recharge requests share one shape, token plus amount as a string,
     * and differ only in path.
     */
    @FormUrlEncoded
    @POST("pay2010/transfer_request")
    suspend fun submitTransferRequest(@Field("token") token: String, @Field("amount") amount: String): BaseBean

    @FormUrlEncoded
    @POST("pay2010/exchange_request")
    suspend fun submitExchangeRequest(@Field("token") token: String, @Field("amount") amount: String): BaseBean

    @FormUrlEncoded
    @POST("pay2010/recharge_request")
    suspend fun submitRechargeRequest(@Field("token") token: String, @Field("amount") amount: String): BaseBean

    /**
     * getDiamonds and getExchangeDiamonds both send only the token but decode into different
     * beans.
     */
    @FormUrlEncoded
    @POST("pay2010/diamonds")
    suspend fun getDiamonds(@Field("token") token: String): DiamondsBean

    /**
     * The answer comes wrapped in CommonParseModel rather than as a bare GiftMaiweiInfoBean.
     */
    @FormUrlEncoded
    @POST("pay2010/maiwei_info")
    suspend fun getMaiweiInfo(
        @Field("token") token: String,
        @Field("type") type: String
    ): CommonParseModel<GiftMaiweiInfoBean>

    /**
     * Paged list of PayHistroyBean, whereas getPayHistory returns one bean and sends no page.
     */
    @FormUrlEncoded
    @POST("pay2010/pay_history_list")
    suspend fun getPayHistoryList(@Field("token") token: String, @Field("page") page: String): List<PayHistroyBean>

    /**
     * The Ali and WeChat orders send the same five fields, token, money, type, body and subject,
     * and differ only in path and result bean.
     */
    @FormUrlEncoded
    @POST("pay2010/ali_pay_order")
    suspend fun createAliPayOrder(
        @Field("token") token: String,
        @Field("money") money: String,
        @Field("type") type: String,
        @Field("body") body: String,
        @Field("subject") subject: String
    ): AliPayBean

    @FormUrlEncoded
    @POST("pay2010/wechat_pay_order")
    suspend fun createWechatPayOrder(
        @Field("token") token: String,
        @Field("money") money: String,
        @Field("type") type: String,
        @Field("body") body: String,
        @Field("subject") subject: String
    ): WechatPayBean

    /**
     * Only the token is sent, with no order identifier.
     */
    @FormUrlEncoded
    @POST("pay2010/recharge_status")
    suspend fun getRechargeStatus(@Field("token") token: String): RechargeStatusBean

    /**
     * Sends token, money and type, without the body and subject fields of the other two order
     * calls.
     */
    @FormUrlEncoded
    @POST("pay2010/wx_mini_pay_order")
    suspend fun createWxMiniPayOrder(
        @Field("token") token: String,
        @Field("money") money: String,
        @Field("type") type: String
    ): WxMiniPayBean
}

/*
 * Declares Retrofit endpoints for a data card, mostly keyed by its iccid: recharge packages and
 * settings, plan lists and usage, payment creation, plan pinning and an authorization check. GET
 * calls put their arguments in the query string, while POST calls take a caller-built RequestBody
 * sent as the raw body. Each Observable method issues its request on every subscription; the one
 * Call method must be executed or enqueued explicitly.
 */
package com.elmetra.kids.net.service;

import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.CardPlan;
import com.elmetra.kids.net.data.CardSetMeatData;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.PayAllBalanceData;
import com.elmetra.kids.net.data.PaySettingData;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.data.WxPayData;
import com.elmetra.kids.net.data.ZhifubaoPay;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICardService {
    /**
     * - params.iccid { string } iccid
     *
     */
    @GET("/v1/app/recharge/info")
    Observable<HttpResult<List<CardSetMeatData>>> getCardMeat(@Query("iccid") String iccid, @Query("env") String env);

    /**
     * - params.recharge_type { string } recharge_type
     *
     */
    @GET("/v1/app/recharge/settings/info")
    Observable<HttpResult<PaySettingData>> getPaySetting(@Query("recharge_type") String rechargeType);

    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("/v1/pay/weixin/create")
    Observable<HttpResult<PayAllBalanceData>> payBalance(@Body RequestBody json);

    /***
     * 微信充值
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("/v1/pay/weixin/create")
    Observable<HttpResult<WxPayData>> wxPay(@Body RequestBody json);

    /***
     * 支付宝充值
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("/v1/pay/weixin/create")
    Observable<HttpResult<ZhifubaoPay>> zhifubaoPay(@Body RequestBody json);

    /**
     * Unlike the Observable variants, this returns the undecoded ResponseBody, so the caller
     * parses the reply itself and must close the body when done.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/v1/pay/weixin/create")
    Call<ResponseBody> wxPay1(@Body RequestBody body);

    /**
     * - params.iccid
     */
    @GET("/v1/app/plan_list")
    Observable<HttpResult<ChargeData>> getPlan(@Query("iccid") String iccid);

    /**
     * 已买流量
     * -iccid
     */
    @GET("/v1/app/cards/plan/usage")
    Observable<HttpResult<List<UsageData.Plans>>> getChargeUsage(@Query("iccid") String iccid);

    /**
     * getChargeUsage above decodes only a list of UsageData.Plans, while this call decodes a whole
     * UsageData for the same iccid.
     */
    @GET("/v1/app/cards/telcom/usage")
    Observable<HttpResult<UsageData>> getUsage(@Query("iccid") String iccid);

    @GET("/v1/app/cards/plan/all")
    Observable<HttpResult<List<CardPlan>>> getCardPlan(@Query("iccid") String iccid);

    /**
     * source is a primitive int, so it is always sent, while a null iccid or imei is simply left
     * out of the query.
     */
    @GET("/v1/app/jump/taobao")
    Observable<HttpResult<String>> getNameUrl(@Query("iccid") String iccid, @Query("imei") String imei, @Query("source") int source);

    /**
     * 置顶
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/v1/app/plans/stick")
    Observable<HttpResult<String>> stick(@Body RequestBody body);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/v1/app/new_auth/check_auth_")
    Observable<HttpResult<CardAuth>> getCheck(@Body RequestBody body);

}

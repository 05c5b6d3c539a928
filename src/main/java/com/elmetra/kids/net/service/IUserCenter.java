/*
 * Declares the same login, code, user-info, refresh, coupon and bill calls as the /v2 interfaces,
 * with identical signatures but under the /userCenter prefix, plus editInfo for nickname and
 * avatar. Login, code, refreshToken and editInfo leave the payload as an untyped Object, so
 * callers inspect only the HttpResult wrapper or cast.
 */
package com.elmetra.kids.net.service;

import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.data.AccountData;
import com.elmetra.kids.net.data.CouponData;
import com.elmetra.kids.net.data.UserData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUserCenter {
    /**
     * 获取用户信息
     */
    @GET("/userCenter/user/info")
    Observable<HttpResult<UserData>> getUserInfo();

    @FormUrlEncoded
    @POST("/userCenter/app/auth/mobile-login")
    Observable<HttpResult<Object>> login(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("/userCenter/verify/send")
    Observable<HttpResult<Object>> code(@Field("mobile") String mobile);

    /**
     * Retrofit skips form fields whose value is null, so passing null for avatar or nickname sends
     * only the remaining fields.
     */
    @FormUrlEncoded
    @POST("/userCenter/user/edit-info")
    Observable<HttpResult<Object>> editInfo(@Field("nickname") String nickname, @Field("userCenterId") String userCenterId, @Field("avatar") String avatar);

    @GET("/userCenter/auth/refresh")
    Observable<HttpResult<Object>> refreshToken();

    @GET("/userCenter/user/coupon")
    Observable<HttpResult<CouponData>> couponInfo(@Query("page") int page, @Query("page_size") int page_size, @Query("status") int status);

    @GET("/userCenter/user/bill")
    Observable<HttpResult<AccountData>> billInfo(@Query("page") String page, @Query("page_size") String page_size);
}

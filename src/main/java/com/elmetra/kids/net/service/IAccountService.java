/*
 * Declares Retrofit endpoints for image upload, coupon listing and bill history; each returns a
 * cold Observable that sends the request when subscribed and decodes the reply into an HttpResult.
 */
package com.elmetra.kids.net.service;

import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.data.AccountData;
import com.elmetra.kids.net.data.CouponData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IAccountService {

    /**
     * All three values are form-encoded text fields, so file travels as a string value rather than
     * a multipart part.
     */
    @FormUrlEncoded
    @POST("/v2/upload/img")
    Observable<HttpResult<String>> uploadImg(@Field("file") String file,@Field("resize_rules") String resize_rules,@Field("resize_type") String resize_type);

    @GET("/v2/user/coupon")
    Observable<HttpResult<CouponData>> couponInfo(@Query("page") int page, @Query("page_size") int page_size, @Query("status") int status);

    @GET("/v2/user/bill")
    Observable<HttpResult<AccountData>> billInfo(@Query("page") String page, @Query("page_size") String page_size);

}

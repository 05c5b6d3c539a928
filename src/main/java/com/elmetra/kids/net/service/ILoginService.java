/*
 * Declares Retrofit endpoints under the /v2 paths for mobile login: code posts a mobile number to
 * the verify-send path and login posts the number with a code, both form-encoded. getUserInfo and
 * refreshToken take no parameters, and login, code and refresh replies decode to an untyped
 * Object.
 */
package com.elmetra.kids.net.service;

import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.data.UserData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ILoginService {

    @FormUrlEncoded
    @POST("/v2/app/auth/mobile-login")
    Observable<HttpResult<Object>> login(@Field("mobile") String mobile, @Field("code") String code);

    @FormUrlEncoded
    @POST("/v2/verify/send")
    Observable<HttpResult<Object>> code(@Field("mobile") String mobile);

    @GET("/v2/user/info")
    Observable<HttpResult<UserData>> getUserInfo();

    @GET("/v2/auth/refresh")
    Observable<HttpResult<Object>> refreshToken();
}

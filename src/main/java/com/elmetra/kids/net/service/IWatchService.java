/*
 * Declares the Retrofit endpoints for the watch side of the app: binding and unbinding devices,
 * device info and manager swaps, group and message lookups, photos, walking and trajectory data,
 * reminders, safety areas, grant handling and update checks. Most calls post form fields naming
 * the user by userCenterId, often with phoneNum, and the device by deviceId. A few take a
 * caller-built RequestBody instead, and the bill, coupon and edit-info calls pass app_key and an
 * Authorization header explicitly on each call. Each method returns a cold Observable whose
 * payload is decoded inside HttpResult.
 */
package com.elmetra.kids.net.service;

import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.data.AccountData;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.CouponData;
import com.elmetra.kids.net.data.FamilyData;
import com.elmetra.kids.net.data.GroupChatData;
import com.elmetra.kids.net.data.GroupData;
import com.elmetra.kids.net.data.MessageData;
import com.elmetra.kids.net.data.PhotoUrl;
import com.elmetra.kids.net.data.SafeAreaData;
import com.elmetra.kids.net.data.TraceData;
import com.elmetra.kids.net.data.TraceTake;
import com.elmetra.kids.net.data.UpdateData;
import com.elmetra.kids.net.data.WatchData;
import com.elmetra.kids.net.data.deviceGroups;
import com.elmetra.kids.tcp.data.AlarmData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IWatchService {

    /**
     * The photoUrl argument is sent under the form name photo_url, and the reply payload is a
     * plain String.
     */
    @FormUrlEncoded
    @POST("/watch_photo/deletePhotos")
    Observable<HttpResult<String>> deletePhotos(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("photo_url") String photoUrl);

    @FormUrlEncoded
    @POST("/watch_photo/getPhotos")
    Observable<HttpResult<List<PhotoUrl>>> getPhotos(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId);

    /**
     * checkBinds, getBindRecord, getDevices, checkAllBinds and userCheckBinds each take the same
     * userCenterId and phoneNum fields and decode a list of BindData; only the path tells them
     * apart.
     */
    @FormUrlEncoded
    @POST("/checkBinds")
    Observable<HttpResult<List<BindData>>> checkBinds(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("/getBindRecord")
    Observable<HttpResult<List<BindData>>> getBindRecord(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("/unBindDevice")
    Observable<HttpResult<Object>> unBindDevice(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/getDevices")
    Observable<HttpResult<List<BindData>>> getDevices(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    /**
     * Arguments come in the order deviceId, phoneNum, userCenterId, unlike get_messages with
     * deviceId, userCenterId, phoneNum; each value goes out under its annotated name, so swapping
     * arguments swaps field contents.
     */
    @FormUrlEncoded
    @POST("/getDeviceInfo")
    Observable<HttpResult<WatchData>> getDeviceInfo(@Field("deviceId") String deviceId, @Field("phoneNum") String phoneNum, @Field("userCenterId") String userCenterId);

    @FormUrlEncoded
    @POST("/updateCallPhone")
    Observable<HttpResult<Object>> updateCallPhone(@Field("userCenterId") String userCenterId, @Field("callPhone") String callPhone, @Field("deviceId") String deviceId);

    @POST("/updateDeviceKidsInfo")
    Observable<HttpResult<BindData>> updateDeviceKidsInfo(@Body RequestBody json);

    /**
     * 绑定设备
     */
    @POST("/bindDevice")
    Observable<HttpResult<BindData>> bindDevice(@Body RequestBody json);

    /**
     * Six form fields in two groups, mUserCenterId, mPhoneNum, mDeviceId then tUserCenterId,
     * tPhoneNum, tDeviceId; managerUnbindUser posts the same six names in the same order.
     */
    @FormUrlEncoded
    @POST("/swapManager")
    Observable<HttpResult<Object>> swapManager(@Field("mUserCenterId") String mUserCenterId,
                                               @Field("mPhoneNum") String mPhoneNum, @Field("mDeviceId") String mDeviceId,
                                               @Field("tUserCenterId") String tUserCenterId, @Field("tPhoneNum") String tPhoneNum, @Field("tDeviceId") String tDeviceId);

    /**
     * 获取设备GID
     */
    @FormUrlEncoded
    @POST("/getDevicesGroups")
    Observable<HttpResult<List<deviceGroups>>> getDeviceGroups(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    /**
     * 获取组信息
     */
    @FormUrlEncoded
    @POST("/getGroups")
    Observable<HttpResult<List<GroupChatData>>> getGroups(@Field("userCenterId") String userCenterId);

    /**
     * 拉取手表信息
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/update_all_message")
    Observable<HttpResult<List<BindData>>> update_all_message(@Body RequestBody json);

    /**
     * update_message below uses the same deviceId, userCenterId, phoneNum order and adds an id
     * field.
     */
    @FormUrlEncoded
    @POST("/get_messages")
    Observable<HttpResult<List<MessageData>>> get_messages(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    /**
     * The reply is a list of plain strings rather than MessageData objects.
     */
    @FormUrlEncoded
    @POST("/get_message_status")
    Observable<HttpResult<List<String>>> getMessageStatus(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("/checkAllBinds")
    Observable<HttpResult<List<BindData>>> checkAllBinds(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("/getAllBinders")
    Observable<HttpResult<FamilyData>> getAllBinders(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("/getGroupName")
    Observable<HttpResult<String>> getGroupName(@Field("userCenterId") String userCenterId, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/userCheckBinds")
    Observable<HttpResult<List<BindData>>> userCheckBinds(@Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("/update_message")
    Observable<HttpResult<Object>> update_message(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum, @Field("id") String id);

    @FormUrlEncoded
    @POST("/userDeleteMsg")
    Observable<HttpResult<Object>> userDeleteMsg(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    /**
     * Posts to /getUserInfo with a targetId; the Java name differs from the path, and the reply
     * decodes as GroupData.
     */
    @FormUrlEncoded
    @POST("/getUserInfo")
    Observable<HttpResult<GroupData>> getUserInfoChild(@Field("userCenterId") String userCenterId, @Field("targetId") String targetId);

    /**
     * Unlike the form calls, bill and coupon are GETs whose paging values and app_key go in the
     * query, while Authorization is set per call as a header; a null header value is omitted.
     */
    @GET("/user/bill")
    Observable<HttpResult<AccountData>> billInfo(@Query("page") String page, @Query("page_size") String page_size, @Query("app_key") String app_key, @Header("Authorization") String Authorization);

    /**
     * page, page_size and status are primitive ints, so they are always present in the query.
     */
    @GET("/user/coupon")
    Observable<HttpResult<CouponData>> couponInfo(@Query("page") int page, @Query("page_size") int page_size, @Query("status") int status, @Query("app_key") String app_key, @Header("Authorization") String Authorization);

    /**
     * Mixes form fields with a per-call Authorization header; app_key travels here in the body,
     * not in the query as in billInfo and couponInfo.
     */
    @FormUrlEncoded
    @POST("/user/edit-info")
    Observable<HttpResult<Object>> editInfo(@Field("nickname") String nickname, @Field("userCenterId") String userCenterId, @Field("avatar") String avatar, @Field("app_key") String app_key, @Header("Authorization") String Authorization);

    @FormUrlEncoded
    @POST("/getGroupUserInfo")
    Observable<HttpResult<GroupData>> getGroupUserInfo(@Field("targetId") String targetId, @Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/getWatchUpload")
    Observable<HttpResult<Integer>> getWatchUpload(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId);

    /**
     * walk is posted as a string; getWatchWalk below posts the same two identifying fields and
     * decodes a TraceTake.
     */
    @FormUrlEncoded
    @POST("/setWatchWalk")
    Observable<HttpResult<Object>> setWatchWalk(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId, @Field("walk") String walk);

    @FormUrlEncoded
    @POST("/getWatchWalk")
    Observable<HttpResult<TraceTake>> getWatchWalk(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId);

    /**
     * isOpen is a string field, not a boolean, so the caller chooses the text form;
     * getWatchTrajectoryState decodes its answer as a Boolean.
     */
    @FormUrlEncoded
    @POST("/setWatchTrajectoryState")
    Observable<HttpResult<Object>> setWatchTrajectoryState(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId, @Field("isOpen") String isOpen);

    @FormUrlEncoded
    @POST("/getWatchTrajectoryState")
    Observable<HttpResult<Boolean>> getWatchTrajectoryState(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId);

    /**
     * day is passed through as a string in whatever format the caller builds, and the reply is a
     * list of TraceData.
     */
    @FormUrlEncoded
    @POST("/getWatchTrajectory")
    Observable<HttpResult<List<TraceData>>> getWatchTrajectory(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId, @Field("day") String day);

    /**
     * The Java parameters userCenterId and phoneNum are sent as userCenterId2 and phoneNum2;
     * refuseGrant and ungrant use the same mapping, so renaming the parameters does not change the
     * request.
     */
    @FormUrlEncoded
    @POST("/grant")
    Observable<HttpResult<Integer>> grant(@Field("deviceId") String deviceId, @Field("userCenterId2") String userCenterId, @Field("phoneNum2") String phoneNum);

    @FormUrlEncoded
    @POST("/refuseGrant")
    Observable<HttpResult<Object>> refuseGrant(@Field("deviceId") String deviceId, @Field("userCenterId2") String userCenterId, @Field("phoneNum2") String phoneNum);

    /**
     * getDeviceRemind and getDeviceWalktime both decode AlarmData collections, the first as an
     * ArrayList and the second as a List.
     */
    @FormUrlEncoded
    @POST("/getDeviceRemind")
    Observable<HttpResult<ArrayList<AlarmData>>> getDeviceRemind(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/getRepertory")
    Observable<HttpResult<Boolean>> getRepertory(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("phoneNum") String phoneNum);

    /**
     * getSafetyScope takes deviceId before userCenterId; addAndEditSafetyScope below sends
     * coordinates, distance and isOpen as strings, so number formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("/safety/getSafetyScope")
    Observable<HttpResult<ArrayList<SafeAreaData>>> getSafetyScope(@Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId);

    /**
     * A null id, like any null form value, is left out of the request body entirely.
     */
    @FormUrlEncoded
    @POST("/safety/addAndEditSafetyScope")
    Observable<HttpResult<Object>> addAndEditSafetyScope(@Field("id") String id, @Field("deviceId") String deviceId, @Field("userCenterId") String userCenterId, @Field("longitude") String longitude,
                                                         @Field("latitude") String latitude, @Field("safetyName") String safetyName, @Field("distance") String distance, @Field("isOpen") String isOpen);

    @FormUrlEncoded
    @POST("/getDeviveWalktime")
    Observable<HttpResult<List<AlarmData>>> getDeviceWalktime(@Field("userCenterId") String userCenterId, @Field("deviceId") String deviceId);

    /**
     * Takes no user or device fields, only clientType and version, and decodes an UpdateData.
     */
    @FormUrlEncoded
    @POST("/update")
    Observable<HttpResult<UpdateData>> update(@Field("clientType") String clientType, @Field("version") String version);

    @FormUrlEncoded
    @POST("/ungrant")
    Observable<HttpResult<Object>> ungrant(@Field("deviceId") String deviceId, @Field("userCenterId2") String userCenterId, @Field("phoneNum2") String phoneNum);

    /**
     * Takes the same six fields as swapManager, so callers pass the m-prefixed values first and
     * the t-prefixed values second.
     */
    @FormUrlEncoded
    @POST("/managerUnbindUser")
    Observable<HttpResult<Object>> managerUnbindUser(@Field("mUserCenterId") String mUserCenterId, @Field("mPhoneNum") String mPhoneNum, @Field("mDeviceId") String mDeviceId,
                                                     @Field("tUserCenterId") String tUserCenterId, @Field("tPhoneNum") String tPhoneNum, @Field("tDeviceId") String tDeviceId);
}

/*
 * Registers the screens of the "app" route group: each path key is mapped to a RouteMeta that
 * names an activity class and, where that screen reads extras, a map from extra name to an integer
 * type code. The router hands its route table to loadInto, and the method fills it in place. The
 * class holds no state, so every call builds new RouteMeta objects and new parameter maps. All 50
 * entries have type ACTIVITY, group "app", priority -1 and Integer.MIN_VALUE as the final
 * argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.elmetra.kids.activity.AccountActivity;
import com.elmetra.kids.activity.ActivationActivity;
import com.elmetra.kids.activity.AddAddressActivity;
import com.elmetra.kids.activity.AddAlarmActivity;
import com.elmetra.kids.activity.AddressBookActivity;
import com.elmetra.kids.activity.AlarmActivity;
import com.elmetra.kids.activity.AreaActivity;
import com.elmetra.kids.activity.AreaSettingActivity;
import com.elmetra.kids.activity.BabyUserinfoActivity;
import com.elmetra.kids.activity.BanTimeActivity;
import com.elmetra.kids.activity.BindActivity;
import com.elmetra.kids.activity.CardCurrentPlanActivity;
import com.elmetra.kids.activity.ChargeActivity;
import com.elmetra.kids.activity.ChatActivity;
import com.elmetra.kids.activity.ChatNemuberActivity;
import com.elmetra.kids.activity.ClassBanActivity;
import com.elmetra.kids.activity.CloseDeviceActivity;
import com.elmetra.kids.activity.ComfirmPayQiyuActivity;
import com.elmetra.kids.activity.ConfirmPayActivity;
import com.elmetra.kids.activity.ContactActivity;
import com.elmetra.kids.activity.CouponActivity;
import com.elmetra.kids.activity.DialogPayActivity;
import com.elmetra.kids.activity.EmpowerActivity;
import com.elmetra.kids.activity.EnableTraceActivity;
import com.elmetra.kids.activity.FamilyNumberActivity;
import com.elmetra.kids.activity.FindWatchActivity;
import com.elmetra.kids.activity.InviteActivity;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.MessageActivity;
import com.elmetra.kids.activity.PaceSettingActivity;
import com.elmetra.kids.activity.PaceTakeActivity;
import com.elmetra.kids.activity.PaceTimeSettingActivity;
import com.elmetra.kids.activity.Pay3Activity;
import com.elmetra.kids.activity.RegisterCodeActivity;
import com.elmetra.kids.activity.RelativeActivity;
import com.elmetra.kids.activity.RemoteActivity;
import com.elmetra.kids.activity.ScanIccidActivity;
import com.elmetra.kids.activity.ScanWatchActivity;
import com.elmetra.kids.activity.ServiceActivity;
import com.elmetra.kids.activity.SetMealActivity;
import com.elmetra.kids.activity.SosActivity;
import com.elmetra.kids.activity.TraceActivity;
import com.elmetra.kids.activity.TraceSettingActivity;
import com.elmetra.kids.activity.TransferManagerActivity;
import com.elmetra.kids.activity.UserInfoActivity;
import com.elmetra.kids.activity.VoiceTutelageActivity;
import com.elmetra.kids.activity.WatchPowerActvity;
import com.elmetra.kids.activity.WebActivity;
import com.elmetra.kids.activity.WorkModeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup so the router can load the whole group with one call. It has no fields
 * and only one method, so an instance can be created for a load and then dropped.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * Writes into the caller's map and returns nothing. Map.put replaces the value for a key that is
   * already present, so calling this twice still leaves 50 entries, now holding fresh RouteMeta
   * objects. A null atlas fails with NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case while the stored path is lower-cased ("/app/WatchEmpower"
    // against "/app/watchempower"). String keys compare by exact case, so "/app/watchempower"
    // would not find this entry in the map. The same split occurs for closeDevice, confirmPay,
    // payDialog, qiconfirmPay, registerCode, scanIccid, scanWatch, setMeal and userInfo.
    atlas.put("/app/WatchEmpower", RouteMeta.build(RouteType.ACTIVITY, WatchPowerActvity.class, "/app/watchempower", "app", null, -1, Integer.MIN_VALUE));
    // A route that declares no extras passes null, not an empty map, so code reading this metadata
    // must handle null. WatchEmpower, account, activation, charge, coupon, empower, login,
    // qiconfirmPay, registerCode, relative, scanIccid, scanWatch and service are the thirteen such
    // entries.
    atlas.put("/app/account", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/app/account", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/activation", RouteMeta.build(RouteType.ACTIVITY, ActivationActivity.class, "/app/activation", "app", null, -1, Integer.MIN_VALUE));
    // Each parameter map is an anonymous HashMap subclass whose instance initialiser runs the
    // puts, so every loadInto call creates a new map object. Any given extra name carries the same
    // code in every route where it appears: "baby" is always 10, "position" 3, "isAdd" 0. A new
    // route that reuses a name should keep that name's code.
    atlas.put("/app/add_address", RouteMeta.build(RouteType.ACTIVITY, AddAddressActivity.class, "/app/add_address", "app", new HashMap<String, Integer>() {{put("address", 9); put("watchdata", 10); put("baby", 10); put("position", 3); }}, -1, Integer.MIN_VALUE));
    // Both "alarms" (9) and "alarm" (10) are declared, so the route carries the whole list and the
    // single item. area_setting follows the same pattern with "safes" and "safe", and both routes
    // add the flag "isAdd" (0).
    atlas.put("/app/add_alarm", RouteMeta.build(RouteType.ACTIVITY, AddAlarmActivity.class, "/app/add_alarm", "app", new HashMap<String, Integer>() {{put("alarms", 9); put("baby", 10); put("alarm", 10); put("position", 3); put("isAdd", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/address", RouteMeta.build(RouteType.ACTIVITY, AddressBookActivity.class, "/app/address", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/alarm", RouteMeta.build(RouteType.ACTIVITY, AlarmActivity.class, "/app/alarm", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/area", RouteMeta.build(RouteType.ACTIVITY, AreaActivity.class, "/app/area", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/area_setting", RouteMeta.build(RouteType.ACTIVITY, AreaSettingActivity.class, "/app/area_setting", "app", new HashMap<String, Integer>() {{put("safes", 9); put("baby", 10); put("safe", 10); put("isAdd", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/baby", RouteMeta.build(RouteType.ACTIVITY, BabyUserinfoActivity.class, "/app/baby", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    // "start" uses code 0 and "time" uses 9, the codes that also appear for "isAdd" and for the
    // list extras "alarms" and "safes".
    atlas.put("/app/bantime", RouteMeta.build(RouteType.ACTIVITY, BanTimeActivity.class, "/app/bantime", "app", new HashMap<String, Integer>() {{put("baby", 10); put("start", 0); put("time", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/charge", RouteMeta.build(RouteType.ACTIVITY, ChargeActivity.class, "/app/charge", "app", null, -1, Integer.MIN_VALUE));
    // "name", "avatar" and "deviceId" are all code 8 here and in chat_invite and chat_number. The
    // three routes differ only in their fourth key ("bindData", "bind", "device"), which is code
    // 10 in each.
    atlas.put("/app/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/app/chat", "app", new HashMap<String, Integer>() {{put("name", 8); put("avatar", 8); put("deviceId", 8); put("bindData", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/chat_invite", RouteMeta.build(RouteType.ACTIVITY, InviteActivity.class, "/app/chat_invite", "app", new HashMap<String, Integer>() {{put("bind", 10); put("name", 8); put("avatar", 8); put("deviceId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/chat_number", RouteMeta.build(RouteType.ACTIVITY, ChatNemuberActivity.class, "/app/chat_number", "app", new HashMap<String, Integer>() {{put("name", 8); put("avatar", 8); put("deviceId", 8); put("device", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/classban", RouteMeta.build(RouteType.ACTIVITY, ClassBanActivity.class, "/app/classban", "app", new HashMap<String, Integer>() {{put("baby", 10); put("bindData", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/closeDevice", RouteMeta.build(RouteType.ACTIVITY, CloseDeviceActivity.class, "/app/closedevice", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    // The payment routes share "cardAuth" (10) and "iccid" (8). confirmPay adds "setMeal" and
    // "band". payDialog adds those two plus "wxPay" (0). current_plans adds only "setMeal". pay
    // adds "refrush" (0). setMeal keeps just the first two.
    atlas.put("/app/confirmPay", RouteMeta.build(RouteType.ACTIVITY, ConfirmPayActivity.class, "/app/confirmpay", "app", new HashMap<String, Integer>() {{put("cardAuth", 10); put("iccid", 8); put("setMeal", 10); put("band", 10); }}, -1, Integer.MIN_VALUE));
    // "data" here uses code 0, the same code as the flags "isAdd", "wxPay" and "is", while "code"
    // is 8 like the other string-style keys such as "iccid".
    atlas.put("/app/contact", RouteMeta.build(RouteType.ACTIVITY, ContactActivity.class, "/app/contact", "app", new HashMap<String, Integer>() {{put("code", 8); put("data", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/coupon", RouteMeta.build(RouteType.ACTIVITY, CouponActivity.class, "/app/coupon", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/current_plans", RouteMeta.build(RouteType.ACTIVITY, CardCurrentPlanActivity.class, "/app/current_plans", "app", new HashMap<String, Integer>() {{put("cardAuth", 10); put("iccid", 8); put("setMeal", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/empower", RouteMeta.build(RouteType.ACTIVITY, EmpowerActivity.class, "/app/empower", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/enable_trace", RouteMeta.build(RouteType.ACTIVITY, EnableTraceActivity.class, "/app/enable_trace", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/family", RouteMeta.build(RouteType.ACTIVITY, FamilyNumberActivity.class, "/app/family", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/find_watch", RouteMeta.build(RouteType.ACTIVITY, FindWatchActivity.class, "/app/find_watch", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, Integer.MIN_VALUE));
    // "index" is code 3 both here and in tutelage, which also takes "baby".
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", new HashMap<String, Integer>() {{put("index", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/msg", RouteMeta.build(RouteType.ACTIVITY, MessageActivity.class, "/app/msg", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/pace_setting", RouteMeta.build(RouteType.ACTIVITY, PaceSettingActivity.class, "/app/pace_setting", "app", new HashMap<String, Integer>() {{put("targetNum", 3); put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/pace_time_setting", RouteMeta.build(RouteType.ACTIVITY, PaceTimeSettingActivity.class, "/app/pace_time_setting", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/pacetake", RouteMeta.build(RouteType.ACTIVITY, PaceTakeActivity.class, "/app/pacetake", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/pay", RouteMeta.build(RouteType.ACTIVITY, Pay3Activity.class, "/app/pay", "app", new HashMap<String, Integer>() {{put("cardAuth", 10); put("iccid", 8); put("refrush", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/payDialog", RouteMeta.build(RouteType.ACTIVITY, DialogPayActivity.class, "/app/paydialog", "app", new HashMap<String, Integer>() {{put("cardAuth", 10); put("iccid", 8); put("wxPay", 0); put("setMeal", 10); put("band", 10); }}, -1, Integer.MIN_VALUE));
    // This route points to ComfirmPayQiyuActivity and declares no extras, unlike confirmPay, which
    // declares four. Extras passed to this path are therefore not listed in its metadata.
    atlas.put("/app/qiconfirmPay", RouteMeta.build(RouteType.ACTIVITY, ComfirmPayQiyuActivity.class, "/app/qiconfirmpay", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/registerCode", RouteMeta.build(RouteType.ACTIVITY, RegisterCodeActivity.class, "/app/registercode", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/relative", RouteMeta.build(RouteType.ACTIVITY, RelativeActivity.class, "/app/relative", "app", null, -1, Integer.MIN_VALUE));
    // The key and the class are paired by hand and are not derived from each other:
    // "/app/remote_photo" leads to RemoteActivity, "/app/tutelage" to VoiceTutelageActivity and
    // "/app/WatchEmpower" to WatchPowerActvity. Check the class argument itself before relying on
    // a path's wording.
    atlas.put("/app/remote_photo", RouteMeta.build(RouteType.ACTIVITY, RemoteActivity.class, "/app/remote_photo", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/scanIccid", RouteMeta.build(RouteType.ACTIVITY, ScanIccidActivity.class, "/app/scaniccid", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/scanWatch", RouteMeta.build(RouteType.ACTIVITY, ScanWatchActivity.class, "/app/scanwatch", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/service", RouteMeta.build(RouteType.ACTIVITY, ServiceActivity.class, "/app/service", "app", null, -1, Integer.MIN_VALUE));
    // "/app/setMeal" leads to SetMealActivity with only "cardAuth" and "iccid", while "setMeal" is
    // also an extra name (code 10) in confirmPay, payDialog and current_plans. The key text and
    // the extra name are separate namespaces.
    atlas.put("/app/setMeal", RouteMeta.build(RouteType.ACTIVITY, SetMealActivity.class, "/app/setmeal", "app", new HashMap<String, Integer>() {{put("cardAuth", 10); put("iccid", 8); }}, -1, Integer.MIN_VALUE));
    // sos declares "manage" as a second code-10 extra next to "baby". It is the only route that
    // uses that name.
    atlas.put("/app/sos", RouteMeta.build(RouteType.ACTIVITY, SosActivity.class, "/app/sos", "app", new HashMap<String, Integer>() {{put("baby", 10); put("manage", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/trace", RouteMeta.build(RouteType.ACTIVITY, TraceActivity.class, "/app/trace", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/trace_setting", RouteMeta.build(RouteType.ACTIVITY, TraceSettingActivity.class, "/app/trace_setting", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/transfer", RouteMeta.build(RouteType.ACTIVITY, TransferManagerActivity.class, "/app/transfer", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/tutelage", RouteMeta.build(RouteType.ACTIVITY, VoiceTutelageActivity.class, "/app/tutelage", "app", new HashMap<String, Integer>() {{put("baby", 10); put("index", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/app/userInfo", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/app/userinfo", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
    // "/app/watch" leads to BindActivity with one extra "is" (code 0). "/app/WatchEmpower" goes to
    // a different class, so the two keys are not variants of one screen.
    atlas.put("/app/watch", RouteMeta.build(RouteType.ACTIVITY, BindActivity.class, "/app/watch", "app", new HashMap<String, Integer>() {{put("is", 0); }}, -1, Integer.MIN_VALUE));
    // Both "title" and "url" are code 8, the same code used for "name", "iccid" and "deviceId".
    atlas.put("/app/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/app/web", "app", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    // Entries are put in ordinal key order, with the uppercase "WatchEmpower" first and "_"
    // sorting before letters (pace_setting, then pace_time_setting, then pacetake). All 50 keys
    // differ, so this order has no effect on the final map contents.
    atlas.put("/app/work_mode", RouteMeta.build(RouteType.ACTIVITY, WorkModeActivity.class, "/app/work_mode", "app", new HashMap<String, Integer>() {{put("baby", 10); }}, -1, Integer.MIN_VALUE));
  }
}

/*
 * Names the analytics events the app reports through Umeng's MobclickAgent, and sends them. Each
 * constant's value is the event id exactly as spelled, so changing a value makes the event report
 * under a different id. The two onEvent methods differ only in whether a label is sent with the
 * event.
 */
package com.elmetra.kids.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events. Each event id is the constant's own name.
 */
public class YouMengUtils {

    /**
     * Alarm clock events.
     */
    public static final String addAlarmClock = "addAlarmClock";
    public static final String editAlarmClock = "editAlarmClock";
    public static final String haveAlarmClock = "haveAlarmClock";
    /**
     * Safety zone events.
     */
    public static final String newSafetyZone = "newSafetyZone";
    public static final String openSafetyZone = "openSafetyZone";
    public static final String closeSafetyZone = "closeSafetyZone";
    /**
     * Watch search, target number and step count time events.
     */
    public static final String searchWatch = "searchWatch";
    public static final String onlickTargetNumber = "onlickTargetNumber";
    public static final String onlickSetTargetNumber = "onlickSetTargetNumber";
    public static final String haveSetStepCountTime = "haveSetStepCountTime";
    /**
     * Remote photo events.
     */
    public static final String remotePhoto = "remotePhoto";
    public static final String delRemotePhoto = "delRemotePhoto";
    public static final String haveRemotePhoto = "haveRemotePhoto";
    public static final String shareRemotePhoto = "shareRemotePhoto";
    /**
     * Motion trail events.
     */
    public static final String todayMotionTrail = "todayMotionTrail";
    public static final String onedayMotionTrail = "onedayMotionTrail";
    public static final String twodayMotionTrail = "twodayMotionTrail";
    public static final String openMotionTrail = "openMotionTrail";
    public static final String closeMotionTrail = "closeMotionTrail";
    /**
     * Voice number and voice monitoring events.
     */
    public static final String editkVoiceNum = "editkVoiceNum";
    public static final String voiceMonitoring = "voiceMonitoring";
    public static final String haveVoiceNum = "haveVoiceNum";
    /**
     * Work pattern events: one per mode, plus haveWorkPattern.
     */
    public static final String normalMode = "normalMode";
    public static final String powerSavingMode = "powerSavingMode";
    public static final String sleepMode = "sleepMode";
    public static final String haveWorkPattern = "haveWorkPattern";
    /**
     * Events whose names start with onlick, one per feature entry, and shutdownGo.
     */
    public static final String onlickSafetyZone = "onlickSafetyZone";
    public static final String onlickMotionTrail = "onlickMotionTrail";
    public static final String onlickVoiceMonitoring = "onlickVoiceMonitoring";
    public static final String onlickRemotePhoto = "onlickRemotePhoto";
    public static final String onlickAlarmClock = "onlickAlarmClock";
    public static final String shutdownGo = "shutdownGo";
    public static final String onlickWorkPattern = "onlickWorkPattern";
    public static final String onlickSearchWatch = "onlickSearchWatch";
    public static final String onlickStepCount = "onlickStepCount";
    /**
     * Card, code, data, member, list, payment, customer service, real name and browse events.
     */
    public static final String selectCard = "selectCard";
    public static final String saveCodeBtn = "saveCodeBtn";
    public static final String savaDataBtn = "savaDataBtn";
    public static final String msgStayDuration = "msgStayDuration";
    public static final String memberBtn = "memberBtn";
    public static final String listEnterType = "listEnterType";
    public static final String paymentBtn = "paymentBtn";
    public static final String paymentSuccess = "paymentSuccess";
    public static final String refreshCard = "refreshCard";
    public static final String customerService = "customerService";
    public static final String realNameBtn = "realNameBtn";
    public static final String listBrowse = "listBrowse";
    public static final String refuelBrowse = "refuelBrowse";

    /**
     * Sends the id with no label. Any string is passed on unchanged, not only the constants above.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Sends the id together with a label, so one event can be counted per label value.
     */
    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}

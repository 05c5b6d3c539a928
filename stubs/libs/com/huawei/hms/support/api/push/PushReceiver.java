// Stand-in for the Huawei push kit's receiver base (not on Maven Central): no Huawei service here, a broadcast stands for one.
// onReceive hands the broadcast on by its extras, each when present: "token" (String) -> onToken(context, token, extras);
// "pushMsg" (byte[]) -> onPushMsg(context, bytes, extras); "pushState" (boolean) -> onPushState(context, state);
// "event" (an Event name) -> onEvent(context, event, extras).
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("token")) {
            onToken(context, extras.getString("token"), extras);
        }
        if (extras.containsKey("pushMsg")) {
            onPushMsg(context, extras.getByteArray("pushMsg"), extras);
        }
        if (extras.containsKey("pushState")) {
            onPushState(context, extras.getBoolean("pushState"));
        }
        if (extras.containsKey("event")) {
            onEvent(context, Event.valueOf(extras.getString("event")), extras);
        }
    }

    public void onToken(Context context, String token) {
    }

    public void onToken(Context context, String token, Bundle extras) {
        onToken(context, token);
    }

    /** Returns whether the message was handled; by default it goes on to onPushMsg(context, bytes, token). */
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        onPushMsg(context, msg, extras.getString("token"));
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onPushState(Context context, boolean connected) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

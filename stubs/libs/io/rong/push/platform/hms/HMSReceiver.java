// Stand-in for RongCloud push's Huawei channel receiver (not on Maven Central): keeps the Huawei token in `token`, and passes
// a pass-through message (UTF-8 text, as "content") and an opened notification on to the app's PushMessageReceiver
// as ACTION_ARRIVED / ACTION_CLICKED broadcasts of push type HUAWEI, with the incoming extras.
package io.rong.push.platform.hms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import java.nio.charset.StandardCharsets;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;

public class HMSReceiver extends PushReceiver {
    public static volatile String token;

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        HMSReceiver.token = token;
        super.onToken(context, token, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        send(context, PushMessageReceiver.ACTION_ARRIVED, extras.getString("title"), new String(msg, StandardCharsets.UTF_8), extras);
        return super.onPushMsg(context, msg, extras);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (event == Event.NOTIFICATION_OPENED) {
            send(context, PushMessageReceiver.ACTION_CLICKED, extras.getString("title"), extras.getString("content"), extras);
        }
        super.onEvent(context, event, extras);
    }

    private void send(Context context, String action, String title, String content, Bundle extras) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(extras)
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.HUAWEI.name())
                .putExtra("title", title).putExtra("content", content));
    }
}

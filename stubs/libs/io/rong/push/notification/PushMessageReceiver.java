// Stand-in for RongCloud push's notification receiver (not on Maven Central): no push service here, a broadcast stands for one.
// Actions ACTION_ARRIVED / ACTION_CLICKED; extras "pushType" (a PushType name, default RONG), "targetId", "title",
// "content", "data". When the callback returns false the default runs: an arrival posts a notification (channel
// "rong_push", id = targetId's hash), a click starts the app's launcher activity.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_PUSH_TYPE = "pushType";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_PUSH_TYPE);
        PushType pushType = type == null ? PushType.RONG : PushType.valueOf(type);
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("targetId"),
                intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("data"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, pushType, message)) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel("rong_push", "push", NotificationManager.IMPORTANCE_DEFAULT));
                Notification notification = new Notification.Builder(context, "rong_push")
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(message.getPushTitle())
                        .setContentText(message.getPushContent())
                        .build();
                manager.notify(String.valueOf(message.getTargetId()).hashCode(), notification);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, pushType, message)) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    }
}

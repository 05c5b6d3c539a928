// Stand-in for the Meizu channel receiver of the Umeng push kit (not on Maven Central): no Meizu service here, a broadcast
// stands for one. onReceive hands the extra "message" (String, the pushed payload) to onMessage, which keeps it in lastMessage.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    public static volatile String lastMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        onMessage(context, intent.getStringExtra("message"));
    }

    public void onMessage(Context context, String message) {
        lastMessage = message;
    }
}

/*
 * A Rong push notification receiver that handles neither callback: arrival and click each return
 * false without reading the context, push type or message.
 */
package com.elmetra.kids.recevier;

import android.content.Context;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class PushMessage4g extends PushMessageReceiver {

    public PushMessage4g() {
        super();
    }

    /**
     * The boolean goes back to the Rong push framework, and being a constant it never depends on
     * the incoming message.
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }
}

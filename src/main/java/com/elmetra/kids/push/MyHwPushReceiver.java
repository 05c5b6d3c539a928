/*
 * Extends the Rong HMS receiver for Huawei push, and each of the six overrides only calls the
 * superclass with the same arguments, so message, event, push-state and token handling all behave
 * exactly as inherited.
 */
package com.elmetra.kids.push;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

import io.rong.push.platform.hms.HMSReceiver;

public class MyHwPushReceiver extends HMSReceiver {

    /**
     * The two onPushMsg overloads and the two onToken overloads have different signatures and are
     * separate callbacks, each forwarded on its own.
     */
    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        return super.onPushMsg(context, bytes, bundle);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String token) {
        super.onPushMsg(context, bytes, token);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        super.onToken(context, token, bundle);
    }
}

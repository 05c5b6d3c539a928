package com.elmetra.kids.utils;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a routed screen from an activity, with optional extras.
 */
public class ArouterManager {

    public static void routeToNative(Activity activity, String path) {
        routeToNative(activity, path, null);
    }

    public static void routeToNative(Activity activity, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(activity);
    }
}

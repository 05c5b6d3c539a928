package com.elmetra.kids;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The application: sets up routing, Umeng and its push registration, and the RxJava error
 * handler, and keeps the open activities so exitAppliction() can finish them all.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static GlobalApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        // The app key and channel are read from the manifest's UMENG_APPKEY and UMENG_CHANNEL
        // meta-data. Push registration gives the device that login's alias is set on.
        UMConfigure.preInit(this, null, null);
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("GlobalApplication", "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                Log.e("GlobalApplication", "push registration failed: " + code + " " + message);
            }
        });
        // Errors that reach no observer (an exception thrown in onNext on the main thread, a failed
        // TCP reconnect) are logged instead of ending the process.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("GlobalApplication", "undelivered error", throwable);
            }
        });
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public void exitAppliction() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}

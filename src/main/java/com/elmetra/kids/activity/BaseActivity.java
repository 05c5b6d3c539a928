/*
 * Shared activity base. On create it starts the push agent, sets up the status bar, and registers
 * a local receiver that sends "account_logout" to onLogout and "account_login" to onLogin.
 * onLogout ends the session: it removes the push alias and clears the stored token and user data,
 * closes the TCP client, routes to the login page, and logs out of IM and closes its database. The
 * routing helpers wrap ArouterManager, and routeToNativeForResult can also listen on RxBus for a
 * result object tied to this activity's lifecycle events.
 */
package com.elmetra.kids.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elmetra.kids.RxBus;
import com.elmetra.kids.controller.SchedulesTransformer;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.im.im.IMManager;
import com.elmetra.kids.interfaces.INativeRouteResultListener;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.utils.ArouterManager;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.functions.Consumer;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Created in onCreate; addAlias and deleteAlias need it to be set.
     */
    public PushAgent pushAgent;
    private BroadcastReceiver logoutReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pushAgent = PushAgent.getInstance(this);
        pushAgent.onAppStart();


        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // If the dark status-bar theme can't be applied, a fixed status-bar colour is used
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("account_logout");
        intentFilter.addAction("account_login");
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("account_logout")) {
                    onLogout();
                } else if (intent.getAction().equals("account_login")) {
                    onLogin();
                }
            }
        };
        // Unregistered in onDestroy, so the receiver lives exactly as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,intentFilter);
    }

    /**
     * Empty hook; subclasses override it to react to the login broadcast.
     */
    protected void onLogin() {

    }
    /**
     * deleteAlias has to run while the user data is still set: it reads the user id, then clears
     * the token and the user data.
     */
    protected void  onLogout() {
        deleteAlias();
        NettyClient nettyClient = NettyClient.getInstance();
        nettyClient.closeTcp(false);
        routeToNative("/app/login");
        IMManager.getInstance().logout();
        DbManager.getInstance(BaseActivity.this).closeDb();

    }

    public void addAlias() {
        // Does nothing without user data. Otherwise it registers the user id as the push alias and
        // ignores the callback's result.
        if (Global.getUserdata() == null) return;
        pushAgent.addAlias(Global.getUserdata().getAccount().getUser_id(), "QHYL_WATCH", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
    }

    public void deleteAlias() {
        // Both the user data and its account must exist, since the alias is the account's user id.
        if (Global.getUserdata() != null && Global.getUserdata().getAccount() != null) {
            pushAgent.deleteAlias(Global.getUserdata().getAccount().getUser_id(), "QHYL_WATCH", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                }
            });
            // The session ends now, not in the push service's answer: that may come late or never.
            Global.setToken("");
            Global.setUserdata(null);
            com.elmetra.kids.db.DbManager.getInstance().setNull();

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forces portrait only for full-screen windows that aren't already portrait.
        if (isFullScreen() && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Pairs with the register call in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
    }

    /**
     * True only when the FLAG_FULLSCREEN bit is set in the window's attribute flags.
     */
    public boolean isFullScreen() {
        if ((this.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }

    public <T> SchedulesTransformer<T> applySchedulers() {
        return new SchedulesTransformer<T>();
    }

    public void routeToNative(String path) {
        ArouterManager.routeToNative(this, path);
    }

    public void routeToNative(String path, Bundle bundle) {
        ArouterManager.routeToNative(this, path, bundle);
    }

    public <T> void routeToNativeForResult(String path, Class<T> clazz, INativeRouteResultListener<T> listener) {
        routeToNativeForResult(path, null, clazz, listener);
    }

    /**
     * With a listener, subscribes to RxBus events of type clazz before routing, so a result posted
     * while the routed page runs reaches listener.onNativeResult. The subscription ends at the
     * next START event or at DESTROY, whichever comes first. Without a listener, it only routes.
     */
    public <T> void routeToNativeForResult(String path, Bundle bundle, Class<T> clazz, INativeRouteResultListener<T> listener) {
        if (listener != null) {
            RxBus.getInstance().toObserverable(clazz)
                    .compose(bindUntilEvent(ActivityEvent.START))
                    .compose(this.<T>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<T>() {
                        @Override
                        public void accept(T t) throws Exception {

                            listener.onNativeResult(t);
                        }
                    });

        }

        // bundle is null when reached through the three-argument overload.
        ArouterManager.routeToNative(this, path, bundle);
    }

}

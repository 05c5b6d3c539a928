/*
 * Shows the splash layout, then after one second picks the next screen. A stored token that passes
 * a basic shape check leads to a server token refresh; anything else leads to the login route. A
 * successful refresh stores the login token, opens the local database for the user, connects to
 * the IM service and starts the TCP client on its own thread. After the IM connect, success or
 * failure, the app opens MainActivity. A refresh error or an empty reply sends the user back to
 * login. Every path finishes this activity after starting the next screen.
 */
package com.elmetra.kids.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.common.ResultCallback;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.im.im.IMManager;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The token is read once here and captured by the timer task below, so the task does not
        // see a change made during the one-second wait.
        String token = SPUtils.getString("token", "");
        ARouter.getInstance().inject(this);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The token must be non-null and non-empty, must not be the literal "[]", and must
                // be longer than 10 characters. For example, a 10-character token goes straight to
                // login with no server call.
                if (token != null && !"".equals(token) && !"[]".equals(token) && token.length() > 10) {
                    getNewToken();
                    return;
                }
                routeToNative("/app/login");
                finish();
            }
        };
        addAlias();
        // java.util.Timer runs the task on its own background thread 1000 ms later, not on the UI
        // thread.
        Timer timer = new Timer();
        timer.schedule(task, 1000);
    }

    private void getNewToken(){
        UserCenterService<IUserCenter> service = new UserCenterService<>(IUserCenter.class);
        // bindToLifecycle ties the refresh request to this activity's lifecycle before the
        // observer subscribes.
        service.method().refreshToken()
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        // Empty or no data skips the whole login path and goes to login. Only
                        // error code 11002 also clears the stored token.
                        if (objectHttpResult.getData() != null && !TextUtils.isEmpty(objectHttpResult.getData().toString())){
                            // The login token is stored first, ahead of the database open and the
                            // IM connect, which read the user account and the IM token from
                            // Global.
                            objectHttpResult.setLoginToken();
                            DbManager.getInstance(SplashActivity.this).openDb(Global.getUserdata().getAccount().getUser_id());
                            IMManager.getInstance().connectIM(Global.getRongToken(), false,
                                    new ResultCallback<String>() {
                                        // Both IM outcomes lead to MainActivity. Only the success
                                        // path reopens the user database first.
                                        @Override
                                        public void onSuccess(String userId) {
                                            DbManager.getInstance(SplashActivity.this).openDb(Global.getUserdata().getAccount().getUser_id());
                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onFail(int errorCode) {
                                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            // NettyClient.getInstance is called on a new thread so that its setup
                            // does not run on the callback's thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    NettyClient.getInstance();
                                }
                            }).start();
                            return;
                        }
                        if(objectHttpResult.getError()==11002){
                            Global.setToken("");
                        }
                        routeToNative("/app/login");
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parse error, the base observer's handling runs first,
                        // and then the user is sent to login.
                        super.onError(e);
                        routeToNative("/app/login");
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

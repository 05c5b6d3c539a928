/*
 * Signs a user in by phone number and SMS code, then moves to the watch or main screen. GetMessage
 * checks the number, asks the server for a code, and on success starts a 60-second countdown that
 * blocks resending. PhoneLogin runs a chain: login, save the token, fetch user info, connect to
 * RongIM, open the per-user database, cache the profile, then getBindRecord, which picks the next
 * screen from the bound watches. The screen also opens the agreement and privacy pages, and a
 * second back press within 2 seconds closes the app.
 */
package com.elmetra.kids.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.im.model.UserCacheInfo;
import com.elmetra.kids.im.sp.UserCache;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.UserData;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

@Route(path = "/app/login")

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are assigned in initView and must not be used before onCreate has called it.
     */
    Button btn_login;
    EditText et_message, et_phone;
    Button btn_get_message;
    private String token;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Used only inside the RongIM success callback, which runs long after onCreate has created it.
     */
    private UserCache userCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ARouter.getInstance().inject(this);

        initView();
        // Created after initView. Nothing needs it until a login completes.
        userCache = new UserCache(getApplicationContext());


    }


    public void initView() {

        et_message = findViewById(R.id.et_message);
        et_phone = findViewById(R.id.et_phone);
        btn_get_message = findViewById(R.id.btn_get_message);
        btn_login = findViewById(R.id.btn_login);
        btn_get_message.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // The method reference and the plain this give the same handler, so all six views share
        // onClick.
        findViewById(R.id.user_blue).setOnClickListener(this::onClick);
        findViewById(R.id.user).setOnClickListener(this);
        findViewById(R.id.priv).setOnClickListener(this);
        findViewById(R.id.priv_blue).setOnClickListener(this::onClick);


    }


    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this,WebActivity.class);
        switch (v.getId()) {
            // Each link has a plain and a blue view, and both open the same web page.
            case R.id.user://用户协议
            case R.id.user_blue:
                intent.putExtra("url",WebActivity.userCenter);
                startActivity(intent);
                break;
            case R.id.priv://隐私政策
            case R.id.priv_blue:
                intent.putExtra("url",WebActivity.privacyPolicy);
                startActivity(intent);
                break;
            case R.id.btn_get_message://获取验证码
                // Numbers are checked three ways: not empty, first digit 1, at least 11
                // characters. For example "12345" fails on length and "21234567890" fails on its
                // prefix. Longer strings pass.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showLong("号码不能为空");
                    return;
                }

                if (!et_phone.getText().toString().startsWith("1")) {
                    ToastUtils.showLong("请输入正确的手机号");
                    return;
                }
                if (et_phone.getText().toString().length() < 11) {
                    ToastUtils.showLong("请输入正确的手机号");
                    return;
                }
                MobclickAgent.onEvent(getApplicationContext(),"code","1");

                // The analytics event above is sent before the request, so it counts attempts and
                // not successful sends.
                GetMessage(et_phone.getText().toString());
                break;
            case R.id.btn_login:
                MobclickAgent.onEvent(getApplicationContext(),"login","1");

                // The number and code are checked inside PhoneLogin, not here.
                PhoneLogin(et_phone.getText().toString(), et_message.getText().toString());

                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat from a held key, so only real presses count
        // toward the exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }


    public void exit() {
        // Example: a press at time t shows the toast. A press at t+1500 ms exits. A press at
        // t+2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            ((GlobalApplication) getApplication()).exitAppliction();
            // finish and the application's own exit run first, then the process is killed.
            System.exit(0);
        }
    }


    /**
     * The prefix and length checks read et_phone rather than the mobile argument. The only caller
     * passes that field's text, so the two match.
     */
    private void PhoneLogin(String mobile, String code) {//登录
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showLong("号码不能为空");
            return;
        }

        if (!et_phone.getText().toString().startsWith("1")) {
            ToastUtils.showLong("请输入正确的手机号");
            return;
        }
        if (et_phone.getText().toString().length() < 11) {
            ToastUtils.showLong("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("验证码不能为空");
            return;
        }
        IUserCenter userCenter=new UserCenterService<>(IUserCenter.class).method();
        // Runs on an io thread. doOnNext then runs on the main thread: on error 0 it saves the
        // data's string form as "token" in the "basic" preferences and calls setLoginToken, and
        // otherwise it shows the server message. The filter drops failed results, so user info is
        // requested only after a successful login.
        userCenter.login(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpResult<Object>>() {
                    @Override
                    public void accept(HttpResult<Object> result) throws Exception {
                        if (result.getError() == 0) {

                            SharedPreferences preferences = SPUtils.getSP(LoginActivity.this, "basic");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("token", result.getData().toString());
                            editor.apply();
                            result.setLoginToken();
                        } else {
                            ToastUtils.showLong(result.getMsg());
                        }
                    }
                }).filter(result -> result.getError() == 0)
                .observeOn(Schedulers.io())
                .flatMap(new Function<HttpResult<Object>, ObservableSource<HttpResult<UserData>>>() {
                    @Override
                    public ObservableSource<HttpResult<UserData>> apply(HttpResult<Object> result) throws Exception {

                        // The observeOn before flatMap moves this second request back onto an io
                        // thread.
                        return new UserCenterService<>(IUserCenter.class).method().getUserInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final HttpResult<UserData> userDataHttpResult) {
                        // Nothing happens unless the user-info call reports error 0 and returns
                        // data.
                        if (userDataHttpResult.getError()==0) {
                            if (userDataHttpResult.getData()!=null) {
                                // The rong token is stored globally before the connection attempt,
                                // whatever its outcome.
                                Global.setRongToken(userDataHttpResult.getData().rong_token);
                                RongIM.connect(userDataHttpResult.getData().rong_token, new RongIMClient.ConnectCallback() {
                                    @Override
                                    public void onTokenIncorrect() {
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        // Opens the database for this user id before any profile
                                        // data is cached.
                                        DbManager.getInstance(LoginActivity.this).openDb(userDataHttpResult.getData().getAccount().getUser_id());
                                        RongCallClient.getInstance().setMediaCodecConfig(false,true,true);
                                        RongCallClient.getInstance().setCaptureType(false);
                                        // Built with empty placeholder fields, then given the
                                        // nickname and avatar before it is saved.
                                        UserCacheInfo   userCacheInfo = new UserCacheInfo(userDataHttpResult.getData().getAccount().getUser_id(), userDataHttpResult.getData().rong_token, "", "", "", null);
                                        userCacheInfo.setName(userDataHttpResult.getData().getNickname());
                                        userCacheInfo.setPortraitUri(userDataHttpResult.getData().avatar);
                                        userCache.saveUserCache(userCacheInfo);
                                        UserInfo info = new UserInfo(userDataHttpResult.getData().getAccount().getUser_id(), userDataHttpResult.getData().getNickname(),
                                                Uri.parse(userDataHttpResult.getData().avatar));
                                        RongIM.getInstance().setCurrentUserInfo(info);
                                        // Navigation depends on a successful RongIM connection.
                                        // onTokenIncorrect and onError stop the flow here, and
                                        // onError only logs the code.
                                        getBindRecord(userDataHttpResult.getData());

                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        KLog.a(errorCode);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the user data globally, then asks the watch service for this user's bind records by
     * id and mobile. bindToLifecycle ties the request to this screen's lifecycle.
     */
    private void getBindRecord(UserData data) {
        Global.setUserdata(data);
        IWatchService watchService=new WatchBasicService<>(IWatchService.class).method();
        watchService.getBindRecord(data.getId(), data.getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<List<BindData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> listHttpResult) {
                        super.onNext(listHttpResult);
                        // This response is judged by code 200, unlike the error-0 check used by
                        // the login calls.
                        if (listHttpResult.getCode() == 200) {

                            // The app database, the Netty client and the alias are set up before
                            // leaving the screen, and only on a successful response.
                            com.elmetra.kids.db.DbManager.getInstance();//开启数据库
                            NettyClient.getInstance();
                            addAlias();
                            // Any bound watch leads to main. With none, the first run ("first"
                            // defaults to true) opens /app/watch with is=true. Later runs go to
                            // main. Either way this screen closes.
                            if (listHttpResult.getData().size() > 0) {
                                routeToNative("/app/main");
                                finish();
                            } else {
                                if (SPUtils.getBoolean("first", true)) {
                                    ARouter.getInstance().build("/app/watch").withBoolean("is", true).navigation();
                                    finish();
                                } else {
                                    routeToNative("/app/main");
                                    finish();
                                }

                            }
                        } else {
                            // A non-200 response keeps the user on this screen.
                            ToastUtils.showLong("登录失败");
                        }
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

    /**
     * Asks the server to send a code to the number. The result decides whether the countdown
     * starts.
     */
    private void GetMessage(String mobile) {//获取验证码
        IUserCenter userCenter=new UserCenterService<>(IUserCenter.class).method();
        userCenter.code(mobile)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this, false) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getError() == 0) {
                            // The countdown starts only after the server accepts the request, so a
                            // rejected number can be resent right away.
                            startCountDown();
                            btn_get_message.setBackgroundResource(R.drawable.bg_gray_login_bt);
                            // Called only on success, after the button is grayed out.
                            result.setGlobalToken();
                            ToastUtils.showLong("验证码已发送,可能会有延时，\n请耐心等候");

                        } else {
                            ToastUtils.showLong(result.getMsg());
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * Counts down 60 seconds in 1-second ticks. Integer division truncates, so 45800 ms left shows
     * "45S重新获取". onTick disables the button again each second, and onFinish restores the blue
     * background and re-enables it.
     */
    private void startCountDown() {
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btn_get_message.setEnabled(false);
                btn_get_message.setText(String.valueOf(millisUntilFinished / 1000) + "S重新获取");
            }

            public void onFinish() {
                btn_get_message.setBackgroundResource(R.drawable.bg_blue_login_bt);
                btn_get_message.setEnabled(true);
                btn_get_message.setText("再次获取");
            }
        }.start();
    }

}

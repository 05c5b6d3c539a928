/*
 * Shows a bottom-sheet payment dialog for one plan and routes on after a successful payment.
 * onCreate injects the plan, card auth, iccid and band from the intent. It then shows either the
 * pay-type panel or the main pay panel, depending on the plan type. The fragments call back into
 * selectPay, selectTime, goSelect, goSelectTime and replace, which swap panels on the fragment
 * back stack. wxPay builds a JSON order and either launches WeChat pay or hands off to zhifuBao,
 * which runs Alipay on a worker thread and passes the result to InternalHandler. A "9000" status
 * sends a local "dialogPayAction" broadcast, and MyPayBrocastReceiver uses the static auth value
 * to either fetch a real-name link or open /app/pay.
 */
package com.elmetra.kids.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.fragment.DialogPayFragment;
import com.elmetra.kids.fragment.DialogPayTimeFragment;
import com.elmetra.kids.fragment.DialogPayTypeFragment;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.AuthResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.PayResult;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.data.WxPayData;
import com.elmetra.kids.net.data.ZhifubaoPay;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.YouMengUtils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 支付弹窗
 */
@Route(path = "/app/payDialog")
public class DialogPayActivity extends BaseActivity implements DialogPayTypeFragment.OnSelectPayTypeListener, DialogPayTimeFragment.OnSelectTimeListener {
    /**
     * Set in onCreate and cleared in onDestroy. The static getNameUrl reads it to bind the request
     * to this activity and to start the browser, so it must be non-null when getNameUrl is called.
     */
    public static DialogPayActivity dialogPayActivity;
    LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    /**
     * Must be injected before onCreate reads its type. Type 2 selects the pay-type flow and lets
     * band fields into the order.
     */
    @Autowired(name = "setMeal")
    public static ChargeData.Charge chargeData;//套餐实体
    @Autowired(name = "cardAuth")
    public static CardAuth cardAuth;
    @Autowired(name = "iccid")
    public static String iccid;
    /**
     * Injected only in onCreate. When true, each onResume navigates to /app/pay with refrush set.
     */
    @Autowired(name = "wxPay")
    boolean wxPaySucedd;//微信支付成功

    /**
     * Read only when chargeData.type is 2. It then adds band_rating_id and band_order_id to the
     * order.
     */
    @Autowired(name = "band")
    UsageData.Plans band;//波段
    @BindView(R.id.frame)
    LinearLayout frameLayout;
    Unbinder unbinder;
    FragmentManager fragmentManager;
    private DialogPayTypeFragment payTypeFragment;//支付选择界面
    private DialogPayFragment PayFragment;//支付页面
    private DialogPayTimeFragment timeFragment;//时间页面
    /**
     * Tells replace() which back-stack entry to pop. It is true after goSelectTime and false after
     * goSelect.
     */
    private boolean isTime = false;//是否最在时间配置页面
    /**
     * A value of 0 means no start time was chosen. Any other value makes both order builders send
     * timeStr as start_time.
     */
    private int timeType = 0;
    /**
     * 支付类型
     * 0微信
     * 1支付宝
     */
    private int payType = 0;
    private String timeStr = null;

    /**
     * Built while the activity is constructed on the main thread, so Alipay results posted from
     * the worker thread are handled on the UI thread.
     */
    InternalHandler internalHandler = new InternalHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set to full width, wrap-content height and anchored to the bottom before
        // the content is set, so the activity sits like a bottom sheet.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setContentView(R.layout.activity_dialog_pay);
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        receiver = new MyPayBrocastReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("dialogPayAction");
        // Receives the "dialogPayAction" broadcast that InternalHandler sends on success. The
        // receiver is unregistered in onDestroy.
        broadcastManager.registerReceiver(receiver, broadcastFilter);
        dialogPayActivity = this;
        // Type 2 adds the pay-type panel in mode 0 under the tag "type"; any other type adds
        // DialogPayFragment under "main". Neither is on the back stack, so later pops only remove
        // panels pushed by goSelect or goSelectTime.
        if (chargeData.type == 2) {
            payTypeFragment = DialogPayTypeFragment.getInstance(0, payType, chargeData);
            fragmentManager = getSupportFragmentManager();
            payTypeFragment.setOnSelectPayTypeListener(this);
            fragmentManager.beginTransaction().add(R.id.frame, payTypeFragment, "type").commit();
        } else {
            PayFragment = DialogPayFragment.getInstance(chargeData);
            fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.frame, PayFragment, "main").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wxPaySucedd comes from the "wxPay" extra, which the receiver sets when it routes to
        // /app/pay.
        if (wxPaySucedd) {
            Postcard mallPackage = ARouter.getInstance().build("/app/pay").withBoolean("refrush", true);
            mallPackage.withString("iccid", iccid);
            mallPackage.withParcelable("cardAuth", cardAuth);
            mallPackage.navigation();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent only replaces the stored intent; injection is not run again, so the fields
        // keep the values from onCreate.
        setIntent(intent);
    }

    /**
     * 获取验证地址在浏览器完成
     */
    private static void getNameUrl(String cardIccid) {
        // The request uses the static iccid and cardAuth fields. It ends with the live instance, so
        // a reply after the dialog closes is dropped.
        ICardService iCardService = new CardService<>(ICardService.class).method();
        iCardService.getNameUrl(iccid, "864319031839011", cardAuth.source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(dialogPayActivity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new CommonHandleObserver<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                // State 1 means success. Links containing any of the listed carrier hosts open in
                // an external browser, and all others open in the /app/web route titled 实名认证.
                if (stringHttpResult.state == 1) {
                    if (stringHttpResult.getData().contains("rnr.10646.")
                            || stringHttpResult.getData().contains("chinamobile.com")
                            || stringHttpResult.getData().contains("smz.cmcc-cs")
                            || stringHttpResult.getData().contains("cq.10086.cn")) {
                        Uri httpUrl = Uri.parse(stringHttpResult.getData());
                        Intent browser = new Intent(Intent.ACTION_VIEW, httpUrl);
                        dialogPayActivity.startActivity(browser);
                    } else {
                        ARouter.getInstance().build("/app/web").withString("title", "实名认证").withString("url", stringHttpResult.getData()).navigation();
                    }
                }
            }
        });
    }

    /**
     * Builds the same order body as wxPay but with pay_type ALIPAY_SB. recharge_price repeats
     * price, status is "0" and recharge_type is "7". For example, a plan with id 12 gives
     * rating_id "12", and price and recharge_price both hold String.valueOf of the plan's price.
     */
    public void zhifuBao() {
        Map<String, Object> map = new HashMap<>();
        map.put("iccid", iccid);
        map.put("pay_type", "ALIPAY_SB");
        map.put("rating_id", String.valueOf(chargeData.id));
        map.put("price", String.valueOf(chargeData.price));
        map.put("user_id", Global.getUserdata().getAccount().getUser_id());
        // band is checked only for type-2 plans; other plans never send band fields, even when
        // band was passed in.
        if (chargeData.type == 2) {
            if (band != null) {
                map.put("band_rating_id", band.id);
                map.put("band_order_id", band.order_id);
            }
        }
        map.put("status", "0");
        map.put("recharge_price", String.valueOf(chargeData.price));
        map.put("recharge_type", "7");
        if (timeType != 0) {
            map.put("start_time", timeStr);
        }
        ObjectMapper objectMapper = new ObjectMapper();
        String json = null;
        try {
            json = objectMapper.writeValueAsString(map);
        } catch (IOException e) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ICardService iCardService = new CardService<>(ICardService.class).method();
        iCardService.zhifubaoPay(requestBody).compose(bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<ZhifubaoPay>>(this) {
            @Override
            public void onNext(HttpResult<ZhifubaoPay> wxPayDataHttpResult) {
                super.onNext(wxPayDataHttpResult);
                KLog.a(wxPayDataHttpResult);
                if (wxPayDataHttpResult.state == 1) {
                    // payV2 blocks until Alipay returns, so it runs on its own thread. Its result
                    // is posted as SDK_PAY_FLAG and therefore parsed as a pay result.
                    Runnable authRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // auth is stored before paying so that MyPayBrocastReceiver can later
                            // choose between the real-name link and /app/pay.
                            DialogPayActivity.auth = wxPayDataHttpResult.getData().auth;
                            String result = wxPayDataHttpResult.getData().sdk;
                            PayTask payTask = new PayTask(DialogPayActivity.this);
                            // 调用支付接口，获取支付结果
                            Map<String, String> stringStringMap = payTask.payV2(result, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = stringStringMap;
                            // The map from payV2 is the message object. InternalHandler casts it
                            // back to Map<String, String> for PayResult.
                            internalHandler.sendMessage(msg);
                        }
                    };

                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Shared entry for both payment kinds. payType 0 sends a WeChat order here, and any other
     * value goes to zhifuBao.
     */
    public void wxPay() {
        if (payType == 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("iccid", iccid);
            map.put("pay_type", "WXSBAPP");
            map.put("rating_id", String.valueOf(chargeData.id));
            map.put("price", String.valueOf(chargeData.price));
            if (chargeData.type == 2) {
                if (band != null) {
                    map.put("band_rating_id", band.id);
                    map.put("band_order_id", band.order_id);
                }
            }
            map.put("status", "0");
            map.put("recharge_price", String.valueOf(chargeData.price));
            map.put("recharge_type", "7");
            map.put("user_id", Global.getUserdata().getAccount().getUser_id());
            if (timeType != 0) {
                map.put("start_time", timeStr);
            }
            ObjectMapper objectMapper = new ObjectMapper();
            String json = null;
            try {
                json = objectMapper.writeValueAsString(map);
            } catch (IOException e) {
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ICardService iCardService = new CardService<>(ICardService.class).method();
            iCardService.wxPay(requestBody).compose(bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<WxPayData>>(this) {
                @Override
                public void onNext(HttpResult<WxPayData> wxPayDataHttpResult) {
                    super.onNext(wxPayDataHttpResult);
                    KLog.a(wxPayDataHttpResult);
                    // Only state 1 starts WeChat. Other states and errors leave the dialog open,
                    // with nothing beyond logging here.
                    if (wxPayDataHttpResult.state == 1) {
                        // Stored for MyPayBrocastReceiver, as on the Alipay path.
                        auth = wxPayDataHttpResult.getData().auth;
                        String wechatId = "YOUR_WECHAT_APP_ID";
                        // The PayReq fields come from the server's signed reply, and packageValue
                        // is the fixed "Sign=WXPay". sendReq only hands the request to WeChat;
                        // this method does not wait for a result.
                        IWXAPI api = WXAPIFactory.createWXAPI(DialogPayActivity.this, wechatId);
                        PayReq request = new PayReq();
                        request.appId = wxPayDataHttpResult.getData().appid;
                        request.partnerId = wxPayDataHttpResult.getData().partnerid;
                        request.prepayId = wxPayDataHttpResult.getData().prepayid;
                        request.nonceStr = wxPayDataHttpResult.getData().noncestr;
                        KLog.a(System.currentTimeMillis() / 1000);
                        request.timeStamp = String.valueOf(wxPayDataHttpResult.getData().timestamp);
                        request.packageValue = "Sign=WXPay";
                        request.sign = wxPayDataHttpResult.getData().sign;
                        api.sendReq(request);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                }
            });
        } else {
            zhifuBao();
        }
    }

    /**
     * SDK_PAY_FLAG tags the Alipay pay result posted by zhifuBao; SDK_AUTH_FLAG selects the
     * AuthResult branch of InternalHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Starts at 0 and is taken from the latest order reply. The receiver routes to /app/pay only
     * when it equals 1; any other value leads to getNameUrl.
     */
    private static int auth;
    /**
     * Holds the activity through a weak reference, so a pending result does not keep a destroyed
     * dialog alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class InternalHandler extends Handler {
        private WeakReference<DialogPayActivity> weakReference;

        public InternalHandler(DialogPayActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = weakReference.get();
            if (baseActivity != null) {

                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        KLog.a("resultStatus:" + resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            KLog.a("支付成功");
                            ToastUtils.showToast("支付成功");
                            Intent intent = new Intent();
                            intent.setAction("dialogPayAction");
                            LocalBroadcastManager.getInstance(baseActivity.getApplication()).sendBroadcast(intent);
                        } else {
                            KLog.a(payResult);
                            KLog.a(payResult);
                        }
                        break;
                    }
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            KLog.a(authResult);
                        } else {
                            // 其他状态值则为授权失败
                            KLog.a(authResult);
                        }
                        break;
                    }
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Records the choice for the next wxPay call. It is forwarded to the main panel only when that
     * panel exists and the plan is not type 2.
     */
    @Override
    public void selectPay(int payType) {
        this.payType = payType;
        if (PayFragment != null && chargeData.type != 2) {
            PayFragment.selectPay(payType);
        }
    }

    /**
     * Stores the time choice and removes the time panel. For example, selectTime(1, s) makes the
     * next order send start_time = s.
     */
    @Override
    public void selectTime(int time, String selectTime) {
        this.timeType = time;
        this.timeStr = selectTime;
        fragmentManager.popBackStack("time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (PayFragment != null && chargeData.type != 2) {
            PayFragment.setTime(time, selectTime);
        }
    }

    /**
     * Changes only timeStr. start_time is sent only if timeType is already non-zero from
     * selectTime.
     */
    public void changeTime(String str) {
        this.timeStr = str;

    }

    /**
     * Requires PayFragment, which exists only for non-type-2 plans. It hides the main panel and
     * pushes the time panel under the back-stack name "time".
     */
    public void goSelectTime() {
        isTime = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        timeFragment = DialogPayTimeFragment.getInstance(chargeData, timeType);
        timeFragment.setOnSelectTimeListener(this::selectTime);
        fragmentTransaction.hide(PayFragment);
        fragmentTransaction.setCustomAnimations(R.anim.dialog_in_left, R.anim.dialog_out_left).add(R.id.frame, timeFragment, "time").addToBackStack("time").commit();
    }

    /**
     * Pushes a new pay-type panel in mode 1 under "type", reusing the current payType so the
     * previous choice stays selected.
     */
    public void goSelect() {
        KLog.a("--");
        isTime = false;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(PayFragment);
        payTypeFragment = DialogPayTypeFragment.getInstance(1, payType, chargeData);
        fragmentTransaction.setCustomAnimations(R.anim.dialog_in_left, R.anim.dialog_out_left).add(R.id.frame, payTypeFragment, "type").addToBackStack("type").commit();
        payTypeFragment.setOnSelectPayTypeListener(this);
    }

    /**
     * Popping the entry inclusively also reverses its hide step, so the main panel shows again.
     */
    public void replace() {
        if (isTime) {
            fragmentManager.popBackStack("time", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.popBackStack("type", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Unbinds the views, unregisters the receiver and clears the static activity reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        broadcastManager = null;
        dialogPayActivity = null;
    }

    public class MyPayBrocastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("dialogPayAction")) {//支付成功 回调
                YouMengUtils.onEvent(DialogPayActivity.this, YouMengUtils.paymentSuccess);
                // Example: after a WeChat reply with auth 1, the receiver waits 200 ms and then
                // opens /app/pay with wxPay true; with auth 0 it requests the real-name link
                // instead.
                if (DialogPayActivity.auth != 1) {
                    KLog.a("---");
                    getNameUrl(iccid);
                } else {
                    KLog.a("----");
                    // onReceive runs on the main thread for local broadcasts, so this Handler
                    // posts to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Postcard mallPackage = ARouter.getInstance().build("/app/pay").withBoolean("wxPay", true);
                            mallPackage.withString("iccid", iccid);
                            mallPackage.withParcelable("cardAuth", cardAuth);
                            mallPackage.navigation();
                        }
                    }, 200);
                    KLog.a("--");
                }
            }
        }
    }
}

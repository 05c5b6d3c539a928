/*
 * Shows the confirm-payment screen for a chosen package (setMeal) on the card named by iccid, lets
 * the user pick a pay option, a payment channel and a start date, and then submits the order.
 * onCreate binds views and lets ARouter inject the extras, then init fills PayAdapter in one of
 * three ways, chosen by setMeal.type and cardAuth.default_price: refreshToken then GetUserInfo
 * then getCardMeat, getData alone, or a single local item. The pay button runs wxPay, which builds
 * a WeChat PayReq, hands off to zhifuBao for an Alipay PayTask, or calls payAllBlance when the
 * chosen item is a full balance payment. An Alipay success comes back as the local
 * "dialogPayAction" broadcast, whose receiver reads the static auth flag and then opens either a
 * real-name URL or the /app/pay route.
 */
package com.elmetra.kids.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.elmetra.kids.R;
import com.elmetra.kids.adapter.PayAdapter;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.AuthResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.PayResult;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.CardSetMeatData;
import com.elmetra.kids.net.data.ChargeData;
import com.elmetra.kids.net.data.PayAllBalanceData;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.data.UserData;
import com.elmetra.kids.net.data.WxPayData;
import com.elmetra.kids.net.data.ZhifubaoPay;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.elmetra.kids.utils.YouMengUtils;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 支付方式
 */
@Route(path = "/app/confirmPay")
public class ConfirmPayActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, PayAdapter.OnItemClick {
    //SDK支付回调标识
    private static final int SDK_PAY_FLAG = 1;
    //SDK认证回调标识
    private static final int SDK_AUTH_FLAG = 2;
    //内存泄漏问题-weakReference
    InternalHandler internalHandler = new InternalHandler(this);
    /**
     * Static handle to the live screen. init sets it and onDestroy clears it, so it is null while
     * no instance is open.
     */
    public static         ConfirmPayActivity confirmPayActivity;
    /**
     * Static, so every injection overwrites it and the value outlives the screen. zhifuBao, wxPay,
     * getNameUrl and the receiver all read it.
     */
    @Autowired(name = "iccid")
    public static String                       iccid;
    /**
     * Optional. It is only sent with an order when setMeal.type is 2 and band is non-null.
     */
    @Autowired(name = "band")
    UsageData.Plans                            band;
    /**
     * Static like iccid. init reads default_price from it to choose how the pay list is loaded,
     * and getNameUrl and both /app/pay navigations reuse it.
     */
    @Autowired(name = "cardAuth")
    public static CardAuth                     cardAuth;
    //确认支付界面RecyclerView
    @BindView(R.id.recyclerView)
    RecyclerView                               recyclerView;
    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it.
     */
    Unbinder                                   unbinder;
    @BindView(R.id.payTv)
    TextView                                   payTv;
    //返回图片
    @BindView(R.id.img_left)
    ImageView                                  back;
    //立即生效
    @BindView(R.id.nowTime)
    RadioButton                                nowTimeButton;
    //选择时间
    @BindView(R.id.selectTime)
    RadioButton                                radioButton;
    //选中的时间
    @BindView(R.id.selectTimeTv)
    TextView                                   timeTv;
    //套餐数据
    @Autowired(name = "setMeal")
    ChargeData.Charge                          setMeal;
    //微信支付
    @BindView(R.id.wx)
    RadioButton                                wx;
    @BindView(R.id.title)
    TextView                                   title;
    @BindView(R.id.view1)
    View                                       view1;
    @BindView(R.id.view2)
    View                                       view2;
    @BindView(R.id.timeTv)
    TextView                                   timeTips;
    /**
     * Start-time row. It stays visible except for a type-2 package, which has no start date.
     */
    @BindView(R.id.timeLL)
    LinearLayout                               timeLL;
    /**
     * Created and registered in init, and unregistered in onDestroy.
     */
    private BroadcastReceiver                  receiver;
    LocalBroadcastManager                            broadcastManager;
    /**
     * Holds the pay options. Its current item is what wxPay and zhifuBao turn into an order body.
     */
    PayAdapter payAdapter;
    @BindView(R.id.payLL)
    LinearLayout                               payContentLL;
    //如果是流量余额单独支付
    @BindView(R.id.pay_ll)
    LinearLayout                               payLL;
    //微信支付界面
    @BindView(R.id.wxPayLL)
    LinearLayout                               wxPayLL;
    @BindView(R.id.wx_pay_img)
    ImageView                                  wxPayImg;
    //支付宝支付界面
    @BindView(R.id.zhifuBaoPayLL)
    LinearLayout                               zhifuBaoPayLL;
    @BindView(R.id.zhifubao_pay_img)
    ImageView                                  zhiFuBaoImg;
    //支付方式
    int                                        payType  = 0;
    /**
     * 0 means the package starts now and 1 means it starts on timeStr. start_time is only sent
     * when this is non-zero.
     */
    int                                        timeType = 0;
    /**
     * yyyy-MM-dd date chosen in selectTime. It stays empty until the picker is confirmed.
     */
    String timeStr = "";
    //支付接口返回的认证标识
    private static int auth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // Views must be bound and extras injected before init, because init reads setMeal and
        // cardAuth and touches bound views at once.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        init();
    }



    /**
     * Sets up a 3-column pay grid, preselects immediate start and WeChat, registers the pay-done
     * receiver, and then chooses how the pay list is filled.
     */
    private void init() {
        confirmPayActivity = ConfirmPayActivity.this;
        title.setText("确认支付");
        back.setImageResource(R.mipmap.title_back);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        payAdapter = new PayAdapter(this, new ArrayList<>());
        payAdapter.setOnItemClick(this);
        // The adapter gets the package so it can show its items against it.
        payAdapter.setCharge(setMeal);
        recyclerView.setAdapter(payAdapter);

        //立即生效按钮被选择
        nowTimeButton.setChecked(true);
        //微信支付被选择
        wx.setChecked(true);
        // Registered only with the local broadcast manager, so it hears the dialogPayAction that
        // InternalHandler sends after an Alipay success.
        receiver = new MyPayBrocastReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dialogPayAction");
        broadcastManager.registerReceiver(receiver, intentFilter);
        // A type-2 package hides the start-time row and the lower pay section and shows
        // payContentLL instead. Its list is only built after the token refresh, in GetUserInfo.
        if (setMeal.type == 2) {
            timeLL.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            payTv.setVisibility(View.GONE);
            payLL.setVisibility(View.GONE);
            timeTips.setVisibility(View.GONE);
            payContentLL.setVisibility(View.VISIBLE);
            refreshToken();
        }else {
            payContentLL.setVisibility(View.GONE);
            // default_price 0 or 1 takes the token and user-info path, with balance items. 2 loads
            // the server options directly, with no balance or exact-price item. 3 shows one item
            // at setMeal.price. Any other value leaves the list empty and its height unset.
            if (cardAuth.default_price == 0 || cardAuth.default_price == 1) {
                refreshToken();
            }else if (cardAuth.default_price == 2) {
                getData();
            }else if (cardAuth.default_price == 3) {
                CardSetMeatData cardSetMeatData = new CardSetMeatData();
                cardSetMeatData.price = setMeal.price;
                // isLast 1 marks the item that pays exactly the package price. zhifuBao and wxPay
                // treat isLast 2 as a full balance payment and isLast 3 as a partial balance
                // payment.
                cardSetMeatData.isLast = 1;
                payAdapter.addData(cardSetMeatData);
                // One item gives one grid row of height.
                size(1);
            }
        }
    }

    /**
     * Fetches the card's recharge options and keeps those worth more than the package price. A
     * type-0 option is worth price plus balance when is_give_balance is set, and just its price
     * otherwise. For example, price 50 with 20 given is worth 70 and is kept for a 60 package,
     * while the same option without the gift is dropped.
     */
    private void getData() {

        ICardService iCardService = new CardService<ICardService>(ICardService.class).method();

        iCardService.getCardMeat(iccid,"cardserver")
                .compose(applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new CommonHandleObserver<HttpResult<List<CardSetMeatData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<CardSetMeatData>> httpResult) {
                        super.onNext(httpResult);
                        KLog.a(httpResult);

                        //设置支付金额
                        List<CardSetMeatData> list = new ArrayList<>();
                        for(CardSetMeatData cardSetMeatData : httpResult.getData()) {
                            double val;
                            if (cardSetMeatData.type == 0) {
                                if (cardSetMeatData.is_give_balance) {
                                    val = sum(cardSetMeatData.price,cardSetMeatData.balance);
                                }else {
                                    val = cardSetMeatData.price;
                                }
                            }else {
                                val = cardSetMeatData.price;
                            }

                            // The comparison is strict, so an option worth exactly the package
                            // price is dropped too.
                            if (setMeal.price < val) {
                                list.add(cardSetMeatData);
                            }
                        }
                        payAdapter.addData(list);
                        // The height follows the adapter's total count, not just the items added
                        // here.
                        size(payAdapter.getData().size());
                    }
                });
    }

    /**
     * Fetches a new token, stores it under "token" in the "basic" preferences and globally through
     * setGlobalToken, then loads the user info. An empty token with error 11002, or any network
     * error, goes to /app/login. An empty token with any other error leaves the list unfilled.
     */
    private void refreshToken() {
        IUserCenter iUserCenter = new UserCenterService<IUserCenter>(IUserCenter.class).method();
        iUserCenter.refreshToken()
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        KLog.a(objectHttpResult);
                        if (objectHttpResult.getData() != null && !TextUtils.isEmpty(objectHttpResult.getData().toString())) {
                            SharedPreferences sp = SPUtils.getSP(ConfirmPayActivity.this, "basic");
                            // commit returns only after the write, so the token is stored before
                            // GetUserInfo starts its request.
                            sp.edit().putString("token", objectHttpResult.getData().toString()).commit();
                            objectHttpResult.setGlobalToken();

                            GetUserInfo();
                        }else {
                            if (objectHttpResult.getError()== 11002) {
                                routeToNative("/app/login");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        routeToNative("/app/login");
                    }
                });
    }

    /**
     * Stores the user data globally, then builds the pay list. A type-2 package gets the
     * exact-price item plus an optional balance item. Otherwise the list gets the qualifying
     * server options, an optional balance item, and the exact-price item last. Nothing is added
     * unless error is 0 and data is present, and a network error goes to /app/login.
     */
    private void GetUserInfo() {
        IUserCenter iUserCenter = new UserCenterService<IUserCenter>(IUserCenter.class).method();
        iUserCenter.getUserInfo()
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<UserData>>(this) {
                    @Override
                    public void onNext(HttpResult<UserData> userDataHttpResult) {
                        if (userDataHttpResult.getError() == 0) {
                            if (userDataHttpResult.getData() != null) {
                                Global.setUserdata(userDataHttpResult.getData());
                                //套餐支付
                                if (setMeal.type == 2) {
                                    CardSetMeatData card = new CardSetMeatData();
                                    card.isLast = 1;
                                    card.price = setMeal.price;
                                    payAdapter.addData(card);

                                    //输出金额与余额差值
                                    double blance = Double.valueOf(Global.getUserdata().getAccount().balance);
                                    KLog.a("余额： " + blance);
                                    KLog.a("套餐价格：" + setMeal.price);
                                    KLog.a(setMeal.price - blance);

                                    CardSetMeatData blanceData = new CardSetMeatData();
                                    // A balance item is only added for a positive balance. A
                                    // balance above the price pays all of it (isLast 2, balance =
                                    // price). Otherwise it pays part (isLast 3, balance = whole
                                    // balance). For example, balance 30 on a 25 package gives
                                    // isLast 2 with 25, while balance 25 gives isLast 3 with 25,
                                    // because equality falls in the partial branch.
                                    if (blance > 0) {
                                        if (blance > setMeal.price) {
                                            //余额可直接支付
                                            blanceData.isLast = 2;
                                            blanceData.balance = setMeal.price;
                                        }else {
                                            //余额不足以支付,需二次支付
                                            blanceData.isLast = 3;
                                            blanceData.balance = Double.valueOf(Global.getUserdata().getAccount().balance);
                                        }
                                        //添加余额支付
                                        payAdapter.addData(blanceData);
                                    }
                                    // Counts both items, so the list is one row tall.
                                    size(payAdapter.getData().size());
                                }else {
                                    ICardService iCardService = new CardService<ICardService>(ICardService.class).method();

                                    iCardService.getCardMeat(iccid,"cardserver")
                                            .compose(bindToLifecycle())
                                            .compose(applySchedulers())
                                            .subscribe(new CommonHandleObserver<HttpResult<List<CardSetMeatData>>>(ConfirmPayActivity.this) {
                                                @Override
                                                public void onNext(HttpResult<List<CardSetMeatData>> httpResult) {
                                                    super.onNext(httpResult);
                                                    // Only state 1 with a non-empty list builds
                                                    // anything. Otherwise the list stays empty and size
                                                    // is never called.
                                                    if (httpResult.state == 1) {
                                                        if (httpResult.getData().size() > 0) {
                                                            for(CardSetMeatData data : httpResult.getData()) {
                                                                KLog.a("送的余额：" + data.balance + "购买价格： " + data.price + "套餐价格： " + setMeal.price + "个人中心余额：" + Double.valueOf(Global.getUserdata().getAccount().balance) + "打折：" + data.discount);
                                                            }

                                                            //设置支付金额
                                                            List<CardSetMeatData> list = new ArrayList<>();
                                                            // The same filter as getData: an option is kept only
                                                            // if its worth, price plus any given balance for
                                                            // type 0, is above setMeal.price.
                                                            for(CardSetMeatData cardSetMeatData : httpResult.getData()) {
                                                                double val;
                                                                if (cardSetMeatData.type == 0) {
                                                                    if (cardSetMeatData.is_give_balance) {
                                                                        val = sum(cardSetMeatData.price,cardSetMeatData.balance);
                                                                    }else {
                                                                        val = cardSetMeatData.price;
                                                                    }
                                                                }else {
                                                                    val = cardSetMeatData.price;
                                                                }

                                                                if (setMeal.price < val) {
                                                                    list.add(cardSetMeatData);
                                                                }
                                                            }
                                                            payAdapter.addData(list);

                                                            //输出金额与余额差值
                                                            double blance = Double.valueOf(Global.getUserdata().getAccount().balance);
                                                            KLog.a("余额： " + blance);
                                                            KLog.a("套餐价格：" + setMeal.price);
                                                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                                                            KLog.a(setMeal.price - blance);
                                                            KLog.a(decimalFormat.format(setMeal.price - blance));

                                                            CardSetMeatData blanceData = new CardSetMeatData();
                                                            // Same split as the type-2 branch. The partial case
                                                            // stores the parsed balance instead of parsing it
                                                            // again.
                                                            if (blance > 0) {
                                                                if (blance > setMeal.price) {
                                                                    //余额可直接支付
                                                                    blanceData.isLast = 2;
                                                                    blanceData.balance = setMeal.price;
                                                                }else {
                                                                    //余额不足以支付,需二次支付
                                                                    blanceData.isLast = 3;
                                                                    blanceData.balance = blance;
                                                                }
                                                                //添加余额支付
                                                                payAdapter.addData(blanceData);
                                                            }

                                                            // Here the exact-price item comes last, after the
                                                            // options and the balance item, while the type-2
                                                            // branch puts it first.
                                                            CardSetMeatData card = new CardSetMeatData();
                                                            card.isLast = 1;
                                                            card.price = setMeal.price;
                                                            payAdapter.addData(card);
                                                            KLog.a("数量：" + payAdapter.getData().size());
                                                            size(payAdapter.getData().size());
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        routeToNative("/app/login");
                    }
                });
    }

    /**
     * 根据支付项数量设置列表高度
     * @param size
     */
    private void size(int size) {
        // Sets the list height to whole 120dp rows of the 3-column grid, rounding up. For example,
        // 7 items give a = 2 and b = 1, so 3 rows. 6 items give exactly 2 rows, and 0 items give
        // height 0.
        int a = size / 3;
        int b = size % 3;
        KLog.a("整数：" + a);
        KLog.a("余数：" + b);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (b > 0) {
            layoutParams.height = (a + 1) * BaseUtils.Dp2px(this, 120);
        }else {
            layoutParams.height = (a) * BaseUtils.Dp2px(this, 120);
        }
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Fires for both checking and unchecking, so each case acts only when isCheck is true. wx and
     * zhifubao set payType, and nowTime resets timeType and hides the date. selectTime only logs
     * here; the picker is opened from click.
     */
    @OnCheckedChanged({R.id.wx,R.id.zhifubao,R.id.nowTime,R.id.selectTime})
    public void check(CompoundButton button,boolean isCheck) {
        switch (button.getId()) {
            /**
             * 微信支付方式,选中
             */
            case R.id.wx:
                if (isCheck) {
                    payType = 0;
                }

                break;
            case R.id.zhifubao:
                if (isCheck) {
                    payType = 1;
                }

                break;
            case R.id.nowTime:
                if (isCheck) {
                    //立即生效方式激活
                    timeType = 0;
                    //时间隐藏
                    timeTv.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.selectTime:
                KLog.a(isCheck);
                break;
        }
    }

    /**
     * Pay only starts when the adapter has at least one item, and wxPay then branches on payType.
     * The three date-row views check the selectTime radio and open the picker. The two pay rows
     * set payType directly and swap their selected images.
     */
    @OnClick({R.id.pay,R.id.selectTime,R.id.selectTimeTv,R.id.view,R.id.img_left,R.id.wxPayLL,R.id.zhifuBaoPayLL})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.pay:
                YouMengUtils.onEvent(ConfirmPayActivity.this, YouMengUtils.paymentBtn);
                if (payAdapter.getData().size() > 0) {
                    wxPay();
                }
                break;
            case R.id.selectTime:
            case R.id.selectTimeTv:
            case R.id.view:
                KLog.a("--");
                radioButton.setChecked(true);
                if (radioButton.isChecked()) {
                    selectTime();
                }
                break;
            case R.id.img_left:
                finish();

                break;
            case R.id.wxPayLL:
                // These rows set payType without touching the wx radio button, so the last of the
                // two inputs to fire decides the channel.
                payType = 0;
                wxPayImg.setImageResource(R.drawable.selection);
                zhiFuBaoImg.setImageResource(R.drawable.choice);
                break;
            case R.id.zhifuBaoPayLL:
                payType = 1;
                zhiFuBaoImg.setImageResource(R.drawable.selection);
                wxPayImg.setImageResource(R.drawable.choice);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.a(iccid);
    }
    /**
     * Receives Alipay results posted from the pay thread. It is created while the activity's
     * fields are set up on the main thread, so messages run there. The activity is held only
     * weakly, so a message that arrives after it is collected is dropped.
     */
    private static class InternalHandler extends Handler {
        private WeakReference<ConfirmPayActivity> weakReference;

        public InternalHandler(ConfirmPayActivity activity) {
            weakReference = new WeakReference<ConfirmPayActivity>(activity);
        }


        public void handleMessage(Message msg) {
            BaseActivity confirmPayActivity = weakReference.get();
            if (confirmPayActivity != null) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        // The status checked below is read after getResult, which is called only
                        // for that ordering.
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        KLog.a("resultStatus:" + resultStatus);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            KLog.a("支付成功");
                            ToastUtils.showToast("支付成功");
                            //发送支付完成刷新界面广播
                            Intent intent = new Intent();
                            intent.setAction("dialogPayAction");
                            // Sent through the application context, since only the broadcast is
                            // needed here. MyPayBrocastReceiver picks it up and continues with
                            // getNameUrl or /app/pay.
                            LocalBroadcastManager.getInstance(confirmPayActivity.getApplication()).sendBroadcast(intent);
                        } else {
                            KLog.a(payResult);
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            if (TextUtils.equals(resultStatus, "8000")) {
                                KLog.a(payResult);
                            } else {
                                KLog.a(payResult);

                            }
                        }
                        break;
                    }
                    // Both outcomes of an auth result are only logged.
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
    };

    /**
     * 时间选择
     */
    private TimePickerView pvTime;

    /**
     * Opens a bottom date picker showing year, month and day only, limited from the current
     * GMT+08:00 time to the end of 2099. Confirming stores the date and sets timeType 1. The
     * cancel button or cancelling the dialog goes back to immediate start.
     */
    private void selectTime() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so 11 is the twelfth month.
        endDate.set(2099, 11, 31);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This yyyy-MM-dd text is what zhifuBao and wxPay send as start_time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String nowtime = sdf.format(date);
                timeTv.setText(nowtime);
                timeStr = nowtime;
                timeTv.setVisibility(View.VISIBLE);
                timeType = 1;
                pvTime.dismiss();
            }
        }).addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking nowTime also runs check, which hides the date text.
                nowTimeButton.setChecked(true);
                timeType = 0;
            }
        }).
                setRangDate(startDate, endDate).
                setCancelColor(Color.parseColor("#A9A9A9")).
                setDate(selectedDate).
                setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).build();

        Dialog mDialog = pvTime.getDialog();
        // Back press or an outside tap cancels the dialog. Reverting here keeps the radio and
        // timeType in step, just as the cancel button does.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nowTimeButton.setChecked(true);
                timeType = 0;
            }
        });
        if(mDialog != null){
            // Full-width container at the bottom with no side margins, matching the window gravity
            // set below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if(dialogWindow != null){
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        mDialog.show();
    }

    /**
     * 支付宝支付
     */
    public void zhifuBao() {

        // Builds the same order body as wxPay, with pay_type ALIPAY_SB, from the adapter's current
        // item.
        KLog.a("--");
        Map<String,Object> stringStringMap = new HashMap<>();
        CardSetMeatData data = payAdapter.getCurrent();
        stringStringMap.put("iccid",iccid);
        stringStringMap.put("pay_type","ALIPAY_SB");
        stringStringMap.put("rating_id",String.valueOf(setMeal.id));
        stringStringMap.put("price",String.valueOf(setMeal.price));
        stringStringMap.put("user_id", Global.getUserdata().getAccount().getUser_id());
        stringStringMap.put("recharge_id",String.valueOf(data.id));
        // status is 0 for a server option or the exact-price item, and 1 for either balance item.
        if (data.isLast == 0 || data.isLast == 1) {
            stringStringMap.put("status","0");
        } else {
            stringStringMap.put("status","1");
        }
        // A server option sends its own price for type 0, and price times discount otherwise; for
        // example, 100 with discount 0.8 sends 80.0. The exact-price and balance items all send
        // setMeal.price.
        if (data.isLast == 0) {
            if (data.type == 0) {
                stringStringMap.put("recharge_price",String.valueOf(data.price));
            } else {
                double a = mul(data.price, data.discount);
                stringStringMap.put("recharge_price",String.valueOf(a));
            }
        }else if (data.isLast == 1 || data.isLast == 2 || data.isLast == 3) {
            stringStringMap.put("recharge_price",String.valueOf(setMeal.price));
        }
        if (setMeal.type==2) {
            if (null!=band) {
                stringStringMap.put("band_rating_id",band.id);
                stringStringMap.put("band_order_id",band.order_id);
            }
        }
        stringStringMap.put("recharge_type","7");
        if (timeType != 0) {
            stringStringMap.put("start_time",timeStr);
        }
        // The map is serialised to JSON with Jackson and sent as a UTF-8 JSON request body.
        ObjectMapper mapper = new ObjectMapper();
        String jsonStr = null;
        try {
            jsonStr = mapper.writeValueAsString(stringStringMap);
        } catch (IOException e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        // isLast 2 means the balance covers the package, so the order goes to the balance endpoint
        // and no Alipay call is made.
        if (data.isLast==2) {
            payAllBlance(body);
        }else {

            ICardService iCardService = new CardService<ICardService>(ICardService.class).method();

            iCardService.zhifubaoPay(body)
                    .compose(bindToLifecycle())
                    .compose(applySchedulers())
                    .subscribe(new CommonHandleObserver<HttpResult<ZhifubaoPay>>(this) {
                        @Override
                        public void onNext(HttpResult<ZhifubaoPay> wxPayDataHttpResult) {
                            super.onNext(wxPayDataHttpResult);
                            KLog.a(wxPayDataHttpResult);
                            if (wxPayDataHttpResult.state==1) {
                                // Kept for MyPayBrocastReceiver, which decides what to open once
                                // the success broadcast arrives.
                                auth = wxPayDataHttpResult.getData().auth;
                                // payV2 blocks, so it runs on its own thread, and the result is
                                // handed back to the main thread through internalHandler.
                                Runnable authRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask payTask = new PayTask(ConfirmPayActivity.this);
                                        // 调用支付接口，获取支付结果
                                        Map<String, String> result = payTask.payV2(wxPayDataHttpResult.getData().sdk, true);

                                        Message msg = new Message();
                                        // The payV2 result map is posted under SDK_PAY_FLAG and
                                        // read by the handler as a PayResult.
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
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
    }

    /**
     * sub, mul and sum convert through Double.toString, so each BigDecimal holds the short decimal
     * form. For example, sum(0.1, 0.2) returns 0.3 rather than 0.30000000000000004.
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * The product is taken on the decimal forms and only then turned back into a double.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double sum(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Pay-button entry point. payType 0 builds the WeChat order here, and any other value hands
     * off to zhifuBao.
     */
    public void wxPay() {
        if (payType == 0) {
            Map<String,Object> stringStringMap = new HashMap<>();
            CardSetMeatData data = payAdapter.getCurrent();

            stringStringMap.put("iccid",iccid);
            stringStringMap.put("pay_type","WXSBAPP");
            stringStringMap.put("rating_id",String.valueOf(setMeal.id));
            stringStringMap.put("price",String.valueOf(setMeal.price));
            stringStringMap.put("user_id", Global.getUserdata().getAccount().getUser_id());
            // The key and value rules below match zhifuBao, so a change to the order body has to
            // be made in both methods.
            stringStringMap.put("recharge_id",String.valueOf(data.id));
            if (data.isLast == 0 || data.isLast == 1) {
                stringStringMap.put("status","0");
            } else {
                stringStringMap.put("status","1");
            }
            if (data.isLast == 0) {
                if (data.type == 0) {
                    stringStringMap.put("recharge_price",String.valueOf(data.price));
                } else {
                    double a = mul(data.price, data.discount);
                    stringStringMap.put("recharge_price",String.valueOf(a));
                }
            }else if (data.isLast == 1 || data.isLast == 2 || data.isLast == 3) {
                stringStringMap.put("recharge_price",String.valueOf(setMeal.price));
            }
            if (setMeal.type==2) {
                if (null!=band) {
                    stringStringMap.put("band_rating_id",band.id);
                    stringStringMap.put("band_order_id",band.order_id);
                }
            }
            stringStringMap.put("recharge_type","7");
            if (timeType != 0) {
                stringStringMap.put("start_time",timeStr);
            }
            ObjectMapper mapper = new ObjectMapper();
            String jsonStr = null;
            try {
                jsonStr = mapper.writeValueAsString(stringStringMap);
            } catch (IOException e) {
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            // A full balance payment skips WeChat and goes to payAllBlance.
            if (data.isLast==2) {
                payAllBlance(body);
            }else {

                ICardService iCardService = new CardService<ICardService>(ICardService.class).method();

                iCardService.wxPay(body)
                        .compose(bindToLifecycle())
                        .compose(applySchedulers())
                        .subscribe(new CommonHandleObserver<HttpResult<WxPayData>>(this) {
                            @Override
                            public void onNext(HttpResult<WxPayData> wxPayDataHttpResult) {
                                super.onNext(wxPayDataHttpResult);
                                KLog.a(wxPayDataHttpResult);
                                if (wxPayDataHttpResult.state==1) {
                                    // Stored for MyPayBrocastReceiver, just as in zhifuBao.
                                    auth = wxPayDataHttpResult.getData().auth;
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(ConfirmPayActivity.this, "WX_APP_ID");

                                    // Every PayReq field except packageValue comes from the
                                    // server's prepay response. sendReq only hands the request to
                                    // WeChat, and this method does not wait for the payment
                                    // outcome.
                                    PayReq request = new PayReq();
                                    request.appId = wxPayDataHttpResult.getData().appid;
                                    request.partnerId = wxPayDataHttpResult.getData().partnerid;
                                    request.prepayId = wxPayDataHttpResult.getData().prepayid;
                                    request.nonceStr = wxPayDataHttpResult.getData().noncestr;
                                    KLog.a(System.currentTimeMillis()/1000);
                                    request.timeStamp = String.valueOf(wxPayDataHttpResult.getData().timestamp);
                                    request.packageValue = "Sign=WXPay";
                                    request.sign = wxPayDataHttpResult.getData().sign;
                                    msgApi.sendReq(request);

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                            }
                        });
            }
        }else {
            zhifuBao();
        }
    }

    /**
     * Pays the order from the account balance alone. On state 1 it shows success and, when the
     * response's auth is not 1, opens the real-name page; otherwise it goes to /app/pay with
     * refrush set. Other states show the server message, and an error shows a failure toast.
     */
    private void payAllBlance(RequestBody body) {
        ICardService iCardService = new CardService<ICardService>(ICardService.class).method();
        iCardService.payBalance(body)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<PayAllBalanceData>>(this) {
                    @Override
                    public void onNext(HttpResult<PayAllBalanceData> httpResult) {
                        super.onNext(httpResult);
                        if (httpResult.state==1) {
                            ToastUtils.showToast("支付成功");
                            if (httpResult.getData().auth!=1) {
                                getNameUrl(iccid);
                            }else {
                                ARouter.getInstance().build("/app/pay").withString("iccid", iccid).withBoolean("refrush",true).withParcelable("cardAuth", cardAuth).navigation();
                            }
                        }else {
                            ToastUtils.showToast(httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToast("支付失败");
                    }
                });
    }
    /**
     * Requests the card's real-name URL, passing cardAuth.source, and opens it. URLs containing
     * any of the listed fragments go to an external browser through ACTION_VIEW, and all others to
     * the in-app /app/web page. The parameter hides the static iccid.
     */
    private void getNameUrl(String iccid) {
        ICardService iCardService = new CardService<ICardService>(ICardService.class).method();

        iCardService.getNameUrl(iccid,"864319031839011",cardAuth.source)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<String>>(this) {
                    @Override
                    public void onNext(HttpResult<String> httpResult) {
                        super.onNext(httpResult);
                        if (httpResult.state == 1) {
                            String url = httpResult.getData();
                            //运营商实名认证链接用外部浏览器打开
                            if (url.contains("rnr.10646.")||url.contains("chinamobile.com")||url.contains("smz.cmcc-cs")||url.contains("cq.10086.cn")) {
                                Uri uri = Uri.parse(url);
                                Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                            }else {
                                ARouter.getInstance().build("/app/web").withString("title", "实名认证").withString("url",url).navigation();
                            }
                        }
                    }
                });
    }
    /**
     * Required by the listener interface. Child clicks do nothing on this screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Releases the views, the receiver and the static instance. iccid, cardAuth and auth stay set
     * after the screen closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        broadcastManager = null;
        confirmPayActivity = null;
    }

    /**
     * Handles dialogPayAction by logging the paymentSuccess event, then reads auth from the last
     * order. A value other than 1 opens the real-name URL. A value of 1 opens /app/pay with wxPay
     * set to true after 200 ms.
     */
    public class MyPayBrocastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("dialogPayAction")) {
                //友盟统计
                YouMengUtils.onEvent(ConfirmPayActivity.this, YouMengUtils.paymentSuccess);
                if (auth!=1) {
                    getNameUrl(iccid);
                }else {
                    // LocalBroadcastManager delivers on the main thread, so this Handler posts the
                    // delayed navigation to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ARouter.getInstance().build("/app/pay").withString("iccid", iccid).withParcelable("cardAuth", cardAuth).withBoolean("wxPay",true).navigation();
                        }
                    },200);
                }
            }
        }
    }

    /**
     * Called by PayAdapter when an item is chosen. Picking the full-balance item (isLast 2) hides
     * the channel choice, because payAllBlance needs none, and any other item shows it again. For
     * a type-2 package only payContentLL is toggled, and in both cases the adapter then records
     * the choice.
     */
    @Override
    public void click(int postion) {
        if (setMeal.type!=2) {
            if (payAdapter.getData().get(postion).isLast == 2) {
                payLL.setVisibility(View.GONE);
                payTv.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }else {
                payLL.setVisibility(View.VISIBLE);
                payTv.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            }
            payAdapter.click(postion);
        }else {
            if (payAdapter.getData().get(postion).isLast == 2) {
                payContentLL.setVisibility(View.GONE);
            }else {
                payContentLL.setVisibility(View.VISIBLE);
            }
            payAdapter.click(postion);
        }
    }
}

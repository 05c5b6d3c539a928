/*
 * Shows the signed-in user's home screen and drives the account actions reachable from it. Each
 * time the fragment is shown it asks the watch service for two binding lists, may open an approval
 * dialog or a pending-invite dialog, and then reloads the profile, which is also reloaded on every
 * resume. Dialog buttons come back through dialogViewClick, which dispatches to grant, refuse or
 * mark-as-handled requests. Every request is composed with bindToLifecycle and applySchedulers
 * before subscribing, and a successful profile load replaces Global's user data, from which the
 * other requests take their user id and mobile.
 */
package com.elmetra.kids.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.WebActivity;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.im.im.IMManager;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.data.PaySettingData;
import com.elmetra.kids.net.data.UserData;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.utils.GlideUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.elmetra.kids.view.DialogUtils;
import com.socks.library.KLog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, DialogUtils.OnDialogClick {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_header)
    CircleImageView circleImageView;
    /**
     * These widgets are not bound by annotation; initView fills them with findViewById, so they
     * stay null until onCreateView has run initView.
     */
    TextView tv_username;
    TextView tv_user_id;
    Button btn_logout;
    TextView one;
    LinearLayout ll_my_account;
    LinearLayout ll_my_coupon;
    LinearLayout ll_service;
    private DialogUtils dialogUtils;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        ARouter.getInstance().inject(this);
        // Binding must come before initView because initView writes to title, which only the
        // binding sets, and initListner must come after initView because it uses the fields
        // initView fills.
        ButterKnife.bind(this, view);
        // Registering this fragment as the dialog callback is what routes the dialog's button
        // clicks to dialogViewClick below.
        dialogUtils = new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        initView(view);
        initListner();
        return view;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // The flag is checked again inside onNext because the fragment can be shown twice before
        // the first reply arrives. It is cleared only after a non-empty list has opened the
        // dialog, so an empty or failed reply leaves it set and the request is repeated on the
        // next show.
        if (Global.isFirstDialog) {
            new WatchBasicService<>(IWatchService.class).method().checkBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile()).compose(this.<HttpResult<List<BindData>>>bindToLifecycle()).compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                @Override
                public void onNext(HttpResult<List<BindData>> listHttpResult) {
                    super.onNext(listHttpResult);
                    if (listHttpResult.getCode() == 200) {
                        if (listHttpResult.getData() != null && listHttpResult.getData().size() > 0 && Global.isFirstDialog) {
                            dialogUtils.apply(getActivity(), listHttpResult.getData(), getActivity(),null);
                            Global.isFirstDialog = false;
                        }
                    }
                }
            });
        }
        // This request runs on every show. Only entries whose status is not 1 reach the dialog:
        // statuses [1, 0, 2] pass two entries to injectOrsure, while a list in which every status
        // is 1 opens nothing.
        new WatchBasicService<>(IWatchService.class)
                .method()
                .userCheckBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(this.<HttpResult<List<BindData>>>bindToLifecycle())
                .compose(applySchedulers()).
                subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> listHttpResult) {
                        super.onNext(listHttpResult);
                        if (listHttpResult.getCode() == 200) {
                            if (listHttpResult.getData() != null)
                                if (listHttpResult.getData().size() > 0 ) {
                                    List<BindData> dataList=new ArrayList<>();
                                    for (int i = 0;i < listHttpResult.getData().size(); i++) {
                                        if (listHttpResult.getData().get(i).getStatus()!=1) {
                                            dataList.add(listHttpResult.getData().get(i));
                                        }
                                    }
                                    if (dataList.size()>0){
                                        dialogUtils.injectOrsure(getActivity(),dataList,null);
                                    }
                                }
                        }
                    }
                });
        // The profile is also reloaded in onResume, so a show that coincides with a resume sends
        // two profile requests.
        GetUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        GetUserInfo();
    }


    //对话框点击事件传递过来的
    @Override
    public void dialogViewClick(View view, Object obj) {
        // The ids belong to the dialog's layout. Each case casts obj to BindData, so the dialog
        // must pass the BindData row that was clicked.
        switch (view.getId()) {
            case R.id.apply_sure://同意
                empower((BindData) obj);
                break;
            case R.id.apply_inject://拒绝
                BindData data = (BindData) obj;
                rejectEmpower(data.deviceId, data.userCenterId, data.phoneNum);
                break;
            case R.id.bt_bind_apply://我已进入
                update_message((BindData) obj);
                break;
        }
    }

    @Override
    public void dialogData(Object returnObj) {

    }

    /**
     * 授权功能
     */
    private void empower(BindData data) {
        // The grant is keyed by the device id, user-center id and phone number of the clicked row.
        // On code 200 two local broadcasts go out, "mapUpdateAction" and "familyAction", which
        // only receivers registered with LocalBroadcastManager in this process get. Any other code
        // shows the failure toast.
        new WatchBasicService<>(IWatchService.class).method().grant(data.deviceId, data.userCenterId, data.phoneNum)
                .compose(this.<HttpResult<Integer>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Integer> integerHttpResult) {
                        super.onNext(integerHttpResult);
                        if (integerHttpResult.getCode() == 200) {
                            // The default toast maker is re-centred before each toast shown in
                            // this method.
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showLong("授权成功");
                            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
                            broadcastManager.sendBroadcast(new Intent("mapUpdateAction"));//更新地图
                            broadcastManager.sendBroadcast(new Intent("familyAction"));//更新家庭成员列表
                        } else {
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showLong("授权失败");
                        }
                    }
                });
    }

    /**
     * 拒绝授权功能
     */
    private void rejectEmpower(String deviceId, String userCenterId, String callPhone) {
        // Only a code of 200 produces a visible result here, a toast of the server's message.
        // Other codes are left to whatever CommonHandleObserver does.
        new WatchBasicService<>(IWatchService.class).method().refuseGrant(deviceId, userCenterId, callPhone)
                .compose(this.<HttpResult<Object>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        super.onNext(objectHttpResult);
                        if (objectHttpResult.getCode() == 200) {
                            ToastUtils.showLong(objectHttpResult.getMsg());
                        }
                    }
                });
    }

    /**
     * 更新被邀请信息状态
     */
    private void update_message(BindData data) {
        // The device id comes from the clicked row, but the user id and mobile come from Global's
        // current user data, not from the row. The reply is passed to ProgressObserver and nothing
        // else is done with it.
        new WatchBasicService<>(IWatchService.class).method()
                .userDeleteMsg(data.getDeviceId(), Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(this.<HttpResult<Object>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(), false) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        super.onNext(objectHttpResult);
                    }
                });
    }

    /**
     * 初始化监听
     */
    private void initListner() {
        // The fragment itself is the listener for these five views, and onClick dispatches on
        // their ids. This must follow initView, which assigns them.
        btn_logout.setOnClickListener(this);
        ll_my_account.setOnClickListener(this);
        ll_my_coupon.setOnClickListener(this);
        ll_service.setOnClickListener(this);
        one.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        // Only title and the header image are bound by annotation; the remaining widgets are
        // looked up here from the inflated view.
        title.setText("我的主页");
        tv_username = view.findViewById(R.id.tv_username);
        tv_user_id = view.findViewById(R.id.tv_user_id);
        btn_logout = view.findViewById(R.id.btn_logout);
        one = view.findViewById(R.id.one);
        ll_my_account = view.findViewById(R.id.ll_my_account);
        ll_my_coupon = view.findViewById(R.id.ll_my_coupon);
        ll_service = view.findViewById(R.id.ll_service);
    }

    /**
     * 获取个人信息
     */
    private void GetUserInfo() {
        IUserCenter iUserCenter = new UserCenterService<>(IUserCenter.class)
                .method();
        iUserCenter.getUserInfo().
                compose(this.<HttpResult<UserData>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(
                        new CommonHandleObserver<HttpResult<UserData>>(
                                getActivity()) {
                            @Override
                            public void onNext(HttpResult<UserData> result) {
                                // Success here is judged by getError() being 0, whereas the
                                // binding requests test getCode() for 200. Global's user data is
                                // replaced before the name and avatar are drawn, so later requests
                                // use the refreshed user id and mobile.
                                if (result.getError() == 0 && result.getData() != null) {
                                    Global.setUserdata(result.getData());
                                    tv_username.setText(result.getData().getNickname());
                                    // 用户头像
                                    GlideUtils.image(result.getData().avatar, circleImageView, getActivity(), R.mipmap.header_icon, R.mipmap.header_icon);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Any failure of the profile request sends the user to the login
                                // route.
                                routeToNative("/app/login");
                                e.printStackTrace();
                                if (e instanceof HttpException) {
                                    HttpException httpException = (HttpException) e;
                                }
                            }
                        });
    }

    /**
     * The binding class attaches these three ids to this method, each through its own debouncing
     * listener.
     */
    @OnClick({R.id.ll_charge, R.id.user, R.id.ll_charge_center})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_charge:
                // The pay-setting reply decides between the activation and charge screens and
                // records the choice under "o". State 1 with data status 1 opens activation and
                // stores 1, and status 2 opens charge and stores 2. A different status, a state
                // other than 1, or an error falls back to the stored "o", which defaults to 2. On
                // a first run that fails, nothing is stored yet, so 2 is read and charge opens.
                new CardService<>(ICardService.class).method()
                        .getPaySetting("7")
                        .compose(bindToLifecycle())
                        .compose(applySchedulers())
                        .subscribe(new CommonHandleObserver<HttpResult<PaySettingData>>() {
                            @Override
                            public void onNext(HttpResult<PaySettingData> paySettingDataHttpResult) {
                                super.onNext(paySettingDataHttpResult);
                                if (paySettingDataHttpResult.state == 1) {
                                    if (paySettingDataHttpResult.getData().status == 1) {
                                        routeToNative("/app/activation");
                                        SPUtils.putInteger("o", 1);
                                    } else if (paySettingDataHttpResult.getData().status == 2) {
                                        routeToNative("/app/charge");
                                        SPUtils.putInteger("o", 2);
                                    } else {
                                        // Same fallback as the non-success branch and onError: a
                                        // stored 1 opens activation, and anything else opens
                                        // charge.
                                        int o = SPUtils.getInteger("o", 2);
                                        KLog.a(o);
                                        if (o == 1) {
                                            routeToNative("/app/activation");
                                        } else {
                                            routeToNative("/app/charge");
                                        }
                                    }
                                } else {
                                    int o = SPUtils.getInteger("o", 2);
                                    KLog.a(o);
                                    if (o == 1) {
                                        routeToNative("/app/activation");
                                    } else {
                                        routeToNative("/app/charge");
                                    }

                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                int o = SPUtils.getInteger("o", 2);
                                KLog.a(o);
                                if (o == 1) {
                                    routeToNative("/app/activation");
                                } else {
                                    routeToNative("/app/charge");
                                }

                            }
                        });
                break;
            case R.id.user:
                ARouter.getInstance().build("/app/userInfo").navigation();
                break;
            case R.id.ll_charge_center://充值管理
                // WebActivity receives the address to load through the "url" extra.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", WebActivity.chargeCenter);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The hosting activity must be MainActivity, or the cast throws. Push alias, RongIM,
            // TCP and IM sessions are closed and the database is shut before the activity
            // finishes.
            case R.id.btn_logout://退出登录
                ((MainActivity) getActivity()).deleteAlias();
                RongIM.getInstance().disconnect();
                //断开tcp
                NettyClient.getInstance().closeTcp(false);
                routeToNative("/app/login");
                //退出IM
                IMManager.getInstance().logout();
                //关闭数据库
                DbManager.getInstance(getContext()).closeDb();
                //关闭页面
                getActivity().finish();
                break;
            // Two taps within 1000 ms show the channel. With mExitTime at 0, a tap at 5000 ms
            // stores 5000, and a tap at 5600 ms gives a gap of 600, so the toast shows. The else
            // branch leaves mExitTime unchanged, so a further tap at 5900 ms also shows it.
            case R.id.one://快速连续点击显示渠道号
                if ((System.currentTimeMillis() - mExitTime) > 1000) {
                    mExitTime = System.currentTimeMillis();
                } else {
                    ToastUtils.showLong(getAppMetaData());
                }
                break;
            case R.id.ll_my_account://账户详情
                routeToNative("/app/account");
                break;
            case R.id.ll_my_coupon://优惠卷
                routeToNative("/app/coupon");
                break;
            case R.id.ll_service:
                routeToNative("/app/service");
                break;
        }
    }

    /**
     * Time of the last tap on the channel view that started a new double-tap window. It starts at
     * 0, so the first tap always just records the time.
     */
    private long mExitTime;

    /**
     * 获取meta_data中的内容
     */
    public String getAppMetaData() {
        // Reads the "CHANNEL" entry from the application's manifest meta-data. If the package
        // lookup fails or the entry is absent, null is returned.
        String channel = null;
        try {
            PackageManager packageManager = getActivity().getApplication().getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager
                        .getApplicationInfo(getActivity().getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}

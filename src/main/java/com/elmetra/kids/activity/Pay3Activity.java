/*
 * Shows a SIM card's data and voice usage, its card state and real-name state, and a two-page view
 * of plans and order history. It also offers buttons to recharge, contact service and start
 * real-name verification. The card's iccid and CardAuth arrive as route extras and drive every
 * request. init builds the tabs and calls getData, whose usage response fills the bars and texts,
 * sets the status labels, and passes plans and orders to the two PayFragment pages. Each resume
 * calls refreshToken, which stores a new token and then loads the balance through GetUserInfo, or
 * routes to login on failure.
 */
package com.elmetra.kids.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.fragment.PayFragment;
import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressDialogHandler;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.UsageData;
import com.elmetra.kids.net.data.UserData;
import com.elmetra.kids.net.service.CardService;
import com.elmetra.kids.net.service.ICardService;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.elmetra.kids.utils.YouMengUtils;
import com.socks.library.KLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

//查询用户流量情况，跳转到相应套餐中心
@Route(path = "/app/pay")
public class Pay3Activity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sum)
    TextView sumTv;
    @BindView(R.id.flower)
    TextView flowerTv;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.has_flow)
    TextView hasFlowTv;
    @BindView(R.id.has_time)
    TextView hasTimeTv;
    @BindView(R.id.card_type)
    ImageView cardTypeImg;
    @BindView(R.id.refrush)
    ImageView refrushImg;
    /**
     * Data bar whose max comes from the usage total and whose progress comes from the used amount,
     * both cast to int.
     */
    @BindView(R.id.pb)
    ZzHorizontalProgressBar progressBar;
    /**
     * Voice-minute bar, hidden when is_watch is 0 and whenever the card is not real-name verified.
     */
    @BindView(R.id.pb1)
    ZzHorizontalProgressBar progressBar1;
    /**
     * statusTv and status2 hold the real-name label, status1 and status3 the card-state label;
     * noName shows status2 and status3 while hasName shows statusTv and status1, so only one of
     * each pair is visible.
     */
    @BindView(R.id.status)
    TextView statusTv;
    @BindView(R.id.status1)
    TextView status1;
    @BindView(R.id.status2)
    TextView status2;
    @BindView(R.id.status3)
    TextView status3;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Binding handle returned by ButterKnife.bind in onCreate.
     */
    Unbinder unbinder;
    /**
     * Plan container, shown only for a verified card with at least one plan.
     */
    @BindView(R.id.progress_bar)
    ConstraintLayout progress_bar;
    @BindView(R.id.iccidTv)
    TextView iccidTv;
    /**
     * Real-name entry row, visible only while the card is unverified; tapping it calls getNameUrl.
     */
    @BindView(R.id.confirm_name)
    RelativeLayout nameLL;

    /**
     * Card identifier from the route; sent to getUsage and getNameUrl, shown in iccidTv and copied
     * on long press.
     */
    @Autowired(name = "iccid")
    String iccid;

    /**
     * Card authorization from the route; init, getNameUrl, getData and hasName read its fields
     * without a null check, so the route must supply it.
     */
    @Autowired(name = "cardAuth")
    CardAuth cardAuth;

    /**
     * When a new intent sets this to true, onNewIntent reloads usage once and then clears it.
     */
    @Autowired(name = "refrush")
    boolean refrush;

    /**
     * Page 0 receives usage data and plans, page 1 the order list; getData indexes them by these
     * positions, which init fixes by adding 0 before 1.
     */
    List<PayFragment> payFragments = new ArrayList<>();

    /**
     * One tab title per fragment, in the same order as payFragments.
     */
    private String[] mTitles = {"当前套餐", "历史订单"};

    /**
     * Last usage response that had state 1 and non-null data; null until the first one arrives.
     */
    UsageData usageData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_appbar);
        // Views are bound and route extras injected before init, because init reads the bound
        // views as well as iccid and cardAuth.
        unbinder = ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        KLog.a("--" + cardAuth);
        init();
    }

    /**
     * Back finishes the screen, refresh logs an event and reloads usage, goCharge opens the plan
     * route with cardAuth and iccid, goService opens the service route, and confirm_name requests
     * the real-name URL.
     */
    @OnClick({R.id.img_left, R.id.refrush, R.id.goCharge, R.id.goService, R.id.confirm_name})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.refrush:
                YouMengUtils.onEvent(this, YouMengUtils.refreshCard);
                getData();
                break;
            case R.id.goCharge:
                ARouter.getInstance().build("/app/setMeal").withParcelable("cardAuth", cardAuth).withString("iccid", iccid).navigation();
                break;
            case R.id.goService:
                YouMengUtils.onEvent(this, YouMengUtils.customerService);
                routeToNative("/app/service");
                break;
            case R.id.confirm_name:
                YouMengUtils.onEvent(this, YouMengUtils.realNameBtn);
                getNameUrl(iccid);
                break;
        }
    }

    /**
     * Copies the bare iccid, without the "ICCID: " prefix shown in iccidTv, to the clipboard as
     * plain text with an empty label, then confirms with a toast.
     */
    @OnLongClick(R.id.iccidTv)
    public void longClick(View view) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("", iccid);
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showToast("已经复制ICCID: " + iccid);
    }

    /**
     * Asks the card service for a verification URL, passing iccid, a fixed second argument and
     * cardAuth.source; results whose state is not 1 are ignored.
     */
    private void getNameUrl(String iccid) {
        ICardService service = new CardService<>(ICardService.class).method();
        service.getNameUrl(iccid, "864319031839011", cardAuth.source).compose(bindToLifecycle())
                .compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<String>>(this) {
            @Override
            public void onNext(HttpResult<String> result) {
                super.onNext(result);
                if (result.state == 1) {
                    KLog.a(result.getData());
                    // A URL containing any of these four fragments is handed to an external viewer
                    // through ACTION_VIEW; any other URL opens in the app's web route under a
                    // fixed title.
                    if (result.getData().contains("rnr.10646.") || result.getData().contains("chinamobile.com")
                            || result.getData().contains("smz.cmcc-cs") || result.getData().contains("cq.10086.cn")
                    ) {
                        Uri uri = Uri.parse(result.getData());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        ARouter.getInstance().build("/app/web").withString("title", "实名认证").withString("url", result.getData()).navigation();
                    }
                }
            }
        });
    }

    /**
     * A missing refrush extra counts as true here, so a relaunch without it also reloads usage;
     * the flag is cleared once the reload has started.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refrush = intent.getBooleanExtra("refrush", true);
        if (refrush) {
            getData();
            refrush = false;
        }
    }

    /**
     * Runs on every resume, including the first one after onCreate, so the token and balance are
     * refreshed each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshToken();
    }

    /**
     * 初始化
     */
    private void init() {
        // Sets the title and ICCID text, adds page 0 then page 1, links tabs and pager, and starts
        // the first usage load.
        title.setText("激活充值");
        back.setImageResource(R.mipmap.title_back);
        payFragments.add(PayFragment.getInstance(0));
        payFragments.add(PayFragment.getInstance(1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        iccidTv.setText("ICCID: " + iccid);
        // sumTv is visible only when is_watch is 1 and is_qiyu is 0; for example, is_watch 1 with
        // is_qiyu 2 hides it. hasName applies the same rule again after verification.
        if (cardAuth.is_watch == 1) {
            if (cardAuth.is_qiyu == 0) {
                sumTv.setVisibility(View.VISIBLE);
            } else {
                sumTv.setVisibility(View.INVISIBLE);
            }
        } else {
            sumTv.setVisibility(View.INVISIBLE);
        }
        // The adapter is set first so the pager already has its two pages when tabLayout attaches
        // to it with mTitles.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager, mTitles);
        // Tab taps move the pager, and the page listener below moves the tab on swipes, so both
        // stay on the same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only usage is loaded here; the balance text comes later from GetUserInfo, once onResume
        // has refreshed the token.
        getData();
    }

    /**
     * Requests a new token; a non-empty one is stored and followed by GetUserInfo, while an empty
     * result or any error routes to login.
     */
    private void refreshToken() {
        IUserCenter service = new UserCenterService<>(IUserCenter.class).method();
        service.refreshToken().compose(bindToLifecycle())
                .compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<Object>>(this) {
            @Override
            public void onNext(HttpResult<Object> result) {
                KLog.a("刷新token: " + result);
                KLog.a("刷新token: --" + result.getData());
                // Any response with no data or an empty data text sends the user to login, whatever
                // the error code. A non-empty token is first saved under "token" in the "basic"
                // preferences, then made global, before user info is requested with it.
                if (result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {
                    SharedPreferences.Editor editor = SPUtils.getSP(Pay3Activity.this, "basic").edit();
                    editor.putString("token", result.getData().toString());
                    editor.commit();
                    result.setGlobalToken();
                    GetUserInfo();
                } else {
                    if (result.getError() == 11002) {
                        routeToNative("/app/login");
                    } else {
                        routeToNative("/app/login");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request also routes to login, after the base onError has run.
                super.onError(e);
                routeToNative("/app/login");
            }
        });
    }

    /**
     * Only error 0 with non-null data updates anything: the data is stored in Global and the
     * balance is then read back from it. A failed request routes to login.
     */
    private void GetUserInfo() {
        IUserCenter service = new UserCenterService<>(IUserCenter.class).method();
        service.getUserInfo().compose(bindToLifecycle())
                .compose(applySchedulers()).subscribe(new CommonHandleObserver<HttpResult<UserData>>(this) {
            @Override
            public void onNext(HttpResult<UserData> result) {
                if (result.getError() == 0) {
                    if (result.getData() != null) {
                        Global.setUserdata(result.getData());
                        // Sets only the text; whether sumTv is visible is decided by init and
                        // hasName.
                        sumTv.setText("余额: " + Global.getUserdata().getAccount().balance + "元");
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
     * Loads usage for iccid behind a progress dialog; a response that does not have state 1 and
     * data leaves the screen and usageData unchanged.
     */
    private void getData() {
        ICardService service = new CardService<>(ICardService.class).method();
        service.getUsage(iccid).compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<UsageData>>(this, ProgressDialogHandler.SHOW_MATCH_PROGRESS_DIALOG) {
                    @Override
                    public void onNext(HttpResult<UsageData> result) {
                        super.onNext(result);
                        KLog.a(result);
                        if (result.state == 1 && result.getData() != null) {
                            usageData = result.getData();
                            // Voice views follow is_watch here, but status() below may hide them
                            // again through noName, so this step has to run before status().
                            if (cardAuth.is_watch == 0) {
                                progressBar1.setVisibility(View.GONE);
                                timeTv.setVisibility(View.GONE);
                                hasTimeTv.setVisibility(View.GONE);
                            } else {
                                progressBar1.setVisibility(View.VISIBLE);
                                timeTv.setVisibility(View.VISIBLE);
                                hasTimeTv.setVisibility(View.VISIBLE);
                            }
                            payFragments.get(0).setUsageData(usageData);
                            // The int cast drops fractions, so a total of 2048.9 gives a max of
                            // 2048.
                            progressBar.setMax((int) usageData.usage.total);//设置最大进度
                            progressBar.setProgress((int) usageData.usage.used);
                            // Values of 1024 MB or more are shown in GB: used 1536 and total 3072
                            // give 已用：1.5GB/总量3.0GB, while used 512 gives 512.0MB.
                            flowerTv.setText("已用：" + formeSize(usageData.usage.used, usageData.usage.used >= 1024.0) + "/总量" +
                                    formeSize(usageData.usage.total, usageData.usage.total >= 1024.0));
                            // The unit is chosen from the difference itself: total 3072 and used
                            // 1536 leave 1536, shown as 1.5GB.
                            hasFlowTv.setText("剩余：" + formeSize(usageData.usage.total - usageData.usage.used,
                                    usageData.usage.total - usageData.usage.used >= 1024.0));
                            progressBar1.setMax(usageData.usage.totalVoice);//设置最大进度
                            progressBar1.setProgress(usageData.usage.usedVoice);
                            timeTv.setText("已用：" + usageData.usage.usedVoice + "分钟/总量" + usageData.usage.totalVoice + "分钟");
                            // Remaining minutes are total minus used: 100 total and 30 used give
                            // 70分钟.
                            hasTimeTv.setText("剩余：" + (usageData.usage.totalVoice - usageData.usage.usedVoice) + "分钟");

                            // Card-state labels are written before status(), which then picks
                            // which label of each pair is visible.
                            setStatus(result.getData().status);
                            status(usageData);
                            // operator 0 and 1 each pick one of the carrier logos; any other value
                            // picks the third.
                            if (result.getData().operator == 0) {
                                cardTypeImg.setImageResource(R.mipmap.china_unicom);
                            } else if (result.getData().operator == 1) {
                                cardTypeImg.setImageResource(R.mipmap.china_mobile);
                            } else {
                                cardTypeImg.setImageResource(R.mipmap.china_telecom);
                            }
                            // Plans go to page 0 and orders to page 1, in the order init added the
                            // pages.
                            payFragments.get(0).setPlansData(result.getData().usage.plans);
                            payFragments.get(1).setOrderData(result.getData().orders);
                        }
                    }
                });
    }

    /**
     * Returns the last successful usage response, or null before the first one.
     */
    public UsageData getUsageData() {
        return usageData;
    }

    /**
     * Maps card-state codes 0 to 5 to one label, written to both status1 and status3; any other
     * code leaves both as they were.
     */
    private void setStatus(int status) {
        switch (status) {
            case 0:
                status1.setText("库存");
                status3.setText("库存");
                break;
            case 1:
                status1.setText("已激活");
                status3.setText("已激活");
                break;
            case 2:
                status1.setText("已停机");
                status3.setText("已停机");
                break;
            case 3:
                status1.setText("已失效");
                status3.setText("已失效");
                break;
            case 4:
                status1.setText("可测试");
                status3.setText("可测试");
                break;
            case 5:
                status1.setText("可激活");
                status3.setText("可激活");
                break;
        }
    }

    /**
     * Divides BigDecimals built from each double's decimal text and rounds half up to the given
     * scale, so 0.25 over 1 at scale 1 gives 0.3 and 1 over 3 gives 0.3; a v2 of 0 makes divide
     * throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    // MB转GB
    // flag true 为 GB
    // flag false 为 MB
    private String formeSize(double vaule, boolean flag) {

        NumberFormat nf = NumberFormat.getNumberInstance();

        nf.setMaximumFractionDigits(1);

        DecimalFormat df = new DecimalFormat("#.0");

        // With flag true the value is divided by 1024 and GB is appended, so 1536 gives 1.5GB;
        // with flag false it stays in MB rounded to one decimal, so 100.26 gives 100.3MB.
        if (flag) {
            return String.valueOf(div(vaule, 1024, 1)) + "GB";

        } else {
            return String.valueOf(div(vaule, 1, 1)) + "MB";
        }

    }

    /**
     * auth_status 0, 1 and 2 set the matching label and switch to the unverified layout through
     * noName; 3 switches to the verified layout through hasName; any other value changes nothing.
     * Sources 1 to 4 and all other sources are handled in separate branches.
     */
    private void status(UsageData usageData) {
        if (usageData.source == 1 || usageData.source == 2 || usageData.source == 3 || usageData.source == 4) {
            if (usageData.auth_status == 0) {
                statusTv.setText("未实名");
                status2.setText("未实名");
                noName(usageData);
            } else if (usageData.auth_status == 1) {
                statusTv.setText("审核中");
                status2.setText("审核中");
                noName(usageData);
            } else if (usageData.auth_status == 2) {
                statusTv.setText("未通过");
                status2.setText("未通过");
                noName(usageData);
            } else if (usageData.auth_status == 3) {
                hasName(usageData);
                statusTv.setText("已实名");
                status2.setText("已实名");
            }
        } else {
            if (usageData.auth_status == 0) {
                statusTv.setText("未实名");
                status2.setText("未实名");
                noName(usageData);
            } else if (usageData.auth_status == 1) {
                statusTv.setText("审核中");
                status2.setText("审核中");
                noName(usageData);
            } else if (usageData.auth_status == 2) {
                statusTv.setText("未通过");
                status2.setText("未通过");
                noName(usageData);
            } else if (usageData.auth_status == 3) {
                hasName(usageData);
                statusTv.setText("已实名");
                status2.setText("未通过");
            }
        }
    }

    /**
     * Shows the real-name row and the status2 and status3 labels, and hides the tabs, pager,
     * refresh button, balance, voice usage and plan container, overriding what getData set just
     * before.
     */
    private void noName(UsageData usageData) {
        nameLL.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        refrushImg.setVisibility(View.INVISIBLE);
        sumTv.setVisibility(View.INVISIBLE);
        statusTv.setVisibility(View.INVISIBLE);
        status2.setVisibility(View.VISIBLE);
        status1.setVisibility(View.INVISIBLE);
        status3.setVisibility(View.VISIBLE);
        progressBar1.setVisibility(View.GONE);
        timeTv.setVisibility(View.GONE);
        hasTimeTv.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
    }

    /**
     * Undoes noName: the tabs, pager and refresh button return, the balance follows init's
     * is_watch and is_qiyu rule, and the visible labels switch to statusTv and status1.
     */
    private void hasName(UsageData usageData) {
        nameLL.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        refrushImg.setVisibility(View.VISIBLE);
        if (cardAuth.is_watch == 1) {
            if (cardAuth.is_qiyu == 0) {
                sumTv.setVisibility(View.VISIBLE);
            } else {
                sumTv.setVisibility(View.INVISIBLE);
            }
        } else {
            sumTv.setVisibility(View.INVISIBLE);
        }
        statusTv.setVisibility(View.VISIBLE);
        status2.setVisibility(View.INVISIBLE);
        status1.setVisibility(View.VISIBLE);
        status3.setVisibility(View.INVISIBLE);
        // An empty plan list hides the plan container.
        if (usageData.usage.plans.size() > 0) {
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            progress_bar.setVisibility(View.GONE);
        }

    }

    /**
     * Serves the fragments already held in payFragments, so the page count is 2 and getPageTitle
     * reads mTitles at the same index; both lists must keep the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return payFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int pos) {

            return payFragments.get(pos);
        }
    }
}

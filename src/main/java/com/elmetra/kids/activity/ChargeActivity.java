/*
 * Embeds a web top-up page in the imported smtt WebView and answers bind requests for the
 * signed-in user. onCreate wires the views and calls refreshToken; only a successful refresh
 * configures the WebView through initWebview and then loads webURL the first time or reloads the
 * current page after that. Page script can read the stored token through JsInterface, but only
 * while currentPageUrl (set in onPageStarted) shares webURL's host and scheme. Every navigation is
 * routed by shouldOverrideUrlLoading, either into the same view or out to other apps by intent.
 * Each onResume queries two bind lists and shows dialogs, and the dialogs' button clicks return
 * through dialogViewClick to the grant, refuse and delete-message services.
 */
package com.elmetra.kids.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.ProgressObserver;
import com.elmetra.kids.net.data.BindData;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.elmetra.kids.view.DialogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this route path; ARouter.inject in onCreate fills any routed fields before the
 * first token refresh.
 */
@Route(path = "/app/charge")
public class ChargeActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, DialogUtils.OnDialogClick {
    private WebSettings webSettings;
    private WebView webView;
    /**
     * Start page for the first load and after a denied permission, and the host and scheme
     * reference that isTokenPage compares against.
     */
    private String webURL = "https://card.provider.example/weixin/card/lookup";
    /**
     * Stays true until a page finishes loading and is set back to true when a permission is
     * denied; refreshToken uses it to choose between loadUrl(webURL) and reload().
     */
    private boolean isFirstLoad = true;
    /**
     * Written in onPageStarted on the UI thread and read in GetToken, which page script may call
     * off the main thread; volatile makes the latest value visible there.
     */
    private volatile String currentPageUrl;
    private ProgressBar pb;
    private ImageView iv_refresh;
    private ImageView iv_back;
    private JsInterface jsInterface;
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private RelativeLayout mToolbar;
    private static final int UPDATE_TOKEN = 1;
    private static final int LOGIN = 2;
    /**
     * Its button callbacks come back to this activity through setOnDialogClick, which lands in
     * dialogViewClick.
     */
    DialogUtils dialogUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The views must be bound and jsInterface created before refreshToken runs, because its
        // success path calls initWebview, which uses all of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_charge);
        webView = findViewById(R.id.wv);
        dialogUtils=new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        pb = findViewById(R.id.pb);
        iv_refresh = findViewById(R.id.iv_refresh);
        iv_back = findViewById(R.id.iv_back);
        iv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        jsInterface = new JsInterface();
        mToolbar = findViewById(R.id.toolbar);

        ARouter.getInstance().inject(this);
        refreshToken();
    }


    /**
     * Dispatches on the id of the clicked dialog button; bindData is cast to BindData, so any
     * other object type would throw ClassCastException here.
     */
    @Override
    public void dialogViewClick(View v, Object bindData) {
        switch (v.getId()){
            case R.id.apply_sure:
                empower((BindData) bindData);
                break;
            case R.id.bt_bind_apply:
                update_message((BindData) bindData);
                break;
            case R.id.apply_inject:
                BindData injectData=(BindData)bindData;
                // The BindData fields are passed in order as the kid account, the grand account
                // and the grand phone that rejectEmpower expects.
                rejectEmpower(injectData.deviceId,injectData.userCenterId,injectData.phoneNum);
                break;
            default:
        }
    }


    /**
     * Calls grant for the device, user-center id and phone. On code 200 it shows a centered toast
     * and sends two in-process local broadcasts; any other code shows the failure toast.
     */
    private void empower(BindData data){
        IWatchService service = new WatchBasicService<>(IWatchService.class).method();
        service.grant(data.deviceId,data.userCenterId,data.phoneNum)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Integer>>(this) {
                    @Override
                    public void onNext(HttpResult<Integer> bindDataHttpResult) {
                        super.onNext(bindDataHttpResult);
                        if (bindDataHttpResult.getCode() == 200) {
                            // The gravity is set on the shared default toast maker just before
                            // each show, so the message appears centered.
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showLong("授权成功");
                            Intent intent=new Intent();
                            intent.setAction("mapUpdateAction");
                            LocalBroadcastManager.getInstance(ChargeActivity.this).sendBroadcast(intent);
                            // The second broadcast reuses the variable with its action passed in
                            // the constructor; receivers registered for either action are notified
                            // in turn.
                            intent = new Intent("familyAction");
                            LocalBroadcastManager.getInstance(ChargeActivity.this).sendBroadcast(intent);
                        } else {
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.showLong("授权失败");
                        }
                    }
                });
    }


    /**
     * Sends the refusal and shows the server's own message only when the code is 200; other codes
     * get nothing beyond what the base observer does.
     */
    private void rejectEmpower(String kidsAccount,String grandAccount,String grandPhone){
        IWatchService service = new WatchBasicService<>(IWatchService.class).method();
        service.refuseGrant(kidsAccount,grandAccount,grandPhone)
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        super.onNext(objectHttpResult);
                        if(objectHttpResult.getCode()==200){
                            ToastUtils.showLong(objectHttpResult.getMsg());
                        }
                    }
                });
    }

    /**
     * Required by DialogUtils.OnDialogClick; this screen has nothing to do with the data.
     */
    @Override
    public void dialogData(Object object) {

    }

    /**
     * Calls userDeleteMsg with the dialog's device id plus the signed-in user's id and mobile from
     * Global; the result is passed to ProgressObserver only.
     */
    private void update_message(BindData data){
        IWatchService service = new WatchBasicService<>(IWatchService.class).method();
        service.userDeleteMsg(data.getDeviceId(), Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(this, false) {
                    @Override
                    public void onNext(HttpResult<Object> basicTypeHttpResult) {
                        super.onNext(basicTypeHttpResult);
                    }
                });
    }

    /**
     * Runs on every successful token refresh, so each call sets the settings, the bridge, the key
     * listener and both clients again on the same WebView.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebview() {
        webSettings = webView.getSettings();
        // Page script reaches the bridge as the global object jsInterface, for example
        // jsInterface.GetToken().
        webView.addJavascriptInterface(jsInterface, "jsInterface");
        String agent = webSettings.getUserAgentString();
        // The suffix is appended to the existing user agent each time this runs, letting pages
        // tell they are inside this app.
        webSettings.setUserAgentString(agent + ";ylkids_android");
        webView.requestFocus();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes every request go to the network rather than to the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One directory under the app cache dir serves as both the app-cache path and the database
        // path.
        String dbPath = getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(dbPath);
        webSettings.setDatabasePath(dbPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The back key walks web history first, one page per press (on its down event). Returning
        // false when there is no history leaves the key to the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is consumed, so one press steps back one page.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            String referer = "http://partner.example";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://partner.example");
                referer = url;
                // This contains() test runs before the scheme tests, so any URL containing that
                // text is loaded here with an extra Referer header.
                if (url.contains("wx.tenpay")) {
                    Log.e("wx.tenpay", "wx.tenpay:" + url);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Log.e("wx.wap/pay", "wx.wap/pay:" + url);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ChargeActivity.this, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if (url.startsWith("alipays:") ||
                        url.startsWith("alipay")) {
                    // The "alipay" prefix also matches "alipays:". Any exception from
                    // startActivity opens a dialog whose positive button opens the install page in
                    // another app.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(ChargeActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    //通过判断url地址来确定是否是淘宝地址
                    if (url.contains("h5.m.taobao.com")) {
                        //判断是否已安装淘宝客户端
                        if (isPkgInstalled(ChargeActivity.this, "com.taobao.taobao")) {
                            gotoShop(ChargeActivity.this, url.replace("https://", "taobao://"));
                        } else {
                            Log.e("OPEN_SHOP", "您还没有安装淘宝客户端！");
                        }
                        return true;
                    } else if (url.contains("rnr.10646.") || url.contains("chinamobile.com/estorePortal")) {
                        // These carrier page addresses open outside the WebView through
                        // ACTION_VIEW instead of loading in place.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    } else {
                        // Any other http or https address loads in this same view, keeping the
                        // in-app browsing path.
                        view.loadUrl(url);
                        return true;
                    }
                }

                // Reached by schemes that match none of the branches above; returning true drops
                // the navigation.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This is what GetToken checks, so the token is released only to the page
                // currently loading or loaded.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The back button appears only after a page has finished; clearing isFirstLoad
                // makes later refreshes reload the current page instead of going back to webURL.
                iv_back.setVisibility(View.VISIBLE);
                isFirstLoad = false;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants a fixed 5 * 1024 * 1024 = 5,242,880 bytes whatever size the page
                // estimated.
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i("--", "onShowFileChooser: ");
                new AlertDialog.Builder(ChargeActivity.this, R.style.MyDialog);
                // After logging, the choice is left to the library's default handling.
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any lower value shows it again.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted and
        // onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        return;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Resets the page state and starts over from webURL with the back history cleared.
        isFirstLoad = true;
        webView.clearHistory();
        webView.loadUrl(webURL);
    }


    /**
     * Its annotated methods are callable from page script once initWebview registers the bridge
     * under the name jsInterface.
     */
    public class JsInterface {

        @JavascriptInterface
        public String GetToken() {
            if (!isTokenPage(currentPageUrl)) {
                return "";
            }
            // Reads the "token" preference and falls back to the literal default when none is
            // stored.
            return SPUtils.getString("token", "111");
        }
    }

    private boolean isTokenPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(webURL);
        return home.getHost() != null
                && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getScheme() != null
                && home.getScheme().equalsIgnoreCase(page.getScheme());
    }

    /**
     * 用淘宝客户端打开链接
     */
    public static void gotoShop(Activity activity, String url) {
        // Any failure, including no app for the rewritten scheme, is caught and only printed, so
        // the caller always continues.
        try {
            String gotoUrl = url.replace("https://", "taobao://");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(gotoUrl);
            intent.setData(content_url);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否安装某应用
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        // getPackageInfo with flags 0 throws NameNotFoundException for an absent package, which
        // leaves packageInfo null and gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeAllViews comes before destroy so that child views are detached before the WebView
        // is released.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Runs two bind queries on every resume, one for incoming requests and one for requests this
     * user sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        IWatchService service = new WatchBasicService<>(IWatchService.class).method();
        service.checkBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> bindDataHttpResult) {
                        super.onNext(bindDataHttpResult);
                        // The request dialog appears only for code 200 with a non-empty list and
                        // while Global.isFirstDialog is true.
                        if (bindDataHttpResult.getCode() == 200&&bindDataHttpResult.getData()!=null&&bindDataHttpResult.getData().size()>0&&Global.isFirstDialog) {
                            dialogUtils.apply(ChargeActivity.this,bindDataHttpResult.getData(),ChargeActivity.this,null);
                            // Clearing the global flag keeps later resumes from showing the
                            // request dialog again until something sets the flag back to true.
                            Global.isFirstDialog=false;
                        }
                        }
                });
        //检查是否有人接受授权
        service = new WatchBasicService<>(IWatchService.class).method();
        service.userCheckBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(this) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> bindDataHttpResult) {
                        super.onNext(bindDataHttpResult);
                        if (bindDataHttpResult.getCode() == 200&&bindDataHttpResult.getData()!=null&&bindDataHttpResult.getData().size()>0) {
                            List<BindData> data=new ArrayList<>();
                            for(int i=0;i<bindDataHttpResult.getData().size();i++){
                                // Items with status 1 are dropped; for example statuses [1, 0, 2]
                                // leave two items for the dialog.
                                if(bindDataHttpResult.getData().get(i).getStatus()!=1){
                                    data.add(bindDataHttpResult.getData().get(i));
                                }
                            }
                           // The dialog is skipped when every returned item had status 1.
                           if(data.size()>0){
                               dialogUtils.injectOrsure(ChargeActivity.this,data,null);

                           }


                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back button closes the keyboard, then steps back in web history or
            // finishes the activity when there is none.
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(this);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_refresh:
                // A manual refresh requests a new token and, on success, runs initWebview and
                // loads or reloads the page.
                refreshToken();
                break;

        }
    }

    /**
     * Success needs data that is non-null and whose string form is not empty. Error 11002 sends
     * the user to the "/app/login" route; any other failure, including a stream error, shows the
     * request-failed toast.
     */
    private void refreshToken() {
        IUserCenter service = new UserCenterService<>(IUserCenter.class).method();
        service.refreshToken()
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        // No data or an empty data string counts as a failed refresh.
                        if (objectHttpResult.getData() != null && !TextUtils.isEmpty(objectHttpResult.getData().toString())) {
                            // setLoginToken runs before initWebview and the page load, so the page
                            // is only loaded after it has been called.
                            objectHttpResult.setLoginToken();
                            initWebview();
                            // The first success loads webURL; once a page has finished, the same
                            // path reloads whatever page is showing.
                            if (isFirstLoad) {
                                webView.loadUrl(webURL);//页面加载
                            } else {
                                webView.reload();
                            }
                        } else {
                            if (objectHttpResult.getError() == 11002) {
                                routeToNative("/app/login");
                            } else {
                                Toast.makeText(ChargeActivity.this, "token请求失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(ChargeActivity.this, "token请求失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

}

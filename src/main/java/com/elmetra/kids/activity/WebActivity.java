/*
 * Shows a web page inside the app in a com.tencent.smtt WebView, using the "url" intent extra,
 * with a title picked from that URL or taken from a "title" extra. For the two top-up URLs it
 * first fetches a fresh token through refreshToken and only then calls initWebview; any other URL
 * goes straight to initWebview. The WebViewClient keeps http(s) navigation inside the view, sends
 * payment, shop and carrier links to outside apps, and records pageUrl as pages load. Pages reach
 * the app through JsInterface, which gives out the stored token only to a page on the same host
 * and scheme as the starting URL, and can also log the user out.
 */
package com.elmetra.kids.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.im.im.IMManager;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.tcp.NettyClient;
import com.elmetra.kids.utils.BaseUtils;
import com.elmetra.kids.utils.Global;
import com.elmetra.kids.utils.SPUtils;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/web")
public class WebActivity extends BaseActivity {
    /**
     * Known page addresses; init compares the incoming url against userCenter, privacyPolicy and
     * chargeCenter to choose the title.
     */
    public static String guide = "https://www.watchvendor.example/guide.html";
    public static String userCenter = "https://www.watchvendor.example/userService.html";
    public static String privacyPolicy = "https://www.watchvendor.example/privacyPolicy.html";

    public static String chargeCenter = "https://topup.watchvendor.example/";
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_left)
    ImageView left;
    @BindView(R.id.title)
    public TextView titleTv;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Tapping it reloads the starting url; onPageFinished shows it only while the page has back
     * history.
     */
    @BindView(R.id.gotoMain)
    ImageView gotoMain;
    /**
     * Loading dialog created in initWebview and shown or dismissed by onProgressChanged; it stays
     * null until initWebview runs.
     */
    Dialog dialog;
    private WebSettings webSettings;

    private JsInterface jsInterface;

    /**
     * Set in onCreate when url matches either top-up address; it makes onCreate fetch a token
     * first and makes the back arrow step through web history.
     */
    private boolean isCharge = false;
    private boolean isFirstLoad = true;
    /**
     * Volatile because GetToken reads it from the JavaScript bridge call, which may not run on the
     * UI thread that writes it.
     */
    private volatile String pageUrl;
    @Autowired(name = "url")
    String url;
    /**
     * A non-empty injected title overrides whatever title init picked from the URL.
     */
    @Autowired(name = "title")
    String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Injection runs first, and then the "url" extra is read straight from the intent,
        // replacing the injected value.
        ARouter.getInstance().inject(this);
        jsInterface = new JsInterface();
        url = getIntent().getStringExtra("url");
        if (url.equals("https://topup-staging.watchvendor.example/") || url.equals("https://topup.watchvendor.example/")) {//充值界面
            isCharge = true;
        }
        // init runs before either load path, so the title is already set while the token request
        // is still in flight.
        init();
        if (isCharge) {
            // In top-up mode the page loads only from refreshToken's success path, so GetToken
            // already returns the fresh token.
            refreshToken();
        } else {
            initWebview();
        }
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
     * A URL matching none of the known pages falls to the last branch; a non-empty title extra
     * then overrides every branch.
     */
    private void init() {
        if (url.equals(userCenter)) {
            titleTv.setText("用户服务协议");
        } else if (url.equals(privacyPolicy)) {
            titleTv.setText("隐私政策");
        } else if (url.equals(chargeCenter)) {
            titleTv.setText("充值中心");
            gotoMain.setImageResource(R.mipmap.close_gray);
        } else {
            titleTv.setText("未找到手表注册码？");
        }

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        left.setImageResource(R.mipmap.title_back);
    }

    @OnClick({R.id.img_left, R.id.gotoMain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                // In top-up mode the arrow steps back through web history; otherwise it goes to
                // onBackPressed, which does the same before it finishes.
                if (isCharge) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else onBackPressed();
                } else onBackPressed();
                break;
            case R.id.gotoMain: {
                // Reloads the starting address; when it finishes, onPageFinished clears the
                // history so the page starts fresh.
                webView.loadUrl(url);
            }
            break;
        }
    }

    /**
     * Configures the WebView and loads url; it is called once, from onCreate or after a successful
     * token refresh.
     */
    @SuppressLint("JavascriptInterface")
    //加载网页
    private void initWebview() {
        // The dialog is created before the clients are set because onProgressChanged uses it
        // without a null check.
        dialog = BaseUtils.createLoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);

        webSettings = webView.getSettings();
        // Page scripts reach JsInterface under the name "jsInterface", for example
        // jsInterface.GetToken().
        webView.addJavascriptInterface(jsInterface, "jsInterface");
        String userAgent = webSettings.getUserAgentString();
        // Appends ";ylkids_android" to the engine's own user agent instead of replacing it.
        webSettings.setUserAgentString(userAgent + ";ylkids_android");//设置默认UA
        webView.requestFocus();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置是否支持内容访问，WebView支持通过Content Provider的默认内容提供，默认true。
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //WebView缓存路径需要指定一下
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // App cache and database storage share one "webcache" folder under the app's cache
        // directory.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //处理返回键
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a back key-down with history is consumed; returning false lets the activity
                // handle the key, so onBackPressed finishes it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });


        // Checks run in order and the first match wins; every branch returns true, so the view
        // never navigates on its own, and http(s) pages are loaded again through loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            String referer = "http://watchvendor.example";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Here url is the navigation target and hides the activity field, which this
                // client reaches as WebActivity.this.url.
                KLog.a("手机充值", "url: " + url);
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", "http://watchvendor.example");
                referer = url;

                // Links containing "wx.tenpay" load in this view with a fixed Referer header; the
                // referer field is assigned but not used for the header.
                if (url.contains("wx.tenpay")) {
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                // This payment scheme is handed to an outside app; if none can handle it,
                // startActivity throws ActivityNotFoundException and a toast is shown.
                if (url.startsWith("weixin://wap/pay?")) {
                    Log.e("weixinpay", url);
                    Intent in1 = new Intent();
                    in1.setAction("android.intent.action.VIEW");
                    Log.e("weixinpay", url);
                    Uri content_url = Uri.parse(url);
                    in1.setData(content_url);
                    try {
                        startActivity(in1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebActivity.this, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                //判断是否以alipays://或alipay://开头的
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // The "alipay" prefix also covers other schemes with that start; if launching
                    // fails, a dialog offers to open the download page.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebActivity.this)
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
                }
                if (url.contains("h5.m.taobao.com")) {
                    if (isPkgInstalled(WebActivity.this, "com.taobao.taobao")) {
                        gotoShop(WebActivity.this, url.replace("https://", "taobao://"));
                    } else {
                        KLog.a("没有安装淘宝");
                        new AlertDialog.Builder(WebActivity.this)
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

                }


                // Carrier pages open in an outside app through ACTION_VIEW; this launch has no
                // catch around it.
                if (url.contains("rnr.10646.") || url.contains("chinamobile.com") || url.contains("smz.cmcc-cs") || url.contains("cq.10086.cn")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url.contains("taobao")) {
                    if (url.contains("apk")) {

                    }
                }
                Log.i("--", "儿童: " + url);
                // Remaining http(s) links load in this view; a link with any other scheme matches
                // nothing and is dropped, because the method still returns true.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the address as soon as loading starts, so GetToken checks the page being
                // loaded and not the previous one.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageUrl = view.getUrl();
                // Landing on the starting address clears the history, so back from there closes
                // the activity instead of returning to earlier pages.
                if (view.getUrl().equals(WebActivity.this.url)){
                    view.clearHistory();
                }
                // Right after clearHistory canGoBack is false, so gotoMain stays hidden on the
                // starting page.
                if (view.canGoBack()){
                    gotoMain.setVisibility(View.VISIBLE);
                }else {
                    gotoMain.setVisibility(View.GONE);
                }
                isFirstLoad = false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants a fixed quota of 1024 * 1024 * 5 = 5,242,880 bytes, whatever size the
                // page asked for.
                quotaUpdater.updateQuota(1024 * 1024 * 5);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i("--", "onShowFileChooser: ");
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 both indicators go away; below that the bar shows the value, and the
                // isShowing check stops the dialog being shown again on each step.
                if (newProgress == 100) {
                    dialog.dismiss();
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Static so other screens can use it; any launch failure is printed and swallowed, so the
     * caller gets no signal.
     */
    public static void gotoShop(Activity activity, String shopUrl) {

        try {
            String taobaoUrl = shopUrl.replace("https://", "taobao://");

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri shopUri = Uri.parse(taobaoUrl);
            intent.setData(shopUri);
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Needs both URLs non-null, hosts equal ignoring case, and schemes equal; an http page checked
     * against an https base on the same host gives false.
     */
    private static boolean isSameHost(String pageUrl, String baseUrl) {
        if (pageUrl == null || baseUrl == null) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String baseHost = Uri.parse(baseUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(baseHost)
                && Uri.parse(baseUrl).getScheme().equalsIgnoreCase(Uri.parse(pageUrl).getScheme());
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * leaves packageInfo null and returns false.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }


    //处理返回键
    @Override
    public void onBackPressed() {
        // Steps back through web history first, and finishes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Requests a new token, bound to the activity's lifecycle and run on the schedulers from
     * applySchedulers.
     */
    private void refreshToken() {
        new UserCenterService<IUserCenter>(IUserCenter.class)
                .method()
                .refreshToken()
                .compose(bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(this) {
                    @Override
                    public void onNext(HttpResult<Object> result) {

                        // Success needs data whose string form is not empty; data present but
                        // printing as "" counts as failure.
                        if (result.getData() != null && !TextUtils.isEmpty(result.getData().toString())) {
                            // The token is stored before initWebview, so the first page load can
                            // already read it.
                            result.setGlobalToken();
                            initWebview();
                        } else {
                            // Error 11002 routes to the login screen; any other failure only shows
                            // a toast, and the WebView is never set up.
                            if (result.getError() == 11002) {
                                routeToNative("/app/login");
                            } else {
                                Toast.makeText(WebActivity.this, "token请求失败", Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors also leave the WebView unset, so no page loads.
                        Toast.makeText(WebActivity.this, "token请求失败", Toast.LENGTH_LONG).show();
                    }
                });
    }


    public class JsInterface {
        @JavascriptInterface
        public String GetToken() {
            // Here url is the activity's starting address; a page on another host or scheme, or a
            // null pageUrl, gets "".
            if (!isSameHost(pageUrl, url)) {
                return "";
            }
            return SPUtils.getString("token", "111");
        }

        @JavascriptInterface
        public void tokenTnvalid() {
            // Signs out in order: IM connection, TCP link, IM logout, local database, global
            // token, then it opens login and closes this page.
            RongIM.getInstance().disconnect();
            NettyClient.getInstance().closeTcp(false);
            IMManager.getInstance().logout();
            //退出后关闭数据库
            DbManager.getInstance(WebActivity.this).closeDb();
            Global.setToken(null);
            routeToNative("/app/login");
            finish();
        }

    }

}

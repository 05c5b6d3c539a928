/*
 * Hosts a web page inside a WebView and gives it a login token through a JavaScript bridge.
 * onCreateView finds the views and calls refreshToken, which requests a new token from the user
 * center service. On success it configures the WebView and loads webURL the first time, or reloads
 * it afterwards. On failure it routes to the native login screen or shows a toast. The refresh
 * button repeats the request, and the back button and the hardware back key walk the WebView
 * history.
 */
package com.elmetra.kids.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.elmetra.kids.R;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.net.CommonHandleObserver;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.utils.BarUtils;
import com.elmetra.kids.utils.SPUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 宝贝圈
 */
public class KidsCommunityFragment extends BaseFragment implements View.OnClickListener {


    private WebView webView;
    private ProgressBar pb;
    private JsInterface jsInterface;
    private WebSettings webSettings;
    private String webURL = "https://kids-portal.example";
    /**
     * The page now loading, from onPageStarted; GetToken, which the bridge calls off the UI thread, judges by it.
     */
    private volatile String pageUrl;
    private RelativeLayout mToolbar;
    private ImageView iv_refresh, iv_back;
    /**
     * Cleared in onPageFinished, so a refresh that succeeds before any page has finished loads
     * webURL again instead of reloading.
     */
    private boolean isFirstLoad = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kids_community, container, false);
        webView = view.findViewById(R.id.wv);
        pb = view.findViewById(R.id.pb);
        // Created once per view and registered by initWebview under the name "jsInterface", which
        // is the name page scripts call GetToken through.
        jsInterface = new JsInterface();
        mToolbar = view.findViewById(R.id.toolbar);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        iv_back = view.findViewById(R.id.iv_back);
        iv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Pushes the toolbar down by the status bar height.
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        // The WebView is configured and loaded only inside the success path of this request, so no
        // page loads until a token request succeeds.
        refreshToken();
        return view;
    }

    /**
     * 跳转支付宝
     *
     * @param intentUri
     */
    private void startAlipayActivity(String intentUri) {
        Intent intent;
        try {
            intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebview() {
        // Runs after every successful token refresh, so the bridge and all of these settings are
        // applied again each time.
        webSettings = webView.getSettings();
        webView.addJavascriptInterface(jsInterface, "jsInterface");
        String ua = webSettings.getUserAgentString();
        // Appends ";ylkids_android" to the existing user agent string that the page's requests
        // carry.
        webSettings.setUserAgentString(ua + ";ylkids_android");
        webView.requestFocus();

        webSettings.setJavaScriptEnabled(true);
        // 设置在WebView内部是否允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否可访问Content Provider的资源
        webSettings.setAllowContentAccess(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setGeolocationEnabled(true);
        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);
        // The database path and the app cache path share one directory under the app's cache dir.
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";

        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(appCachePath);

        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 加载网络图片
        webSettings.setBlockNetworkImage(false);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed, and only while history exists. The key-up
                // and a back press with no history return false, so the activity handles them.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();//返回上个页面
                    return true;
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                pageUrl = url;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // INVISIBLE rather than GONE keeps the button's space in the toolbar, so the
                // layout does not shift.
                if (webView.canGoBack()) {
                    iv_back.setVisibility(View.VISIBLE);
                } else {
                    iv_back.setVisibility(View.INVISIBLE);
                }
                isFirstLoad = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the load on any certificate error.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // 5 * 1024 * 1024 is 5,242,880 bytes, which fits in int before it is widened to
                // long.
                long FIVE_MB = 5 * 1024 * 1024;
                quotaUpdater.updateQuota(FIVE_MB);
            }


            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // web页面加载进度条
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    if (webView.canGoBack()) {
                        iv_back.setVisibility(View.VISIBLE);
                    } else {
                        iv_back.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null if the view was never created. removeAllViews runs before destroy so
        // that child views are detached first.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard, then steps back one page only when history exists.
                KeyboardUtils.hideSoftInput(getActivity());
                if (webView.canGoBack()) webView.goBack();
                break;
            case R.id.iv_refresh:
                refreshToken();
                break;
        }
    }

    private void refreshToken() {
        UserCenterService<IUserCenter> ucService = new UserCenterService<>(IUserCenter.class);
        ucService.method().refreshToken().compose(bindToLifecycle()).compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> httpResult) {
                        // A non-null result whose string form is not empty counts as success;
                        // anything else is judged by its error code.
                        if (httpResult.getData() != null && !TextUtils.isEmpty(httpResult.getData().toString())) {
                            // setLoginToken runs before the page is loaded or reloaded, ahead of
                            // any GetToken call the page can make.
                            httpResult.setLoginToken();
                            initWebview();
                            if(isFirstLoad) webView.loadUrl(webURL);
                            else webView.reload();
                        }else {
                            int error = httpResult.getError();
                            // Error 11002 sends the user to the native login route; any other
                            // error only shows a toast.
                            if (error == 11002) { //需要重新登录
                                routeToNative("/app/login");
                            } else {
                                Toast.makeText(getActivity(), "token请求失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs the shared observer's handling first, and the toast
                        // is shown in addition.
                        Toast.makeText(getActivity(), "token请求失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    //js通信接口
    public class JsInterface {

        @JavascriptInterface
        public String GetToken() {
            // Only the portal's own pages, on its scheme (https) and host, get the token; any other page gets "".
            Uri page = Uri.parse(pageUrl == null ? "" : pageUrl), home = Uri.parse(webURL);
            // A null pageUrl is parsed from "", whose scheme is null, so equalsIgnoreCase returns
            // false and the call returns "". A page on http under the same host also fails the
            // scheme test.
            if (!home.getScheme().equalsIgnoreCase(page.getScheme()) || !home.getHost().equalsIgnoreCase(page.getHost())) {
                return "";
            }
            // Returns the stored "token" value, or the fixed default when none is stored.
            return SPUtils.getString("token", "111");
        }
    }

}

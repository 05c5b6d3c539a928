/*
 * Hosts a top-up web page in a Tencent X5 WebView and handles pending device-binding requests for
 * the signed-in user. onCreateView wires the views and calls refreshToken. When the token response
 * has data, refreshToken configures the WebView through initWebview and then loads webURL on the
 * first run, or reloads the current page on later runs. The page reads the token back through the
 * JsInterface bridge, which answers only while pageUrl shares webURL's host and scheme.
 * shouldOverrideUrlLoading sends payment, shop and carrier links to outside apps. onFragmentShow
 * fetches binding requests and shows dialogs, and dialogViewClick turns the user's choice into
 * grant, refuse or delete calls.
 */
package com.elmetra.kids.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

public class ChargeFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks, DialogUtils.OnDialogClick {
    /**
     * Start page of the WebView. Navigating to exactly this string hides the back button,
     * isPortalPage compares hosts and schemes against it, and both refreshToken and
     * onPermissionsDenied load it.
     */
    private String webURL = "https://topup.example/weixin/card/lookup";

    private static final int UPDATE_TOKEN = 1;
    private static final int LOGIN = 2;
    private WebView webView;
    private ImageView iv_refresh;
    private ImageView iv_back;
    private RelativeLayout mToolbar;
    private WebSettings webSettings;
    private JsInterface jsInterface;
    /**
     * Stays true until the first onPageFinished. refreshToken reads it to choose between loading
     * webURL and reloading whatever page is current, and onPermissionsDenied sets it back to true.
     */
    private boolean isFirstLoad =true;
    /**
     * Written by the page-start and page-finish callbacks and read by the JavaScript bridge
     * method; volatile makes the latest write visible to the bridge call.
     */
    private volatile String pageUrl;
    private ProgressBar pb;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    DialogUtils dialogUtils;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge, container, false);

        webView = view.findViewById(R.id.wv);
        dialogUtils=new DialogUtils();
        dialogUtils.setOnDialogClick(this);
        //实例化进度条对象
        pb = view.findViewById(R.id.pb);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        iv_back = view.findViewById(R.id.iv_back);
        iv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        jsInterface =new JsInterface();
        mToolbar = view.findViewById(R.id.toolbar);

        // The WebView is configured and loaded only after this token request returns usable data,
        // so until then it has default settings and no page.
        refreshToken();

        return view;
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        // The apply dialog appears at most once per process, because the static
        // Global.isFirstDialog flag is cleared after the first display. A non-200, null or empty
        // response leaves the flag set, so a later onFragmentShow tries again.
        new WatchBasicService<>(IWatchService.class).method()
                .checkBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(this.<HttpResult<List<BindData>>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> listHttpResult) {
                        super.onNext(listHttpResult);
                        if (listHttpResult.getCode()==200&&listHttpResult.getData()!=null&&listHttpResult.getData().size()>0&& Global.isFirstDialog){
                            dialogUtils.apply(getActivity(),listHttpResult.getData(),getActivity(),null);
                            Global.isFirstDialog=false;
                        }
                    }
                });
        // Unlike the request above, this dialog can appear on every show. The loop keeps only
        // entries whose status is not 1. For example, three entries with statuses 1, 0 and 2 pass
        // the two with 0 and 2, and if all entries have status 1 no dialog appears.
        new WatchBasicService<>(IWatchService.class).method()
                .userCheckBinds(Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(this.<HttpResult<List<BindData>>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<List<BindData>>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<List<BindData>> listHttpResult) {
                        super.onNext(listHttpResult);
                        //是否被拒绝邀请
                        if (listHttpResult.getCode()==200&&listHttpResult.getData()!=null&&listHttpResult.getData().size()>0){
                            List<BindData> message = new ArrayList<>();
                            for (int i = 0; i < listHttpResult.getData().size() ; i++) {
                                if (listHttpResult.getData().get(i).getStatus()!=1){
                                    message.add(listHttpResult.getData().get(i));
                                }
                            }
                            if (message.size()>0){
                                dialogUtils.injectOrsure(getActivity(),message,null);
                            }
                        }
                    }
                });
    }

    @Override
    public void dialogViewClick(View view, Object data) {
        // data is cast to BindData without a check, so the dialog must hand a BindData along with
        // each of these three buttons. Clicks on any other view id are ignored.
        switch (view.getId()){
            case R.id.apply_sure:
                //授权
                BindData bindData = (BindData) data;
                empower(bindData);
                break;
            case R.id.apply_inject:
                //拒绝
                BindData bindData1 = (BindData) data;
                rejectEmpower(bindData1.deviceId, bindData1.userCenterId,bindData1.phoneNum);
                break;
            case R.id.bt_bind_apply:
                //更新相关的已经存在的消息
                BindData bindData2 = (BindData) data;
                update_message(bindData2);
                break;
        }
    }

    @Override
    public void dialogData(Object data) {

    }

    /**
     * 授权
     */
    private void empower(BindData bindData) {
        // On code 200 two local broadcasts are sent, "mapUpdateAction" and "familyAction", so
        // in-process receivers can refresh after the grant. The toast gravity is centered on the
        // shared default maker before each message.
        new WatchBasicService<>(IWatchService.class).method()
                .grant(bindData.deviceId, bindData.userCenterId,bindData.phoneNum)
                .compose(this.<HttpResult<Integer>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Integer>>(getActivity()) {

                    @Override
                    public void onNext(HttpResult<Integer> apiResult) {
                        super.onNext(apiResult);
                        if (apiResult.getCode()==200){
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER,0,0);
                            ToastUtils.showLong("授权成功");
                            Intent mapIntent = new Intent();
                            mapIntent.setAction("mapUpdateAction");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mapIntent);
                            mapIntent = new Intent("familyAction");
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(mapIntent);
                        }else{
                            ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER,0,0);
                            ToastUtils.showLong("授权失败");
                        }
                    }
                });
    }
    /**
     * 拒绝授权
     */
    private void rejectEmpower(String deviceID, String userID,String phone){
        // Only a 200 result shows feedback here, using the server's message text. Any other code
        // adds nothing beyond what the CommonHandleObserver base does.
        new WatchBasicService<>(IWatchService.class).method()
                .refuseGrant(deviceID,userID,phone)
                .compose(ChargeFragment.this.<HttpResult<Object>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> objectHttpResult) {
                        super.onNext(objectHttpResult);
                        if (objectHttpResult.getCode()==200){
                            ToastUtils.showLong(objectHttpResult.getMsg());
                        }
                    }
                });

    }

    /**
     * 更新相关的已经存在的消息
     */
    private void update_message(BindData bindData){
        // Deletes the stored messages for this device under the current user's id and mobile
        // number. The result is passed to the ProgressObserver base and not inspected here.
        new WatchBasicService<>(IWatchService.class).method()
                .userDeleteMsg(bindData.getDeviceId(),Global.getUserdata().getAccount().getUser_id(), Global.getUserdata().getMobile())
                .compose(this.<HttpResult<Object>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new ProgressObserver<HttpResult<Object>>(getActivity(),false) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        super.onNext(result);
                    }
                });

    }


    @SuppressLint("JavascriptInterface")
    private void initWebview() {

        webSettings = webView.getSettings();
        // Pages call the bridge through the name "jsInterface", for example
        // jsInterface.GetToken(). Because refreshToken calls this method after every successful
        // token request, the interface and clients are set up again on each refresh.
        webView.addJavascriptInterface(jsInterface,"jsInterface");
        String userAgentString = webSettings.getUserAgentString();
        // The suffix appended to the platform user agent lets the page tell that it runs inside
        // this app.
        webSettings.setUserAgentString(userAgentString+";ylkids_android");

        webView.requestFocus();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // LOAD_NO_CACHE makes every load go to the network, even though an app cache is also
        // enabled below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A single directory under the app cache dir holds both the app cache and the web database
        // files.
        String dir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache";
        webSettings.setAppCachePath(dir);
        webSettings.setDatabasePath(dir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key steps through web history first, once per press (on key down).
                // Returning false when there is no history lets the host handle the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            String referer = "http://portal.example";

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These extra headers are sent only in the wx.tenpay branch; every other load in
                // this method goes without them.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://portal.example");
                referer = url;
                Log.i("", "utl: " + url);
                // The comparison is an exact string match, so webURL with an added query string or
                // fragment still shows the back button.
                if (url.equals(webURL)) {
                    iv_back.setVisibility(View.INVISIBLE);
                } else {
                    iv_back.setVisibility(View.VISIBLE);
                }
                //使用自定义覆写loadUrl
                if (url.contains("wx.tenpay")) {
                    Log.e("wx.tenpay", "wx.tenpay:" + url);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // WeChat pay links are not web pages, so they are handed to whichever app handles
                // the weixin scheme; without one (no WeChat installed) nothing opens.
                if (url.startsWith("weixin://wap/pay?")) {
                    Log.e("wx.wap/pay", "wx.wap/pay:" + url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Links whose scheme starts with alipay go to an outside app. If starting one
                // throws, for example because nothing handles the scheme, a dialog offers to open
                // the download page in a browser.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                // Every web link starts with "http", which also covers https. Links with any other
                // scheme fall through to the final return true and are dropped without loading.
                if (url.startsWith("http") || url.startsWith("https")) {

                    // 淘宝h5商品详情或搜索页
                    if (url.contains("h5.m.taobao.com")) {
                        if (!isPkgInstalled(getActivity(), "com.taobao.taobao")) {
                            Log.e("OPEN_SHOP", "您还没有安装淘宝客户端！");
                        } else {
                            gotoShop(getActivity(), url.replace("https://", "taobao://"));
                        }
                        return true;
                    }
                    // Carrier portal pages are opened in an outside viewer through ACTION_VIEW
                    // instead of in this WebView.
                    if (url.contains("rnr.10646.") || url.contains("chinamobile.com/estorePortal")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                    // All remaining web links are loaded explicitly in the same WebView, and
                    // returning true stops the default load so the page is not requested twice.
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Setting pageUrl when a load starts means that bridge calls made while the new
                // page loads are checked against the new address, not the previous one.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The back button follows the WebView history. On the start page with no history
                // it is hidden; after one in-page navigation it shows.
                pageUrl = url;
                if (view.canGoBack()) {
                    iv_back.setVisibility(View.VISIBLE);
                } else {
                    iv_back.setVisibility(View.INVISIBLE);
                }
                // From now on a token refresh reloads the current page instead of returning to
                // webURL.
                isFirstLoad =false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants 5 × 1024 × 1024 = 5,242,880 bytes whenever a page exceeds its database
                // quota, whatever size it asked for.
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.i("--", "onShowFileChooser: ");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialog);
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //如果进度完成则让进度条消失
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    if (webView.canGoBack()) {
                        iv_back.setVisibility(View.VISIBLE);
                    } else {
                        iv_back.setVisibility(View.INVISIBLE);
                    }
                } else {
                    //加载中显示进度条
                    pb.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions lets it call the onPermissionsGranted and
        // onPermissionsDenied methods of this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial resets to the start page. History is cleared before the load so back cannot
        // return to the page that asked. Setting isFirstLoad to true also makes the next token
        // refresh load webURL instead of reloading.
        isFirstLoad=true;
                webView.clearHistory();
                webView.loadUrl(webURL);

    }

    public static void gotoShop(Activity context, String detailUrl) {
        try {
            String taobaoUrl = detailUrl.replace("https://", "taobao://");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(taobaoUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the package manager for the package with no extra flags. A NameNotFoundException leaves
     * pi null, so the method returns false; any installed package returns true.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ran. Child views are
        // removed before destroy so the WebView is torn down empty.
        if (webView!=null){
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
                // The keyboard is hidden before going back. With no history the button does
                // nothing, though onPageFinished normally hides it in that case.
                KeyboardUtils.hideSoftInput(getActivity());
                if (webView.canGoBack()){
                    webView.goBack();
                }
                break;
            case R.id.iv_refresh:
                // Refresh runs the whole token flow again. After the first page has finished
                // loading, this reloads the current page instead of going back to webURL.
                refreshToken();
                break;
        }
    }

    private void refreshToken() {
        new UserCenterService<>(IUserCenter.class).method()
                .refreshToken()
                .compose(ChargeFragment.this.<HttpResult<Object>>bindToLifecycle())
                .compose(applySchedulers())
                .subscribe(new CommonHandleObserver<HttpResult<Object>>(getActivity()) {
                    @Override
                    public void onNext(HttpResult<Object> result) {
                        // Success requires non-null data with a non-empty string form.
                        // setLoginToken runs before the WebView is configured and loaded, so any
                        // token handling it does is finished before the page starts.
                        if (result.getData() != null && !TextUtils.isEmpty(result.getData().toString())){
                            result.setLoginToken();
                            initWebview();
                            if (isFirstLoad){
                                webView.loadUrl(webURL);
                            }else {
                                webView.reload();
                            }
                        }else {
                            // Error 11002 sends the user to the native login route; any other
                            // failure without data shows a toast.
                            if (result.getError()==11002){
                                routeToNative("/app/login");
                            }else {
                                Toast.makeText(ChargeFragment.this.getActivity(), "token请求失败", Toast.LENGTH_LONG).show();
                            }


                        }
                    }

                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           // Network or parsing failures reach onError instead of
                                           // onNext and show the same toast, after the base
                                           // observer's handling.
                                           Toast.makeText(ChargeFragment.this.getActivity(), "token请求失败", Toast.LENGTH_LONG).show();
                                       }
                                   }

                );

    }

    private boolean isPortalPage(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(webURL);
        Uri page = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme());
    }

    public class JsInterface {

        @JavascriptInterface
        public String GetToken() {
            if (!isPortalPage(pageUrl)) {
                return "";
            }
            return SPUtils.getString("token", "111");
        }

    }
}

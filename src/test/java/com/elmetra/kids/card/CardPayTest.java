/*
 * Tests of the SIM card flows reached from the user centre: the charge entry, the lookup and its
 * history, card page, plans and add-ons, payment by balance, WeChat or Alipay, the pay dialog,
 * token handling in web pages, coupons and the service page. The helpers chain navigation: charge
 * opens the entry, lookUp and choosePlan go deeper, confirmPay reaches the confirm screen, and
 * back unwinds one screen. Text checks use shown, which lays out the window and joins every
 * visible TextView's text with bars. tap finds a text and clicks its nearest clickable ancestor.
 */
package com.elmetra.kids.card;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.contrarywind.view.WheelView;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.ActivationActivity;
import com.elmetra.kids.activity.CardCurrentPlanActivity;
import com.elmetra.kids.activity.ChargeActivity;
import com.elmetra.kids.activity.ConfirmPayActivity;
import com.elmetra.kids.activity.CouponActivity;
import com.elmetra.kids.activity.DialogPayActivity;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.Pay3Activity;
import com.elmetra.kids.activity.ScanIccidActivity;
import com.elmetra.kids.activity.ServiceActivity;
import com.elmetra.kids.activity.SetMealActivity;
import com.elmetra.kids.activity.WebActivity;
import com.elmetra.kids.utils.Global;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SIM card's plans and payment, the top-up page, coupons, customer service and the web pages. */
public class CardPayTest extends AppTest {

    /**
     * Three ICCIDs the backend knows: CARD opens the card page with a balance, NEW_CARD leads
     * straight to plans, and OTHER_CARD shows a pending review and pays through the pay dialog.
     */
    static final String CARD = "89860000000000000011", NEW_CARD = "89860000000000000029", OTHER_CARD = "89860000000000000037";

    /** Logs in (once a test) and taps the user centre's charge entry; returns the screen it opens. */
    private Activity charge(int setting) {
        // The setting is changed on the backend before each tap, so one test can try several
        // values from the same user tab.
        backend.rechargeSetting(setting);
        // Logging in only when no activity is current lets a test call charge again after back has
        // returned to the user tab.
        if (host.current() == null) {
            logInWithWatch("13800000001", "860000000000001");
            click(R.id.tab_user);
        }
        click(R.id.ll_charge);
        // Whatever screen replaces main is the entry's target; the caller checks its class.
        host.runUntil(() -> !(host.current() instanceof MainActivity), 5000);
        return host.current();
    }

    /** Looks a card up on the SIM lookup screen; returns the screen it leads to. */
    private Activity lookUp(String iccid, Class<? extends Activity> next) {
        // Reuses the lookup screen if it is already current; otherwise charge(1) opens it.
        if (!(host.current() instanceof ActivationActivity)) {
            charge(1);
        }
        type(R.id.input_code, iccid);
        click(R.id.find);
        return await(next);
    }

    private <T extends Activity> T await(Class<T> cls) {
        T a = host.waitFor(cls, 8000);
        // The failure message names the current screen and the last toast, showing where
        // navigation stopped.
        assertNotNull("on " + host.current() + ", toast " + toast(), a);
        return a;
    }

    private void back() {
        host.current().finish();
        // 100 ms lets the screen below resume before the next step.
        host.run(100);
    }

    /** The texts the current screen shows, after a layout pass. */
    private String shown() {
        View root = host.current().getWindow().getDecorView();
        // A fixed 1080 by 6000 size is much taller than a phone screen, so list views bind more
        // rows before their texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        StringBuilder b = new StringBuilder();
        collect(root, b, null);
        return b.toString();
    }

    /**
     * Depth-first walk that skips invisible views and everything under them. With find null, it
     * appends each TextView's text plus '|' to b and returns null, e.g. "A|B|". With find set, it
     * returns the first TextView whose text contains find; texts passed before the match are still
     * appended.
     */
    private static View collect(View v, StringBuilder b, String find) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (find != null && t.contains(find)) return v;
            b.append(t).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = collect(((ViewGroup) v).getChildAt(i), b, find);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns v itself or the first descendant of cls in child order, else
     * null.
     */
    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = first(((ViewGroup) v).getChildAt(i), cls);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the shown text (its nearest clickable container takes the tap). */
    private void tap(String text) {
        // shown() is called first only for its layout pass, so list rows exist before the search.
        shown();
        View v = collect(host.current().getWindow().getDecorView(), new StringBuilder(), text);
        assertNotNull("no " + text + " in " + shown(), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.run(100);
    }

    /** The engine under a page's web view (TBS falls back to the system WebView). */
    private android.webkit.WebView engine(int id) {
        // getView() gives the engine inside the page's web view; the cast to the platform WebView
        // lets Robolectric's shadow read loads and interfaces.
        return (android.webkit.WebView) this.<com.tencent.smtt.sdk.WebView>view(id).getView();
    }

    @Test
    public void chargeEntryFollowsTheSettingElseTheStoredChoice() {
        // Settings 2 and 1 pick the screen; 0 and 5 fall back to the choice stored by the call
        // before, so the order of these calls matters.
        assertTrue(charge(2) instanceof ChargeActivity);
        back();
        assertTrue(charge(0) instanceof ChargeActivity);
        back();
        assertTrue(charge(1) instanceof ActivationActivity);
        back();
        assertTrue(charge(5) instanceof ActivationActivity);
    }

    @Test
    public void simLookupByTypingOrScanningKeepsAHistory() {
        // A typed lookup of CARD makes the first history entry.
        lookUp(CARD, Pay3Activity.class);
        back();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.scan);
        ScanIccidActivity scan = await(ScanIccidActivity.class);
        // The camera reads the SIM card's barcode: the scanner answers as zxing does.
        scan.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(
                new Result(NEW_CARD, null, null, BarcodeFormat.CODE_128), null), null));
        // Finishing the scanner delivers its result, and NEW_CARD goes straight to its plans.
        scan.finish();
        await(SetMealActivity.class);
        back();
        // Back on the lookup, the field keeps the scanned code and the history counts two cards.
        assertEquals(NEW_CARD, this.<TextView>view(R.id.input_code).getText().toString());
        assertTrue(shown().contains("历史查询（2）"));
        // Tapping the history entry looks CARD up again and puts it back in the field.
        tap(CARD);
        await(Pay3Activity.class);
        back();
        assertEquals(CARD, this.<TextView>view(R.id.input_code).getText().toString());
    }

    @Test
    public void unknownIccidIsRefused() {
        charge(1);
        type(R.id.input_code, "89860000000000000099");
        click(R.id.find);
        // A fixed run for the refusal; the history count stays at zero because the refused card is
        // not kept.
        host.run(1500);
        assertEquals("卡号不存在", toast());
        assertTrue(host.current() instanceof ActivationActivity);
        assertTrue(shown().contains("历史查询（0）"));
    }

    @Test
    public void cardShowsUsagePlansOrdersAddOnsAndRealName() {
        lookUp(CARD, Pay3Activity.class);
        // Half a second for the card's replies to fill the page.
        host.run(500);
        String s = shown();
        // The whole shown text is the assertion message, so a failure prints what the screen held.
        assertTrue(s, s.contains("已用：300.0MB/总量1.0GB") && s.contains("余额: 100.00元") && s.contains("已激活"));
        assertTrue(s, s.contains("月包1GB") && s.contains("订单编号：KO20240101000001"));
        click(R.id.goCharge);
        await(SetMealActivity.class);
        host.run(500);
        s = shown();
        assertTrue(s, s.contains("年包12GB") && s.contains("月包3GB") && s.contains("加油包500MB"));
        // Choosing an add-on leads to the current-plan screen rather than to payment.
        tap("加油包500MB");
        click(R.id.go_charge);
        await(CardCurrentPlanActivity.class);
        host.run(500);
        assertTrue(shown().contains("月包1GB"));
        // Three backs unwind current plan, plans and card page to reach the lookup.
        back();
        back();
        back();
        // A card not yet verified shows the real-name entry, which opens the operator's page.
        lookUp(OTHER_CARD, Pay3Activity.class);
        host.run(500);
        assertTrue(shown().contains("审核中"));
        click(R.id.confirm_name);
        WebActivity web = await(WebActivity.class);
        assertEquals("实名认证", web.titleTv.getText().toString());
        // The real-name page address must end with the card's ICCID as its query.
        assertTrue(shadowOf(engine(R.id.webView)).getLastLoadedUrl().endsWith("/realname?iccid=" + OTHER_CARD));
    }

    /** From the SIM lookup through the card to its plans, where the given plan is picked. */
    private void choosePlan(String iccid, String plan) {
        lookUp(iccid, Pay3Activity.class);
        click(R.id.goCharge);
        await(SetMealActivity.class);
        host.run(500);
        tap(plan);
    }

    /** From the SIM lookup through the card and its plans to the payment of the given watch-card plan. */
    private void confirmPay(String plan) {
        choosePlan(CARD, plan);
        click(R.id.go_charge);
        await(ConfirmPayActivity.class);
        host.run(1000);
    }

    @Test
    public void planPaidFromBalanceElseThePaymentAppsAnswerUnpaid() {
        confirmPay("月包1GB");
        assertTrue(shown().contains("折扣价180.00元"));
        tap("余额支付");
        click(R.id.pay);
        // Paying from balance returns to the card page with a success toast; the balance there
        // falls from 100.00 to 90.00.
        Pay3Activity paid = await(Pay3Activity.class);
        assertEquals("支付成功", toast());
        host.run(500);
        assertTrue(shown().contains("余额: 90.00元"));
        back();
        // Toasts are cleared here so the later null check sees only what the WeChat and Alipay
        // attempts show.
        ShadowToast.reset();
        // WeChat: the order is made, the WeChat app is not there to pay it.
        tap("充值10.00元");
        click(R.id.pay);
        host.run(1000);
        // The WeChat order is recorded with its pay type even though no payment follows.
        assertEquals("WXSBAPP", backend.lastOrder().get("pay_type"));
        // Alipay, from the last day the date picker offers.
        click(R.id.selectTime);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView year = first(picker, WheelView.class);
        // The first WheelView in the picker is the year; setting its last item must make the
        // order's start_time begin with 2099-.
        year.setCurrentItem(year.getAdapter().getItemsCount() - 1);
        // collect returns the confirm TextView inside the dialog, which is clicked directly.
        collect(picker, new StringBuilder(), "确定").performClick();
        click(R.id.zhifubao);
        click(R.id.pay);
        host.run(3000);
        Map<String, String> order = backend.lastOrder();
        assertEquals("ALIPAY_SB", order.get("pay_type"));
        assertTrue(order.get("start_time"), order.get("start_time").startsWith("2099-"));
        // An unpaid Alipay order leaves the confirm screen open with no toast.
        assertTrue(host.current() instanceof ConfirmPayActivity);
        assertEquals(null, toast());
        back();
        back();
        // Back on the card page, refrush reloads its orders and the unpaid one is listed.
        click(R.id.refrush);
        host.run(1000);
        assertTrue(shown().contains("未支付"));
    }

    @Test
    public void confirmPayOffersThePlanAloneOrNothingByTheCardsPriceRule() {
        // Price rule 3 offers only the 25.00 top-up without balance payment; rule 9 offers
        // nothing, so pay makes no order.
        backend.defaultPrice(CARD, 3);
        confirmPay("月包3GB");
        String s = shown();
        assertTrue(s, s.contains("充值25.00元") && !s.contains("余额支付"));
        back();
        back();
        back();
        backend.defaultPrice(CARD, 9);
        confirmPay("月包3GB");
        click(R.id.pay);
        assertNull(backend.lastOrder());
        assertTrue(host.current() instanceof ConfirmPayActivity);
    }

    @Test
    public void payDialogTakesMethodAndDateAndAlipayAnswersUnpaid() {
        // OTHER_CARD's plans lead to the pay dialog instead of the confirm screen.
        choosePlan(OTHER_CARD, "月包3GB");
        click(R.id.go_charge);
        await(DialogPayActivity.class);
        host.run(300);
        assertTrue(shown().contains("25.00"));
        click(R.id.pay_type);
        click(R.id.zhifubao_pay);
        click(R.id.time_ll);
        click(R.id.current_time);
        String s = shown();
        // Today's date in the format the order's start_time uses; choosing the current time must
        // send it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(s, s.contains("支付宝") && s.contains("指定时间") && s.contains(today));
        click(R.id.pay_bt);
        host.run(3000);
        Map<String, String> order = backend.lastOrder();
        assertEquals("ALIPAY_SB", order.get("pay_type"));
        assertEquals(today, order.get("start_time"));
        assertTrue(host.current() instanceof DialogPayActivity);
        // Back from the pay dialog returns to the plans screen.
        host.current().onBackPressed();
        host.run(100);
        assertTrue(host.current() instanceof SetMealActivity);
    }

    @Test
    public void topUpPageGetsAFreshTokenAndHandsItOnlyToItsOwnPages() {
        charge(2);
        ChargeActivity page = await(ChargeActivity.class);
        host.run(500);
        android.webkit.WebView engine = engine(R.id.wv);
        ShadowWebView web = shadowOf(engine);
        // The top-up screen first loads its fixed lookup address.
        assertEquals("https://card.provider.example/weixin/card/lookup", web.getLastLoadedUrl());
        ChargeActivity.JsInterface js = (ChargeActivity.JsInterface) web.getJavascriptInterface("jsInterface");
        // Before any page load has finished, the interface hands out an empty token.
        assertEquals("", js.GetToken());
        // From here the engine loads what it is given.
        web.performSuccessfulPageLoadClientCallbacks();
        click(R.id.iv_refresh);
        host.run(500);
        // After a finished load and a refresh, the interface hands out Global's current token.
        assertEquals(Global.getToken(), js.GetToken());
        // A link to another host is loaded in the view, and the interface then hands out no token.
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "https://other.example/");
        host.run(100);
        assertEquals("https://other.example/", web.getLastLoadedUrl());
        assertEquals("", js.GetToken());
        click(R.id.iv_refresh);
        host.run(500);
        // One reload is counted after both refresh taps.
        assertEquals(1, web.getReloadInvocations());
        web.setCanGoBack(true);
        click(R.id.iv_back);
        // With history, the back button steps the web view back one page.
        assertEquals(1, web.getGoBackInvocations());
        // One press of the back key (down, then up) steps back one page.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view(R.id.wv), "mListenerInfo"), "mOnKeyListener");
        // Down and up are both sent, yet the count rises only by one, from 1 to 2.
        keys.onKey(view(R.id.wv), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(view(R.id.wv), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, web.getGoBackInvocations());
        // Without the messenger app, its payment link leaves the page open and says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an activity fail when nothing resolves the weixin
        // intent, so the page reports the missing app.
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "weixin://wap/pay?prepayid=wx1");
        assertEquals("未检测到微信客户端，请安装后重试。", toast());
        web.setCanGoBack(false);
        click(R.id.iv_back);
        // Without history, back closes the screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTokenRefreshWithoutDataSendsTheTopUpAndCardPagesToLogin() {
        logInWithWatch("13800000001", "860000000000001");
        click(R.id.tab_user);
        host.run(1500);   // the community tab's own refresh at start has come back
        // From here the refresh endpoint answers code 11002 with no data; each entry below must
        // turn that into a login screen.
        backend.answer("/userCenter/auth/refresh", 11002, null);
        charge(2);
        await(LoginActivity.class);
        back(ChargeActivity.class);
        back();
        click(R.id.ll_charge_center);
        await(LoginActivity.class);
        back(WebActivity.class);
        back();
        // The SIM lookup, too, must lead to login.
        lookUp(CARD, LoginActivity.class);
    }

    @Test
    public void aTokenRefreshWithoutDataSendsThePlanPaymentToLogin() {
        choosePlan(CARD, "月包1GB");
        // The failing refresh is set only after the plans are reached, so only the payment step
        // meets it.
        backend.answer("/userCenter/auth/refresh", 11002, null);
        click(R.id.go_charge);
        await(LoginActivity.class);
    }

    @Test
    public void couponsListedByTabPagedAndCopied() {
        logInWithWatch("13800000001", "860000000000001");
        click(R.id.tab_user);
        click(R.id.ll_my_coupon);
        await(CouponActivity.class);
        host.run(1000);
        String s = shown();
        // Both coupons of the first tab are listed.
        assertTrue(s, s.contains("名称：流量券5元") && s.contains("名称：流量券10元"));
        tap("复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the coupon's code on the clipboard as the first item of the primary
        // clip.
        assertEquals("CP50001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        this.<SmartRefreshLayout>view(R.id.refreshLayout).autoLoadMore();
        host.run(1000);
        // Loading more past the last coupon yields a no-more-data toast.
        assertEquals("没有更多的数据", toast());
        tap("已使用");
        host.run(1000);
        // Switching to the used tab lists the used coupon.
        assertTrue(shown().contains("名称：新人流量券"));
    }

    @Test
    public void serviceAndChargeCentrePages() {
        logInWithWatch("13800000001", "860000000000001");
        click(R.id.tab_user);
        click(R.id.ll_service);
        await(ServiceActivity.class);
        // The service screen loads ServiceActivity.url.
        assertEquals(ServiceActivity.url, shadowOf(engine(R.id.webView)).getLastLoadedUrl());
        host.current().getWindow().getDecorView().performClick();
        host.run(100);
        click(R.id.ll_charge_center);
        WebActivity page = await(WebActivity.class);
        host.run(500);
        assertEquals("充值中心", page.titleTv.getText().toString());
        android.webkit.WebView engine = engine(R.id.webView);
        ShadowWebView web = shadowOf(engine);
        assertEquals(WebActivity.chargeCenter, web.getLastLoadedUrl());
        // The top-up page comes over https and reads the token; a page of its host over http reads none.
        assertTrue(web.getLastLoadedUrl().startsWith("https://"));
        WebActivity.JsInterface js = (WebActivity.JsInterface) web.getJavascriptInterface("jsInterface");
        web.performSuccessfulPageLoadClientCallbacks();
        web.setCanGoBack(true);
        // A page of the top-up host over http is followed, but its scheme is not https, so it gets
        // no token.
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "http://topup.watchvendor.example/plans");
        host.run(100);
        assertEquals("", js.GetToken());
        // With history the close button shows, and it brings the top-up page back.
        assertEquals(View.VISIBLE, view(R.id.gotoMain).getVisibility());
        // With history, gotoMain loads chargeCenter again and the token is handed out again.
        click(R.id.gotoMain);
        assertEquals(WebActivity.chargeCenter, web.getLastLoadedUrl());
        assertEquals(Global.getToken(), js.GetToken());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, the weixin pay link finds no app, so the page stays and says
        // so.
        web.getWebViewClient().shouldOverrideUrlLoading(engine, "weixin://wap/pay?prepayid=wx1");
        assertEquals("未检测到微信客户端，请安装后重试。", toast());
        web.setCanGoBack(false);
        click(R.id.img_left);
        // Without history, img_left closes the charge-centre screen.
        assertTrue(page.isFinishing());
    }
}

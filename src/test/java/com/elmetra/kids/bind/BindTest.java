/*
 * Watch binding tests go from a login without a watch through the bind screen, the scanner or a
 * typed code, the contact form and relation picker, to main or the grant-waiting screen. They also
 * cover the manager granting and refusing join requests, and both kinds of unbind. The state lives
 * in the test backend: backend.links(WATCH) gives the watch's members as one string, which the
 * tests compare after each step. Helpers feed a decoded QR code to the scan view, pick relation
 * row 1, and read the single row of a request dialog.
 */
package com.elmetra.kids.bind;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.BindActivity;
import com.elmetra.kids.activity.ContactActivity;
import com.elmetra.kids.activity.EmpowerActivity;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.RegisterCodeActivity;
import com.elmetra.kids.activity.RelativeActivity;
import com.elmetra.kids.activity.ScanWatchActivity;
import com.elmetra.kids.activity.WebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BindTest extends AppTest {

    /**
     * One watch code and one manager phone serve every test; tests that need a managed watch seed
     * the manager's binding in the backend first.
     */
    static final String WATCH = "860000000000001", MANAGER = "13800000002";

    @Test
    public void firstLoginScansAWatchAndBindsAsItsManager() {
        Activity bind = toScanner("13900000001");
        scan(WATCH);
        assertNotNull(host.waitFor(ContactActivity.class, 5000));
        // The scanned code must already fill the form's code field.
        assertEquals(WATCH, text(R.id.input_code));
        type(R.id.input_name, "小明");
        type(R.id.input_phone, "13500000001");
        click(R.id.sure);
        // Tapping sure with no relation is refused with a toast, and the form stays open for
        // pickRelation.
        assertEquals("请选择关系", toast());
        pickRelation();
        click(R.id.sure);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        // The bind screen must be finishing, so back from main cannot return to it.
        assertTrue(bind.isFinishing());
        // The listing holds only the new user, with the star mark that MANAGER carries in the
        // other tests.
        assertEquals("13900000001:0*", backend.links(WATCH));
        host.runUntil(() -> "小明".equals(text(R.id.babyName)), 5000);
        assertEquals("小明", text(R.id.babyName));
    }

    @Test
    public void anUnknownCodeShowsTheErrorAndScanningGoesOn() {
        toScanner("13900000002");
        // Nine digits are not a known watch code, so the error dialog shows the code and the
        // scanner stays open.
        scan("123456789");
        Dialog error = dialogWith(R.id.code_error);
        assertEquals("123456789", ((TextView) error.findViewById(R.id.code_error)).getText().toString());
        assertTrue(host.current() instanceof ScanWatchActivity);
        // After dismissing the error, the same scan view must accept a valid code.
        error.findViewById(R.id.sure_code).performClick();
        scan(WATCH);
        assertNotNull(host.waitFor(ContactActivity.class, 5000));
    }

    /** The code typed in for a watch that has a manager: the form asks no watch phone and the request waits for a grant. */
    @Test
    public void typedCodeOfAManagedWatchSendsARequestThatWaits() {
        backend.bindWatch(MANAGER, WATCH, "小明");
        Activity bind = toScanner("13900000003");
        click(R.id.register_code);
        assertNotNull(host.waitFor(RegisterCodeActivity.class, 2000));
        type(R.id.input_code, WATCH);
        click(R.id.sure);
        assertNotNull(host.waitFor(ContactActivity.class, 5000));
        // A watch that already has a manager asks for no watch phone, so phone_ll is hidden and
        // input_phone is never typed.
        assertEquals(View.GONE, view(R.id.phone_ll).getVisibility());
        type(R.id.input_name, "小明");
        pickRelation();
        click(R.id.sure);
        assertNotNull(host.waitFor(EmpowerActivity.class, 5000));
        assertTrue(bind.isFinishing());
        // The requester is added after the manager with status 1, the status held while the
        // request waits.
        assertEquals(MANAGER + ":0*,13900000003:1", backend.links(WATCH));
        click(R.id.waitEmpower);
        // The dialog opened by waitEmpower is confirmed before start_use leads to main.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        click(R.id.start_use);
        assertNotNull(host.waitFor(MainActivity.class, 3000));
        host.current().onBackPressed();
        host.run(100);
        // Back from main ends the app: either no activity is current or the last one is finishing,
        // so no bind screen is left beneath it.
        assertTrue(host.current() == null || host.current().isFinishing());
    }

    @Test
    public void notFoundTheCodeOpensTheGuideAndSkipGoesToMain() {
        assertTrue(logIn("13900000004") instanceof BindActivity);
        click(R.id.tv_no_found_code);
        assertNotNull(host.waitFor(WebActivity.class, 3000));
        // The guide's address reaches the web screen as the url extra.
        assertEquals(WebActivity.guide, host.current().getIntent().getStringExtra("url"));
        host.current().finish();
        Activity bind = host.waitFor(BindActivity.class, 3000);
        click(R.id.skip);
        assertNotNull(host.waitFor(MainActivity.class, 3000));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void theManagerGrantsOneRequestAndRefusesAnotherAndEachRequesterLearnsTheOutcome() {
        backend.bindWatch(MANAGER, WATCH, "小明");
        // The last argument false leaves both requests ungranted, so the manager's login shows the
        // request dialog.
        backend.joinWatch("13900000005", WATCH, "妈妈", false);
        backend.joinWatch("13900000006", WATCH, "奶奶", false);
        logIn(MANAGER);
        // Row 0 holds the first request; after the grant the same row position holds the next
        // request, which is refused.
        dialogRow(R.id.apply_sure).performClick();
        host.runUntil(() -> "授权成功".equals(toast()), 5000);
        dialogRow(R.id.apply_inject).performClick();
        host.runUntil(() -> "已拒绝该申请".equals(toast()), 5000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The granted requester ends with 0 like a full member, and the refused one with 2.
        assertEquals(MANAGER + ":0*,13900000005:0,13900000006:2", backend.links(WATCH));

        switchTo("13900000005");
        // Each requester learns the outcome from a dialog shown after its login.
        assertEquals("绑定宝贝手表成功", ((TextView) dialogRow(R.id.apply_bind_title)).getText().toString());
        dialogRow(R.id.bt_bind_apply).performClick();
        host.runUntil(() -> "小明".equals(text(R.id.babyName)), 5000);
        assertEquals("小明", text(R.id.babyName));

        switchTo("13900000006");
        assertEquals("绑定手表失败", ((TextView) dialogRow(R.id.apply_bind_title)).getText().toString());
        dialogRow(R.id.bt_bind_apply).performClick();
        // Acknowledging the refusal removes the refused entry, and with no watch the baby name is
        // empty.
        host.runUntil(() -> backend.links(WATCH).equals(MANAGER + ":0*,13900000005:0"), 5000);
        assertEquals(MANAGER + ":0*,13900000005:0", backend.links(WATCH));
        assertEquals("", text(R.id.babyName));
    }

    /** A member leaves the watch alone (/unBindDevice); the manager's unbind (/managerUnbindUser) lets it go for all. */
    @Test
    public void memberAndManagerUnbindFromTheDeviceTab() {
        backend.bindWatch(MANAGER, WATCH, "小明");
        backend.joinWatch("13900000007", WATCH, "妈妈", true);
        logIn("13900000007");
        // The member's unbind leaves only the manager in the listing.
        unbind(MANAGER + ":0*");
        switchTo(MANAGER);
        // The manager's unbind empties the listing.
        unbind("");
    }

    /** Logs in with no watch and opens the scanner from the bind screen, allowing the camera; returns the bind screen. */
    private Activity toScanner(String phone) {
        Activity bind = logIn(phone);
        assertTrue(bind instanceof BindActivity);
        click(R.id.bt_start_bind_watch);
        allow();
        assertNotNull(host.waitFor(ScanWatchActivity.class, 2000));
        return bind;
    }

    /** The camera decodes a QR code: the decoder hands its result to the scan view, as on a device. */
    private void scan(String code) {
        DecoratedBarcodeView view = view(R.id.barcode_view);
        // resultCallback is the private handler of the inner BarcodeView, read by reflection; the
        // zxing_decode_succeeded message carrying a QR BarcodeResult is what a successful decode
        // delivers.
        Handler.Callback decoded = ReflectionHelpers.getField(view.getBarcodeView(), "resultCallback");
        decoded.handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)));
        // 50 ms lets the scan screen act on the result.
        host.run(50);
    }

    private void pickRelation() {
        click(R.id.input_relation);
        assertNotNull(host.waitFor(RelativeActivity.class, 2000));
        RecyclerView list = view(R.id.recyclerView);
        // Measure and layout first so that row holders exist; row 1 is the relation taken in every
        // bind here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(host.waitFor(ContactActivity.class, 2000));
    }

    /** A view of the single row of the request dialog the tab shows. */
    private View dialogRow(int id) {
        // dialogWith waits for a showing dialog that has a recycler view, which is then laid out
        // so its first holder exists.
        RecyclerView rows = dialogWith(R.id.recyclerView).findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private Dialog dialogWith(int id) {
        // Polls until the newest dialog is showing and contains the view; the latest dialog is
        // returned after the wait whether or not the condition held.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000);
        return ShadowDialog.getLatestDialog();
    }

    private void switchTo(String phone) {
        // Logout sits on the user tab, so that tab is opened first.
        click(R.id.tab_user);
        click(R.id.btn_logout);
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
        logIn(phone);
    }

    private void unbind(String linksAfter) {
        click(R.id.tab_device);
        // The device tab acts once its banner adapter exists and has at least one page, which
        // shows the watch data has loaded.
        host.runUntil(() -> {
            PagerAdapter children = this.<ViewPager>view(R.id.banner).getAdapter();
            return children != null && children.getCount() > 0;
        }, 5000);
        click(R.id.unbind_device);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unbind_sure).performClick();
        // Polls the backend for the expected listing, then asserts it, so a timeout reports the
        // actual string.
        host.runUntil(() -> backend.links(WATCH).equals(linksAfter), 5000);
        assertEquals(linksAfter, backend.links(WATCH));
        assertEquals("解绑成功", toast());
    }
}

/*
 * Checks the user tab. It covers the user's name and avatar, each menu entry opening its screen,
 * the charge entry that follows the backend's recharge setting, and logout back to login. A second
 * test has the bind check answer 200 without data, visits every tab, and expects no crash recorded
 * in any of the four tab fragments. open() clicks an entry, waits for the screen, returns to
 * MainActivity, and hands back the opened activity for further checks.
 */
package com.elmetra.kids.main;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AccountActivity;
import com.elmetra.kids.activity.ActivationActivity;
import com.elmetra.kids.activity.ChargeActivity;
import com.elmetra.kids.activity.CouponActivity;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.ServiceActivity;
import com.elmetra.kids.activity.UserInfoActivity;
import com.elmetra.kids.activity.WebActivity;
import com.elmetra.kids.fragment.ChatListFragment;
import com.elmetra.kids.fragment.ManagerDeviceFragment;
import com.elmetra.kids.fragment.MapFragment;
import com.elmetra.kids.fragment.UserCenterFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class UserCenterTest extends AppTest {

    @Test
    public void userCentreShowsTheUserAndOpensEachEntry() {
        logInWithWatch("13800000001", "860000000000001");
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        click(R.id.tab_user);
        // The name and avatar arrive asynchronously, so both are polled in one condition.
        assertTrue(host.runUntil(() -> "用户0001".contentEquals(this.<TextView>tab(4, R.id.tv_username).getText())
                && this.<ImageView>tab(4, R.id.iv_header).getDrawable() != null, 5000));

        open(R.id.ll_my_account, AccountActivity.class);
        open(R.id.ll_my_coupon, CouponActivity.class);
        open(R.id.ll_service, ServiceActivity.class);
        open(R.id.user, UserInfoActivity.class);
        // The charge centre entry must pass WebActivity.chargeCenter as its "url" extra.
        assertEquals(WebActivity.chargeCenter, open(R.id.ll_charge_center, WebActivity.class).getIntent().getStringExtra("url"));
        // the platform's charge setting picks the screen; without one the last choice stands
        backend.rechargeSetting(1);
        open(R.id.ll_charge, ActivationActivity.class);
        // Setting 0 after 1 still opens ActivationActivity, while setting 2 switches to
        // ChargeActivity.
        backend.rechargeSetting(0);
        open(R.id.ll_charge, ActivationActivity.class);
        backend.rechargeSetting(2);
        open(R.id.ll_charge, ChargeActivity.class);

        tab(4, R.id.btn_logout).performClick();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
    }

    @Test
    public void aBindCheckAnsweredWithoutDataBreaksNoTab() {
        backend.answer("/checkBinds", 200, null);
        logInWithWatch("13800000001", "860000000000001");
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        for (int tab : new int[]{R.id.tab_device, R.id.tab_chat, R.id.tab_user, R.id.tab_map}) {
            click(tab);
            // Each tab gets a second of looper time so its load and reply are handled before the
            // next switch.
            host.run(1000);
        }
        List<String> crashes = new ArrayList<>();
        for (Class<?> c : new Class<?>[]{MapFragment.class, ManagerDeviceFragment.class, ChatListFragment.class, UserCenterFragment.class}) {
            // Crashes from all four fragments are gathered so that one assert reports every one
            // found.
            crashes.addAll(crashesIn(c));
        }
        assertEquals("[]", crashes.toString());
    }

    private Activity open(int entry, Class<? extends Activity> screen) {
        tab(4, entry).performClick();
        Activity a = host.waitFor(screen, 5000);
        assertNotNull(a);
        // Going back first keeps the next tab(4, …) lookup on the main screen.
        back(MainActivity.class);
        return a;
    }
}

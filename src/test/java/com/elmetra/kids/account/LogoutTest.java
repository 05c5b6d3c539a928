/*
 * Logs out from the user centre and checks that each part of the session is torn down: token,
 * stored user data, IM user, both database managers and the backend's app links. A cold start
 * afterwards must then reach login.
 */
package com.elmetra.kids.account;

import android.content.Intent;
import android.widget.TextView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.SplashActivity;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.utils.Global;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import host.Host;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LogoutTest extends AppTest {

    @Test
    public void logoutFromTheUserCentreEndsTheSession() {
        logInWithWatch("13900000011", "860000000000001");
        // Waiting for one app link first means the later count of zero shows that logout removed
        // it.
        host.runUntil(() -> backend.appLinks() == 1, 5000);
        click(R.id.tab_user);
        // The user reads the user centre before tapping logout: its user-info replies (asked on show) have arrived.
        host.runUntil(() -> this.<TextView>tab(4, R.id.tv_username).length() > 0, 5000);
        // The extra fixed pause lets further user-centre replies land before logout is tapped.
        host.run(1500);
        click(R.id.btn_logout);
        assertLoggedOut();
    }

    private void assertLoggedOut() {
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
        host.runUntil(() -> Global.getToken().isEmpty() && backend.appLinks() == 0, 5000);
        assertEquals("", Global.getToken());
        assertNull(Global.getUserdata());
        assertNull(RongIM.getInstance().getCurrentUserId());
        // Both database managers are read by reflection: the IM one's helper field and the app
        // one's static instance must be null.
        assertNull(ReflectionHelpers.getField(DbManager.getInstance(GlobalApplication.getInstance()), "helper"));
        assertNull(ReflectionHelpers.getStaticField(com.elmetra.kids.db.DbManager.class, "dbManager"));
        // Three more seconds, then the count is checked again, so an app link made again after
        // logout fails the test.
        host.run(3000);
        assertEquals(0, backend.appLinks());
        Host restarted = new Host();
        restarted.launch(SplashActivity.class, new Intent());
        assertNotNull(restarted.waitFor(LoginActivity.class, 5000));
    }
}

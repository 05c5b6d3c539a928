/*
 * Login tests run the phone-and-code flow through AppTest's helpers and its backend. They check
 * where a login lands: the bind screen without a watch, main with one. They check the session it
 * leaves in Global and the IM client. They also check how the login screen refuses bad input,
 * counts down its code button and opens its two terms pages in the web screen.
 */
package com.elmetra.kids.account;

import android.app.Activity;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.BindActivity;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.WebActivity;
import com.elmetra.kids.utils.Global;

import org.junit.Test;

import java.time.Duration;

import io.rong.imkit.RongIM;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void firstLoginWithoutWatchStoresTheSessionAndOpensBindWatch() {
        Activity next = logIn("13900000002");
        assertTrue(next instanceof BindActivity);
        // The bind screen must be opened with the boolean extra "is" set true; the default of
        // false makes a missing extra fail.
        assertTrue(next.getIntent().getBooleanExtra("is", false));
        assertFalse(Global.getToken().isEmpty());
        assertEquals("13900000002", Global.getUserdata().getMobile());
        assertNotNull(RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void loginWithWatchOpensMainAndLeavesNoLoginBeneath() {
        Activity main = logInWithWatch("13900000003", "860000000000001");
        assertTrue(main instanceof MainActivity);
        // Passes only if backing out of main does not uncover the login screen.
        main.onBackPressed();
        host.run(300);
        assertFalse(host.current() instanceof LoginActivity);
    }

    /** Even with an earlier session's token still stored, a wrong code logs nobody in. */
    @Test
    public void wrongCodeShowsTheServersMessage() {
        logIn("13900000004");
        ARouter.getInstance().build("/app/login").navigation();
        assertNotNull(host.waitFor(LoginActivity.class, 3000));
        type(R.id.et_phone, "13900000004");
        click(R.id.btn_get_message);
        host.runUntil(() -> backend.lastCode("13900000004") != null, 5000);
        // Appending a digit to the code the backend issued makes it wrong by construction, e.g.
        // 123456 becomes 1234560.
        type(R.id.et_message, backend.lastCode("13900000004") + "0");
        click(R.id.btn_login);
        // A fixed run gives the login request time to answer before the toast is read.
        host.run(1500);
        assertEquals("验证码错误", toast());
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void rejectedInputsTheCountdownAndTheTermsLinks() {
        startApp();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
        // Seven digits are too few for a phone number, so the code request is refused with a
        // toast.
        type(R.id.et_phone, "1380000");
        click(R.id.btn_get_message);
        assertEquals("请输入正确的手机号", toast());
        type(R.id.et_phone, "13900000005");
        click(R.id.btn_login);
        assertEquals("验证码不能为空", toast());

        Button getCode = view(R.id.btn_get_message);
        click(R.id.btn_get_message);
        // The countdown starts only after the code request is answered, so the test waits for the
        // button to be disabled.
        host.runUntil(() -> !getCode.isEnabled(), 5000);
        assertTrue(getCode.getText().toString().endsWith("S重新获取"));
        // Idling the main looper through 61 seconds of virtual time lets the countdown run out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("再次获取", getCode.getText().toString());

        click(R.id.user);
        assertNotNull(host.waitFor(WebActivity.class, 3000));
        assertEquals("用户服务协议", text(R.id.title));
        // img_left returns from the web screen to login before the privacy link is tried.
        click(R.id.img_left);
        assertNotNull(host.waitFor(LoginActivity.class, 3000));
        click(R.id.priv);
        assertNotNull(host.waitFor(WebActivity.class, 3000));
        assertEquals("隐私政策", text(R.id.title));
    }
}

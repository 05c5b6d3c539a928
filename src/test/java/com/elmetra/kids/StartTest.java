/*
 * Drives the app from cold starts through the test host and checks which screen each
 * stored-session state leads to. No token lands on login. A live token is replaced by a new one on
 * a fresh launch that reaches main. An expired token is emptied before login shows.
 */
package com.elmetra.kids;

import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.utils.Global;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTest {

    @Test
    public void withoutTokenTheAppComesToLogin() {
        startApp();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
    }

    @Test
    public void storedTokenIsRefreshedAndMainOpens() {
        logIn("13800000001");
        String token = Global.getToken();
        Host restarted = new Host();
        restarted.launch(com.elmetra.kids.activity.SplashActivity.class, new android.content.Intent());
        assertNotNull(restarted.waitFor(MainActivity.class, 8000));
        // The relaunch must have swapped the stored token for a new one, not kept the one from
        // logIn.
        assertNotEquals(token, Global.getToken());
    }

    @Test
    public void expiredTokenIsClearedAndLoginOpens() {
        Global.setToken("0123456789abcdef-expired");
        startApp();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
        assertEquals("", Global.getToken());
    }
}

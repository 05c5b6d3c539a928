package com.elmetra.kids;

import android.content.Intent;

import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void noTokenGoesToLogin() {
        Host host = new Host();
        host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
    }
}

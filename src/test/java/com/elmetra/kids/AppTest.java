package com.elmetra.kids;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import host.Host;

import static org.junit.Assert.assertNotNull;

/**
 * Base of the app's tests: each test runs the app from its launcher, against a fresh backend replacement, with the
 * host following the screens it opens. Each test class runs in its own JVM, as a fresh app process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;
    protected final Host host = new Host();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the app as the launcher does. */
    protected Activity startApp() {
        return host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app and logs in on its login screen with the code the backend texted; returns the next screen. */
    protected Activity logIn(String phone) {
        startApp();
        assertNotNull(host.waitFor(LoginActivity.class, 5000));
        type(R.id.et_phone, phone);
        click(R.id.btn_get_message);
        host.runUntil(() -> backend.lastCode(phone) != null, 5000);
        type(R.id.et_message, backend.lastCode(phone));
        click(R.id.btn_login);
        host.runUntil(() -> !(host.current() instanceof LoginActivity), 10000);
        return host.current();
    }

    /** Logs in as the manager of a watch bound earlier (device id = code); returns the next screen. */
    protected Activity logInWithWatch(String phone, String code) {
        backend.bindWatch(phone, code, "小明");
        return logIn(phone);
    }

    protected <T extends View> T view(int id) {
        T v = host.current().findViewById(id);
        assertNotNull("no view " + host.current().getResources().getResourceEntryName(id), v);
        return v;
    }

    protected void click(int id) {
        view(id).performClick();
        host.run(50);
    }

    protected void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    protected String toast() {
        host.run(50);
        return ShadowToast.getTextOfLatestToast();
    }
}

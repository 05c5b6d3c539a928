package com.elmetra.kids;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import host.Host;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
        // ARouter inits once per JVM: its default context must be this test's application, not the first one's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        // So is LocalBroadcastManager: drop the receivers of the last test's screens, which are still alive.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the app as the launcher does. */
    protected Activity startApp() {
        return host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app (unless on its login screen already, e.g. after a logout) and logs in on its login screen with
     *  the code the backend texted; returns the next screen. */
    protected Activity logIn(String phone) {
        if (!(host.current() instanceof LoginActivity)) startApp();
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

    /** Logs in as the manager of watch 860000000000001 and shows the device manager tab once it lists the watches. */
    protected void openDeviceTab() {
        logInWithWatch("13800000001", "860000000000001");
        click(R.id.tab_device);
        host.runUntil(() -> {
            PagerAdapter children = this.<ViewPager>view(R.id.banner).getAdapter();
            return children != null && children.getCount() > 0;
        }, 5000);
    }

    protected <T extends View> T view(int id) {
        T v = host.current().findViewById(id);
        assertNotNull("no view " + host.current().getResources().getResourceEntryName(id), v);
        return v;
    }

    protected String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /** A view on a tab of the main screen (0 map, 1 devices, 2 chat, 3 community, 4 user centre): ids repeat across tabs. */
    protected <T extends View> T tab(int index, int id) {
        Fragment f = ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentByTag("tab" + index);
        return f.getView().findViewById(id);
    }

    /** Leaves the current screen as the back key would and waits for the given one below. */
    protected <T extends Activity> T back(Class<T> below) {
        host.current().finish();
        T a = host.waitFor(below, 5000);
        assertNotNull(a);
        return a;
    }

    protected void click(int id) {
        view(id).performClick();
        host.run(50);
    }

    protected void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    /** The user allows the permissions the current screen asked for last, in the system's dialog. */
    protected void allow() {
        Activity a = host.current();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        host.run(50);
    }

    /** The exceptions that the given class's reply handlers threw: the app's RxJava error handler logs them in place of
     *  the crash. */
    protected List<String> crashesIn(Class<?> cls) {
        List<String> crashes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GlobalApplication")) {
            for (StackTraceElement e : item.throwable == null ? new StackTraceElement[0] : item.throwable.getStackTrace()) {
                if (e.getClassName().startsWith(cls.getName())) {
                    crashes.add(item.throwable + " at " + e);
                    break;
                }
            }
        }
        return crashes;
    }

    /** The latest toast's text: set on the toast, or (blankj ToastUtils) on its view's message. */
    protected String toast() {
        host.run(50);
        Toast t = ShadowToast.getLatestToast();
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && t != null && t.getView() != null) {
            TextView message = t.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }
}

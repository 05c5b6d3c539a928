/*
 * Robolectric tests that drive the app through broadcasts and WatchTest's parent fake backend. One
 * test sends two push broadcasts addressed to the app's own package. It expects one posted
 * notification and checks the other message through a static field on its receiver. The other test
 * turns the backend link off and on around login and a refresh, and expects the backend to count
 * one user link after each recovery.
 */
package com.elmetra.kids.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.MainActivity;

import org.android.agoo.mezu.MeizuPushReceiver;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    /** The manifest's receivers take the channels' broadcasts: Huawei's goes on to PushMessage4g, which posts it. */
    @Test
    public void pushBroadcastsReachTheAppsReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers; the text travels as UTF-8 bytes
        // under pushMsg, and the posted notification is compared with the same string, so it must
        // come out decoded.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("pushMsg", "宝贝已到家".getBytes(StandardCharsets.UTF_8)).putExtra("title", "到家提醒"));
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", "低电量提醒"));
        // Broadcasts are delivered on the main looper; idling it runs both receivers before the
        // notification manager is read.
        shadowOf(getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only one of the two broadcasts is expected to post a notification; the other is checked
        // through the receiver's lastMessage field instead.
        assertEquals(1, posted.size());
        assertEquals("宝贝已到家", shadowOf(posted.get(0)).getContentText());
        assertEquals("低电量提醒", MeizuPushReceiver.lastMessage);
    }

    /** The watch server is down at login and again after the link is up: the app goes on, and links when it is back. */
    @Test
    public void theLinkComesBackWhenTheWatchServerDoes() {
        // With the link down before login, the main screen must still open and show the child's
        // name.
        backend.linkDown(true);
        logInWithWatch("13800000001", "860000000000001");
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        host.runUntil(() -> "小明".equals(((TextView) tab(0, R.id.babyName)).getText().toString()), 5000);
        backend.linkDown(false);
        tab(0, R.id.frush).performClick();
        // Once the link is back, the refresh tap must give the toast and leave the backend with
        // exactly one user link.
        assertTrue(host.runUntil(() -> "获取定位成功".equals(toast()) && backend.userLinks() == 1, 5000));
        backend.linkDown(true);
        // Two and a half seconds of simulated time pass with the link down; the final check then
        // needs the app to relink on its own without another tap, and the count must stay at one
        // rather than grow.
        host.run(2500);
        backend.linkDown(false);
        assertTrue(host.runUntil(() -> backend.userLinks() == 1, 5000));
    }
}

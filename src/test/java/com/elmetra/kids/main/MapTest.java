/*
 * Exercises the map tab of MainActivity against the fake backend. It covers location and battery
 * pushes from a watch, choosing a child in the avatar pop-up, and manual refresh with its success,
 * refusal and timeout toasts. It also covers reloads triggered by the "mapUpdateAction" broadcast
 * or by showing the tab again, the bind offer when no watch exists, and errors that must leave the
 * map intact. home() binds two children and waits until the first is shown with its marker,
 * battery and push link. The private helpers read the map's views through tab(0, …).
 */
package com.elmetra.kids.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AreaActivity;
import com.elmetra.kids.activity.BindActivity;
import com.elmetra.kids.activity.EnableTraceActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.MessageActivity;
import com.elmetra.kids.activity.ScanWatchActivity;
import com.elmetra.kids.fragment.MapFragment;
import com.elmetra.kids.net.service.IWatchService;
import com.elmetra.kids.net.service.WatchBasicService;
import com.elmetra.kids.utils.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTest {

    static final String PHONE = "13800000001", A = "860000000000001", B = "860000000000002";

    @Test
    public void mapShowsTheChildFollowsItsWatchAndOpensItsScreens() {
        home();
        backend.pushLocation(A, 22.61, 114.11, 55, 10);
        // The marker moves to the pushed latitude, and the battery view's private power field
        // takes the pushed 55.
        assertTrue(host.runUntil(() -> marker() != null && marker().latitude == 22.61, 5000));
        assertEquals(55, (int) ReflectionHelpers.getField(at(R.id.battery), "power"));

        // Position 1 is 小红, the second watch bound in home().
        choose(1);
        assertEquals("小红", name());
        at(R.id.frush).performClick();
        assertEquals("获取定位成功", waitToast());

        // The push is for A while B is chosen, so the battery must stay at 80 rather than take 33.
        backend.pushLocation(A, 22.62, 114.12, 33, 10);   // the other watch's report leaves 小红's battery alone
        backend.pushChat(A, "在吗");   // a chat message marks the chat tab until it is opened
        assertTrue(host.runUntil(() -> view(R.id.chat_dot).getVisibility() == View.VISIBLE, 5000));
        assertEquals(80, (int) ReflectionHelpers.getField(at(R.id.battery), "power"));
        click(R.id.tab_chat);
        // Opening the chat tab clears the dot that the pushed chat message set.
        assertEquals(View.GONE, view(R.id.chat_dot).getVisibility());
        click(R.id.tab_map);

        at(R.id.img_left).performClick();
        assertNotNull(host.waitFor(MessageActivity.class, 5000));
        back(MainActivity.class);
        at(R.id.area).performClick();
        assertNotNull(host.waitFor(AreaActivity.class, 5000));
        back(MainActivity.class);
        at(R.id.trace).performClick();
        assertNotNull(host.waitFor(EnableTraceActivity.class, 5000));
    }

    @Test
    public void refreshSaysWhenTheWatchRefusesOrDoesNotAnswer() {
        home();
        // refuse(true) makes the watch decline, which gives the failure toast. silent(true) later
        // makes it give no answer at all, so the test waits up to 12 seconds for the timeout
        // toast.
        backend.refuse(true);
        at(R.id.frush).performClick();
        assertEquals("获取定位失败", waitToast());
        backend.refuse(false);
        backend.silent(true);
        at(R.id.frush).performClick();
        assertTrue(host.runUntil(() -> "获取定位超时".equals(toast()), 12000));
    }

    @Test
    public void reloadsKeepTheChosenChild() {
        home();
        choose(1);
        // A broadcast without a "position" extra must leave the current choice, 小红, in place.
        LocalBroadcastManager.getInstance(host.current()).sendBroadcast(new Intent("mapUpdateAction"));
        host.run(1000);
        assertEquals("小红", name());
        // on another phone the family unbinds the first watch and binds a third; the map reloads when shown again
        new WatchBasicService<>(IWatchService.class).method()
                .unBindDevice(Global.getUserdata().getAccount().getUser_id(), PHONE, A).blockingFirst();
        // With A gone and a third watch added, the list no longer matches the one 小红 was chosen
        // from, yet the map must still show her.
        backend.bindWatch(PHONE, "860000000000003", "小刚");
        click(R.id.tab_user);   // not the device tab: it sends its own selection by index when it loads
        click(R.id.tab_map);
        host.run(1500);
        assertEquals("小红", name());
    }

    @Test
    public void withoutWatchTheMapOffersBinding() {
        // With no watch bound, login lands on BindActivity. Skipping reaches the main screen
        // without a child.
        logIn(PHONE);
        assertNotNull(host.waitFor(BindActivity.class, 5000));
        click(R.id.skip);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        host.run(1000);
        at(R.id.frush).performClick();
        // Refresh with no watch opens a dialog whose bind button leads, after allow(), to the scan
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_bind).performClick();
        allow();
        assertNotNull(host.waitFor(ScanWatchActivity.class, 5000));
    }

    @Test
    public void anUploadModeErrorAndAnIndexPastTheListLeaveTheMapWhole() {
        // The upload-mode request fails with 500 before login, and the map must still load without
        // recording a crash.
        backend.answer("/getWatchUpload", 500, null);
        home();
        assertEquals("[]", crashesIn(MapFragment.class).toString());
        backend.bindWatch(PHONE, "860000000000003", "小刚");   // bound on another phone: the map's list is one short
        // Position 2 is past the map's two-entry list, because the third watch was bound after
        // that list loaded. The map keeps 小明 instead of failing.
        LocalBroadcastManager.getInstance(host.current()).sendBroadcast(new Intent("mapUpdateAction").putExtra("position", 2));
        host.run(1500);
        assertEquals("小明", name());
        // The pop-up's list does reach the third watch, so index 2 picks 小刚.
        choose(2);
        assertEquals("小刚", name());
    }

    /** Logs in with two watches (小明, then 小红) and waits until the map shows the first. */
    private void home() {
        backend.bindWatch(PHONE, A, "小明");
        backend.bindWatch(PHONE, B, "小红");
        logIn(PHONE);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        assertTrue(host.runUntil(() -> "小明".equals(name()) && marker() != null, 5000));
        // 22.5431 is the latitude the backend gives 小明 before any push, checked to within 1e-6.
        assertEquals(22.5431, marker().latitude, 1e-6);
        assertTrue(host.runUntil(() -> backend.userLinks() == 1, 5000));   // the watch's pushes can reach the app
        host.run(1500);   // the map loads its children on resume and again on show: both replies have arrived
        assertEquals(80, (int) ReflectionHelpers.getField(at(R.id.battery), "power"));   // each load shows 0 until its reply
    }

    /** Picks a child in the avatar's pop-up list. */
    private void choose(int position) {
        at(R.id.baby_avatar).performClick();
        RecyclerView list = shadowOf(host.current().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        // RecyclerView creates view holders only during layout, so the pop-up list is measured and
        // laid out at 480×800 by hand before a row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        host.run(1000);
    }

    private String waitToast() {
        // The reset comes first so that a toast from an earlier step is not taken as this one.
        ShadowToast.reset();
        host.runUntil(() -> toast() != null, 10000);
        return toast();
    }

    private String name() {
        return ((TextView) at(R.id.babyName)).getText().toString();
    }

    private LatLng marker() {
        List<Marker> markers = ((MapView) at(R.id.map)).getMap().getMapScreenMarkers();
        // Returns the first on-screen marker's position, or null while none is drawn, so callers
        // can poll it with runUntil.
        return markers.isEmpty() ? null : markers.get(0).getPosition();
    }

    private <T extends View> T at(int id) {
        return tab(0, id);
    }
}

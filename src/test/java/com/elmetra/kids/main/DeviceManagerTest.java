/*
 * Checks the device tab against the fake backend. The tab's ViewPager banner holds one page per
 * bound watch. One test walks every entry on the selected watch's card and asserts that each
 * opened screen receives that watch as the "baby" extra; it then covers scanning to bind and the
 * return to the map. Another unbinds first as manager, then as member, and watches the pager
 * shrink. A third feeds a device list with no data and expects an empty pager and no recorded
 * crash. devices(count) logs in and waits until the pager holds count pages, which the later steps
 * rely on.
 */
package com.elmetra.kids.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AddressBookActivity;
import com.elmetra.kids.activity.AlarmActivity;
import com.elmetra.kids.activity.BabyUserinfoActivity;
import com.elmetra.kids.activity.ClassBanActivity;
import com.elmetra.kids.activity.CloseDeviceActivity;
import com.elmetra.kids.activity.FamilyNumberActivity;
import com.elmetra.kids.activity.FindWatchActivity;
import com.elmetra.kids.activity.MainActivity;
import com.elmetra.kids.activity.MessageActivity;
import com.elmetra.kids.activity.RemoteActivity;
import com.elmetra.kids.activity.ScanWatchActivity;
import com.elmetra.kids.activity.SosActivity;
import com.elmetra.kids.activity.VoiceTutelageActivity;
import com.elmetra.kids.activity.WorkModeActivity;
import com.elmetra.kids.fragment.ManagerDeviceFragment;
import com.elmetra.kids.fragment.MapFragment;
import com.elmetra.kids.net.data.BindData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DeviceManagerTest extends AppTest {

    /**
     * PHONE is the logged-in account. A and B are the watch IDs the backend binds.
     */
    static final String PHONE = "13800000001", A = "860000000000001", B = "860000000000002";

    @Test
    public void watchesAreListedAndEachEntryOpensItsScreen() {
        backend.bindWatch(PHONE, A, "小明");
        backend.bindWatch(PHONE, B, "小红");
        ViewPager pager = devices(2);
        // Selecting page 1 makes 小红 current, so every entry below must carry watch B, not A.
        pager.setCurrentItem(1);
        assertTrue(host.runUntil(() -> "小红".contentEquals(this.<TextView>tab(0, R.id.babyName).getText()), 5000));
        // entries and screens are parallel arrays: clicking entries[i] must open screens[i], so
        // both need the same length and order.
        int[] entries = {R.id.baby_card, R.id.family_number, R.id.address_list, R.id.voice_tutelage, R.id.take_photo,
                R.id.alarm, R.id.close, R.id.work_mode, R.id.find_watch, R.id.sos, R.id.bind, R.id.img_left};
        Class<?>[] screens = {BabyUserinfoActivity.class, FamilyNumberActivity.class, AddressBookActivity.class,
                VoiceTutelageActivity.class, RemoteActivity.class, AlarmActivity.class, CloseDeviceActivity.class,
                WorkModeActivity.class, FindWatchActivity.class, SosActivity.class, ClassBanActivity.class, MessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab(1, entries[i]).performClick();
            assertNotNull(host.waitFor(screens[i].asSubclass(android.app.Activity.class), 5000));
            // For example, once page 1 is chosen, the BindData handed to FamilyNumberActivity must
            // have deviceId equal to B.
            assertEquals(B, ((BindData) host.current().getIntent().getParcelableExtra("baby")).deviceId);
            // Returning to MainActivity before the next click keeps tab(1, …) looking up views in
            // the main screen.
            back(MainActivity.class);
        }
        tab(1, R.id.img_right).performClick();
        // allow() is called between the click and the wait, before ScanWatchActivity is expected.
        allow();
        assertNotNull(host.waitFor(ScanWatchActivity.class, 5000));
        // Navigating to /app/main with index 0 must bring the map page forward, which the two
        // visibility checks confirm.
        ARouter.getInstance().build("/app/main").withInt("index", 0).navigation();   // as the bind screens do when done
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        assertTrue(tab(0, R.id.map).isShown());
        assertFalse(tab(1, R.id.banner).isShown());
    }

    @Test
    public void unbindingDropsTheWatchAsManagerOrAsMember() {
        backend.bindWatch(PHONE, A, "小明");
        // B belongs to another account. PHONE only joins it as a member through joinWatch.
        backend.bindWatch("13800000009", B, "小红");
        backend.joinWatch(PHONE, B, "妈妈", true);
        ViewPager pager = devices(2);
        unbind();
        // The first unbind removes A, where PHONE is the manager, and shows the success toast.
        assertEquals("解绑成功", toast());
        assertTrue(host.runUntil(() -> pager.getAdapter().getCount() == 1, 5000));
        // After the manager unbinds, the backend keeps no link for A at all.
        assertEquals("", backend.links(A));
        assertTrue(host.runUntil(() -> "小红".contentEquals(this.<TextView>tab(0, R.id.babyName).getText()), 5000));
        unbind();
        assertTrue(host.runUntil(() -> pager.getAdapter().getCount() == 0, 5000));
        // Unbinding as a member leaves only the owner's link, reported as "13800000009:0*".
        assertEquals("13800000009:0*", backend.links(B));
        // With no watch left, the unbind button is hidden but keeps its space: INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, tab(1, R.id.unbind_device).getVisibility());
    }

    @Test
    public void aDeviceListAnsweredWithoutDataShowsNoWatch() {
        backend.bindWatch(PHONE, A, "小明");
        ViewPager pager = devices(1);
        // The device list now answers 200 with null data. Leaving for the map and coming back
        // makes the device tab load it again.
        backend.answer("/getDevices", 200, null);
        click(R.id.tab_map);
        click(R.id.tab_device);
        assertTrue(host.runUntil(() -> pager.getAdapter().getCount() == 0, 5000));
        assertEquals(View.INVISIBLE, tab(1, R.id.unbind_device).getVisibility());
        // Both fragments must cope with the null list without any exception reaching crashesIn.
        assertEquals("[]", crashesIn(ManagerDeviceFragment.class).toString());
        assertEquals("[]", crashesIn(MapFragment.class).toString());
    }

    private ViewPager devices(int count) {
        logIn(PHONE);
        assertNotNull(host.waitFor(MainActivity.class, 5000));
        click(R.id.tab_device);
        ViewPager pager = tab(1, R.id.banner);
        // The adapter is checked for null before counting, because it may not be set when polling
        // starts.
        assertTrue(host.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count, 5000));
        return pager;
    }

    private void unbind() {
        tab(1, R.id.unbind_device).performClick();
        // Confirms in the latest dialog, then runs the looper for a second so the request and its
        // reply complete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_unbind_sure).performClick();
        host.run(1000);
    }
}

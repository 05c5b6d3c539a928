/*
 * Tests of the watch alarm screens, built on WatchTest helpers: each opens the device tab, enters
 * the alarm list, adds alarms through the add screen's hour and minute wheels and repeat choices,
 * and reads rows back from the list's adapter. The first test adds three alarms, edits one's
 * repeat days and keeps a switch change across a reopen. The second makes the backend refuse
 * commands and checks that refused or offline changes are undone and that a retried save adds one
 * alarm. The private helpers wrap the add flow, the reopen and the lookup of a row's views by
 * position.
 */
package com.elmetra.kids.watch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.AddAlarmActivity;
import com.elmetra.kids.activity.AlarmActivity;
import com.elmetra.kids.adapter.AlarmAdapter;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmTest extends WatchTest {

    @Test
    public void alarmsAreAddedEditedAndSwitchedUpToThree() {
        openDeviceTab();
        open(R.id.alarm, AlarmActivity.class);
        add(7, 30, R.id.every_time);
        assertEquals("07:30", text(0, R.id.time));
        assertEquals("每天", text(0, R.id.textView15));
        add(8, 5, R.id.one_time);
        add(9, 0, R.id.one, R.id.three);
        assertEquals(3, alarms().getData().size());
        // With three alarms listed the add button is invisible, so no fourth alarm can be started
        // from the list.
        assertEquals(View.INVISIBLE, view(R.id.img_right).getVisibility());

        // Tapping the first row opens the add screen on that alarm; choosing two more days then
        // changes its repeat text.
        row(0, R.id.content).performClick();
        assertNotNull(host.waitFor(AddAlarmActivity.class, 5000));
        click(R.id.six);
        click(R.id.seven);
        assertEquals("设置成功", send(R.id.save, 5000));
        pass(1100);
        assertNotNull(host.waitFor(AlarmActivity.class, 5000));
        host.runUntil(() -> "每个周末".equals(text(0, R.id.textView15)), 5000);
        assertEquals("每个周末", text(0, R.id.textView15));

        // The first switch is turned off; settle and reopen make the later checks read state
        // reloaded into a fresh list, not the widget that was tapped.
        switchOf(0).performClick();
        settle();
        reopen();
        assertFalse(switchOf(0).isChecked());
        assertTrue(switchOf(1).isChecked());
    }

    @Test
    public void refusedChangesArePutBackAndARetrySendsTheAlarmOnce() {
        openDeviceTab();
        open(R.id.alarm, AlarmActivity.class);
        add(7, 30, R.id.every_time);
        // From here the backend refuses commands, so the tapped switch must end up checked again.
        backend.refuse(true);
        SwitchButton first = switchOf(0);
        first.performClick();
        host.runUntil(() -> first.isChecked(), 5000);
        // Extra time after the revert checks that the switch stays checked instead of only passing
        // through that state.
        pass(1100);
        assertTrue(first.isChecked());

        click(R.id.img_right);
        assertNotNull(host.waitFor(AddAlarmActivity.class, 5000));
        // The refused save keeps the add screen open, so the next save sends the same alarm again;
        // the reopened list then holds two alarms, one more than before, not two more.
        assertEquals("手表未连接", send(R.id.save, 5000));
        pass(1100);
        backend.refuse(false);
        assertEquals("设置成功", send(R.id.save, 5000));
        pass(1100);
        assertNotNull(host.waitFor(AlarmActivity.class, 5000));
        reopen();
        assertEquals(2, alarms().getData().size());
        assertTrue(switchOf(0).isChecked());

        // a switch tapped while offline is put back, so the next change sends that alarm as it was
        ConnectivityManager net = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back right after the offline tap.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the app see no connection during the next tap.
        shadowOf(net).setActiveNetworkInfo(null);
        switchOf(0).performClick();
        shadowOf(net).setActiveNetworkInfo(online);
        assertTrue(switchOf(0).isChecked());
        // Toggling the second alarm must leave the first as it was before the offline tap: after
        // reopening, the first is still on and the second off.
        switchOf(1).performClick();
        settle();
        reopen();
        assertTrue(switchOf(0).isChecked());
        assertFalse(switchOf(1).isChecked());
    }

    /** Adds an alarm at hh:mm, repeating as the given choices (one time, every day or days of the week). */
    private void add(int hour, int min, int... repeat) {
        // Size before the add, so the wait below ends only when exactly one row has been added.
        int before = alarms().getData().size();
        click(R.id.img_right);
        assertNotNull(host.waitFor(AddAlarmActivity.class, 5000));
        // The wheel item index is the value itself: add(7, 30, ...) selects item 7 and item 30,
        // and the list then shows 07:30.
        this.<WheelView>view(R.id.hour).setCurrentItem(hour);
        this.<WheelView>view(R.id.min).setCurrentItem(min);
        for (int id : repeat) {
            click(id);
        }
        assertEquals("设置成功", send(R.id.save, 5000));
        pass(1100);
        assertNotNull(host.waitFor(AlarmActivity.class, 5000));
        // The list reloads after the add screen closes; waiting for before + 1 rows keeps the next
        // add from starting on a stale count.
        host.runUntil(() -> alarms().getData().size() == before + 1, 5000);
        pass(100);
    }

    /** Leaves the alarm list and opens it again from the device manager tab. */
    private void reopen() {
        click(R.id.img_left);
        // Gives the return from the list 200 ms of simulated time before the list is opened again.
        host.run(200);
        open(R.id.alarm, AlarmActivity.class);
        // The wait ends on any reloaded data; with no alarms it would use up its full five
        // seconds.
        host.runUntil(() -> !alarms().getData().isEmpty(), 5000);
        pass(100);
    }

    private AlarmAdapter alarms() {
        return (AlarmAdapter) this.<RecyclerView>view(R.id.recyclerView).getAdapter();
    }

    private View row(int position, int id) {
        // Finds the child view with this id inside the list row at the given position.
        return alarms().getViewByPosition(view(R.id.recyclerView), position, id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private SwitchButton switchOf(int position) {
        return (SwitchButton) row(position, R.id.switchButton2);
    }
}

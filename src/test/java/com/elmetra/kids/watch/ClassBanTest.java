/*
 * Tests of the class ban screen, whose three period slots are picked, switched and saved to the
 * watch. One test picks two ranges, saves them and reads them back after leaving and reopening. It
 * then switches the third slot off and checks that the slot returns to its add label. The other
 * test opens the ban time screen through the router with three periods and the start flag, sets an
 * evening range and checks that the ban list shows it in the third slot.
 */
package com.elmetra.kids.watch;


import com.alibaba.android.arouter.launcher.ARouter;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.BanTimeActivity;
import com.elmetra.kids.activity.ClassBanActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ClassBanTest extends WatchTest {

    @Test
    public void bansArePickedSavedToTheWatchAndReadBack() {
        openDeviceTab();
        open(R.id.bind, ClassBanActivity.class);
        click(R.id.seleteTimeTwo);
        // pickRange fills the range picker opened by the slot tap; the same text is read back
        // after reopening.
        pickRange("08:00-11:30");
        click(R.id.seleteTimeThree);
        pickRange("14:00-16:00");
        click(R.id.save);
        assertEquals("设置成功", toast("设置成功", 5000));
        reopen();
        assertEquals("08:00-11:30", text(R.id.bindTimeTwo));
        assertTrue(this.<SwitchButton>view(R.id.switchTwo).isChecked());

        // Turning the third switch off and saving clears that slot, so its text returns to the add
        // label.
        click(R.id.switchThree);
        click(R.id.save);
        host.runUntil(() -> "添加禁用时间段".equals(text(R.id.bindTimeThree)), 5000);
        reopen();
        assertEquals("08:00-11:30", text(R.id.bindTimeTwo));
        assertEquals("添加禁用时间段", text(R.id.bindTimeThree));
    }

    @Test
    public void banTimeScreenSendsItsPeriodsToTheWatch() {
        openDeviceTab();
        ClassBanActivity bans = open(R.id.bind, ClassBanActivity.class);
        // The baby parcel is taken from the ban screen's own intent, so the new screen addresses
        // the same watch; the list carries the three current periods in slot order.
        ARouter.getInstance().build("/app/bantime").withParcelable("baby", bans.getIntent().getParcelableExtra("baby"))
                .withSerializable("time", new ArrayList<>(Arrays.asList("08:00-11:30", "00:00-00:00", "00:00-00:00")))
                .withBoolean("start", true).navigation();
        assertNotNull(host.waitFor(BanTimeActivity.class, 5000));
        click(R.id.night_start);
        pickTime(20, 0);
        click(R.id.night_end);
        pickTime(21, 30);
        // The night switch is a different SwitchButton class from the ones on the ban screen, so
        // it is named in full.
        this.<com.suke.widget.SwitchButton>view(R.id.night).setChecked(true);
        pass(1000);
        click(R.id.save);
        assertEquals("设置成功", toast("设置成功", 5000));
        assertNotNull(host.waitFor(ClassBanActivity.class, 5000));
        // After saving, the app returns to the ban list, whose third slot shows the evening range
        // and whose first keeps the period passed in.
        host.runUntil(() -> "20:00-21:30".equals(text(R.id.bindTimeThree)), 5000);
        assertEquals("08:00-11:30", text(R.id.bandTimeOne));
        assertEquals("20:00-21:30", text(R.id.bindTimeThree));
    }

    private void reopen() {
        click(R.id.img_left);
        host.run(200);
        open(R.id.bind, ClassBanActivity.class);
        // Waits until the second slot no longer shows the add label, so the saved periods have
        // loaded.
        host.runUntil(() -> !"添加禁用时间段".equals(text(R.id.bindTimeTwo)), 5000);
    }
}

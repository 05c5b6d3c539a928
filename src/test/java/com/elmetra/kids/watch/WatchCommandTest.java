/*
 * Three tests, one per command screen, each also checking what the screen shows when the backend
 * refuses the command or stays silent. Work mode is saved, changed to sleep after a confirmation,
 * and read back on reopen. Find watch is checked for ringing, refusal and a silent backend. Power
 * off is checked for cancel, refusal and success.
 */
package com.elmetra.kids.watch;

import android.view.View;

import com.elmetra.kids.R;
import com.elmetra.kids.activity.CloseDeviceActivity;
import com.elmetra.kids.activity.FindWatchActivity;
import com.elmetra.kids.activity.WorkModeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Commands the app sends the watch and whose answer it only shows: work mode, find the watch, power off. */
public class WatchCommandTest extends WatchTest {

    @Test
    public void workModeIsSavedAndReadBack() {
        openDeviceTab();
        open(R.id.work_mode, WorkModeActivity.class);
        // The first mode's mark shows before anything has been saved.
        assertEquals(View.VISIBLE, view(R.id.image1).getVisibility());
        assertEquals("设置成功", send(R.id.save, 5000));
        pass(1100);
        click(R.id.sleep);
        // Choosing sleep asks for confirmation before it is selected.
        tapDialog(R.id.delete_sure);
        assertEquals("设置成功", send(R.id.save, 5000));
        pass(1100);
        click(R.id.img_left);
        // One second passes before reopening, so the screen reloads the saved mode.
        host.run(1000);
        open(R.id.work_mode, WorkModeActivity.class);
        assertEquals(View.VISIBLE, view(R.id.image3).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.image1).getVisibility());
    }

    @Test
    public void findingTheWatchRingsItOrSaysWhyNot() {
        openDeviceTab();
        open(R.id.find_watch, FindWatchActivity.class);
        assertEquals("手表正在响铃", send(R.id.find_watch, 5000));
        // The ringing result leaves a dialog, answered with bt_bind before the next tap.
        tapDialog(R.id.bt_bind);
        backend.refuse(true);
        assertEquals("手表未连接", send(R.id.find_watch, 5000));
        pass(1100);
        backend.refuse(false);
        backend.silent(true);
        // With silent on, the backend gives no reply, so the failure text comes only after a
        // longer wait, hence 12 seconds rather than 5.
        assertEquals("发送失败", send(R.id.find_watch, 12000));
    }

    @Test
    public void watchIsPoweredOffAfterConfirming() {
        openDeviceTab();
        open(R.id.close, CloseDeviceActivity.class);
        click(R.id.close_device);
        tapDialog(R.id.close_device_cancel);
        // Cancel closes the dialog without sending anything.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        backend.refuse(true);
        click(R.id.close_device);
        // The command goes out only on the confirm tap, so the refusal text is awaited from that
        // tap.
        assertEquals("手表未连接", answer(() -> tapDialog(R.id.close_device_sure), 5000));
        pass(1100);
        backend.refuse(false);
        click(R.id.close_device);
        assertEquals("关机成功", answer(() -> tapDialog(R.id.close_device_sure), 5000));
    }
}

/*
 * Tests of the step screens on a watch set up with backend.newModel. They cover the pushed step
 * count shown with its target and update time, a target changed by dragging a wheel, and a
 * counting time range saved and read back. A second test replaces the step answer with a target of
 * 0 and checks the no-update text. drag feeds a WheelView a press and a release, so the wheel
 * moves by whole rows.
 */
package com.elmetra.kids.watch;

import android.view.MotionEvent;

import com.contrarywind.view.WheelView;
import com.elmetra.kids.R;
import com.elmetra.kids.activity.PaceSettingActivity;
import com.elmetra.kids.activity.PaceTakeActivity;
import com.elmetra.kids.activity.PaceTimeSettingActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StepsTest extends WatchTest {

    private static final String WATCH = "860000000000001";

    @Test
    public void stepsTargetAndCountingTimes() {
        backend.newModel(WATCH);
        // The last argument is the step count, which the screen shows as 6000.
        backend.pushLocation(WATCH, 22.54, 114.05, 80, 6000);
        openDeviceTab();
        open(R.id.trace_take, PaceTakeActivity.class);
        host.runUntil(() -> "6000".equals(text(R.id.toDayWalk)), 5000);
        // Before any change the target reads 8000.
        assertEquals("目标步数：8000/步", text(R.id.targetWalk));
        assertTrue(text(R.id.time).matches("今日\\d\\d:\\d\\d更新"));

        click(R.id.circleView);
        assertNotNull(host.waitFor(PaceSettingActivity.class, 5000));
        assertEquals("8000", text(R.id.pace_num));
        // Dragging seven rows towards the first items lowers 8000 to 1000, so each row is 1000
        // steps.
        drag(view(R.id.step), -7);
        assertEquals("1000", text(R.id.pace_num));
        click(R.id.save);
        assertEquals("设置步数成功", toast("设置步数成功", 5000));
        assertNotNull(host.waitFor(PaceTakeActivity.class, 5000));
        host.runUntil(() -> "目标步数：1000/步".equals(text(R.id.targetWalk)), 5000);

        // twelve times the target: the percentage passes 1000
        backend.pushLocation(WATCH, 22.54, 114.05, 80, 12000);
        click(R.id.img_left);
        host.run(200);
        // The step screen is opened anew so that it loads the new count.
        open(R.id.trace_take, PaceTakeActivity.class);
        host.runUntil(() -> "12000".equals(text(R.id.toDayWalk)), 5000);
        host.run(200);
        // The update time keeps its format with the count at twelve times the target.
        assertTrue(text(R.id.time).matches("今日\\d\\d:\\d\\d更新"));

        click(R.id.tv_right);
        assertNotNull(host.waitFor(PaceTimeSettingActivity.class, 5000));
        click(R.id.time1_ll);
        pickRange("07:00-09:00");
        assertEquals("设置成功", send(R.id.save, 5000));
        pass(1100);
        click(R.id.img_left);
        // Reopening the time setting screen makes the range come from a fresh load rather than
        // from the picker.
        click(R.id.tv_right);
        assertNotNull(host.waitFor(PaceTimeSettingActivity.class, 5000));
        host.runUntil(() -> "07:00-09:00".equals(text(R.id.time1)), 5000);
        assertEquals("07:00-09:00", text(R.id.time1));
    }

    @Test
    public void aWatchWithNoTargetYetShowsItsSteps() {
        // The answer gives a target of 0 and one history entry; the screen then shows its
        // no-update text instead of a time.
        backend.answer("/getWatchWalk", 200, Map.of("toDayWalk", 500, "targetWalk", 0, "time", "",
                "watchWalk", List.of(Map.of("step", "500", "upload_time", "2026-01-01"))));
        openDeviceTab();
        open(R.id.trace_take, PaceTakeActivity.class);
        host.runUntil(() -> "500".equals(text(R.id.toDayWalk)), 5000);
        host.run(200);
        assertEquals("今日暂无更新数据", text(R.id.time));
    }

    /** Drags the wheel by whole rows (negative: towards its first items) and lifts the finger. */
    private void drag(WheelView wheel, int rows) {
        // One row is 36 dp in pixels: at density 2 a row is 72 px, so rows = -7 releases 504 px
        // below the press at y 400.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        // Press and release share event time 0, so the wheel sees no elapsed time between them.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400 - rows * row, 0));
    }
}

package com.elmetra.kids.watch;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.elmetra.kids.AppTest;
import com.elmetra.kids.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the watch settings screens, which the device manager tab opens with the child's watch. */
abstract class WatchTest extends AppTest {

    /** Taps a button of the device manager tab and returns the screen it opens. */
    <T extends Activity> T open(int button, Class<T> screen) {
        click(button);
        T shown = host.waitFor(screen, 5000);
        assertNotNull(shown);
        return shown;
    }

    /** Lets the app's clock run (its delayed posts, e.g. result dialogs closing after 1 s). */
    void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        host.run(50);
    }

    /** Taps a view that sends a command to the watch; returns the text of the result dialog it then shows. */
    String send(int id, long ms) {
        return answer(() -> click(id), ms);
    }

    /** Does what sends a command to the watch; returns the text of the result dialog the app then shows. */
    String answer(Runnable action, long ms) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != before && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null, ms);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Waits until the dialog on top is closed (e.g. the loading one, when a reply shows no result dialog). */
    void settle() {
        host.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        pass(100);
    }

    /** In the time-range dialog on top, picks start and end ("HH:mm-HH:mm") and confirms. */
    void pickRange(String range) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.start_hour, R.id.start_min, R.id.end_hour, R.id.end_min};
        for (int i = 0; i < 4; i++) {
            ((WheelView) d.findViewById(wheels[i])).setCurrentItem(Integer.parseInt(range.substring(i * 3, i * 3 + 2)));
        }
        tapDialog(R.id.complete);
    }

    /** In the time picker on top, picks hour and minute and confirms. */
    void pickTime(int hour, int min) {
        List<View> wheels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof WheelView);
        ((WheelView) wheels.get(0)).setCurrentItem(hour);
        ((WheelView) wheels.get(1)).setCurrentItem(min);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()))
                .get(0).performClick();
        host.run(50);
    }

    /** Waits for a toast with this text; returns the latest toast's text. */
    String toast(String expected, long ms) {
        host.runUntil(() -> expected.equals(toast()), ms);
        return toast();
    }

    static List<View> find(View v, Predicate<View> p) {
        List<View> found = new ArrayList<>();
        if (p.test(v)) found.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) v).getChildAt(i), p));
        }
        return found;
    }

    private static String text(View v) {
        List<View> texts = find(v, t -> t instanceof TextView && ((TextView) t).length() > 0);
        return texts.isEmpty() ? null : ((TextView) texts.get(0)).getText().toString();
    }

    /** Taps a view of the dialog on top. */
    void tapDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        host.run(50);
    }
}

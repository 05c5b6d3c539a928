package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android plays on a device: it starts the activities the app asks for, keeps the back
 * stack, hands results back to the caller, and lets the main looper and the clock run.
 */
public final class Host {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    /** Starts an activity as the launcher would. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        stack.push(c);
        requestCodes.push(-1);
        return c.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Idles the main looper and follows started and finished activities, until cond holds or time runs out. */
    public boolean runUntil(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (cond.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs for a while with no condition (lets timers and replies arrive). */
    public void run(long ms) {
        runUntil(() -> false, ms);
    }

    public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
        runUntil(() -> cls.isInstance(current()), timeoutMs);
        return cls.isInstance(current()) ? cls.cast(current()) : null;
    }

    private long clock = System.currentTimeMillis();

    private void step() {
        long now = System.currentTimeMillis();   // the device's clock runs with real time
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - clock));
        clock = now;
        ShadowApplication instrumentation = shadowOf(RuntimeEnvironment.getApplication());
        ShadowActivity.IntentForResult next;
        while ((next = instrumentation.getNextStartedActivityForResult()) != null) {
            instrumentation.getNextStartedActivity();
            if (next.intent.getComponent() != null) {   // else an outside app (dialer, browser, payment app)
                start(next.intent, next.requestCode);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            int requestCode = requestCodes.pop();
            done.pause();
            if (!stack.isEmpty()) {
                Activity caller = stack.peek().get();
                if (requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(done.get());
                    ReflectionHelpers.callInstanceMethod(Activity.class, caller, "onActivityResult",
                            ClassParameter.from(int.class, requestCode),
                            ClassParameter.from(int.class, shadow.getResultCode()),
                            ClassParameter.from(Intent.class, shadow.getResultIntent()));
                }
                stack.peek().restart().resume();
            }
            done.stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One that finished below the top (the splash under login) leaves the task too; it is stopped already.
        Iterator<ActivityController<? extends Activity>> below = stack.iterator();
        Iterator<Integer> codes = requestCodes.iterator();
        while (below.hasNext()) {
            ActivityController<? extends Activity> c = below.next();
            codes.next();
            if (c != stack.peek() && c.get().isFinishing()) {
                below.remove();
                codes.remove();
                c.destroy();
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (singleTask(intent) && stack.stream().anyMatch(cls::isInstance)) {
            while (!cls.isInstance(stack.peek().get())) {   // the task is cleared down to the existing one
                requestCodes.pop();
                stack.pop().pause().stop().destroy();
            }
            stack.peek().newIntent(intent).resume();
            return;
        }
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null) previous.pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.push(requestCode);
        if (previous != null) previous.stop();
    }

    private static boolean singleTask(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) return true;
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

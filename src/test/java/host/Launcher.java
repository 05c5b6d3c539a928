package host;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elmetra.kids.R;
import com.elmetra.kids.activity.LoginActivity;
import com.elmetra.kids.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * Starts the app as Android would, on Robolectric, against the backend replacement: the launcher activity of the
 * manifest, then each screen the app goes to, printed with its title. Not part of the test run; the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            Host host = new Host();
            host.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            Activity shown = null;
            String phone = System.getProperty("launcher.phone");   // a user who logs in with the texted code
            long end = System.currentTimeMillis() + Long.getLong("launcher.seconds", 10) * 1000;
            while (System.currentTimeMillis() < end) {
                if (host.current() != shown) {
                    shown = host.current();
                    System.out.println("screen: " + describe(shown));
                    if (shown instanceof LoginActivity && phone != null) {
                        logIn(host, backend, phone);
                    }
                }
                host.run(200);
            }
        } finally {
            backend.stop();
        }
    }

    private static void logIn(Host host, Backend backend, String phone) {
        Activity login = host.current();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_get_message).performClick();
        host.runUntil(() -> backend.lastCode(phone) != null, 5000);
        System.out.println("texted code: " + backend.lastCode(phone));
        ((TextView) login.findViewById(R.id.et_message)).setText(backend.lastCode(phone));
        login.findViewById(R.id.btn_login).performClick();
    }

    static String describe(Activity activity) {
        if (activity == null) return "(none)";
        TextView title = activity.findViewById(R.id.title);
        return activity.getClass().getSimpleName() + (title != null ? " \"" + title.getText() + "\"" : "");
    }
}

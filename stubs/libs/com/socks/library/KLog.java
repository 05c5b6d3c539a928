// Stand-in for KLog (not on Maven Central): only the members this app calls.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/** Logs at ASSERT level under the caller's class name, or under the given tag. */
public final class KLog {
    private KLog() {
    }

    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void a(Object msg) {
        Log.println(Log.ASSERT, callerTag(), String.valueOf(msg));
    }

    public static void a(String tag, Object... objects) {
        Log.println(Log.ASSERT, tag, objects.length == 1 ? String.valueOf(objects[0]) : Arrays.toString(objects));
    }

    /** Logs a JSON object or array indented; other text is logged as it is. */
    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON after all: logged as it is
        }
        Log.println(Log.DEBUG, callerTag(), text);
    }
}

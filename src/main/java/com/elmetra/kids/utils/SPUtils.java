/*
 * Keeps the app's settings in the application's private "basic" preferences file, so callers never
 * pass a context. Plain values go straight through SharedPreferences. The ICCID history is kept
 * under the "iccid" key as a JSON array, which MAPPER writes and reads back. Every write uses
 * apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package com.elmetra.kids.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.net.data.IccidData;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored settings. The key-only methods use the "basic" file, the one LoginActivity writes the
 * token to; objects are kept there as JSON.
 */
public class SPUtils {

    private static final String NAME = "basic";
    /**
     * Unknown JSON properties are ignored, so stored records that carry fields IccidData lacks
     * still read back.
     */
    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static SharedPreferences getSP(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application object as the context, so it must already exist before any method here
     * is called.
     */
    static SharedPreferences sp() {
        return getSP(GlobalApplication.getInstance(), NAME);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInteger(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * The stored ICCID history, most recent first; empty when none is stored or it cannot be read.
     */
    public static List<IccidData> getIcci() {
        // A missing key and a JSON text that fails to parse both end in a new empty list, so the
        // caller may add to it.
        String json = sp().getString("iccid", null);
        if (json != null) {
            try {
                return MAPPER.readValue(json, new TypeReference<List<IccidData>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    public static void putIccid(List<IccidData> iccids) {
        try {
            // If serializing fails, nothing is written and the previously stored list stays.
            sp().edit().putString("iccid", MAPPER.writeValueAsString(iccids)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

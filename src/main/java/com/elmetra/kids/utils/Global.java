/*
 * Signed-in state in static fields: the token and IM token go straight to preferences through
 * SPUtils, while the user data is cached in memory and stored as Jackson JSON.
 */
package com.elmetra.kids.utils;

import com.elmetra.kids.net.data.CardAuth;
import com.elmetra.kids.net.data.UserData;

/**
 * The signed-in state. The token, the IM token and the user data are kept in the "basic"
 * preferences, so they outlive the process; setting null or "" clears them.
 */
public class Global {

    /**
     * isFirstDialog and cardAuth live only in memory and reset when the process restarts.
     */
    public static boolean isFirstDialog = true;
    public static CardAuth cardAuth;
    private static UserData userdata;

    public static String getToken() {
        return SPUtils.getString("token", "");
    }

    public static void setToken(String token) {
        SPUtils.sp().edit().putString("token", token).apply();
    }

    public static String getRongToken() {
        return SPUtils.getString("rong_token", "");
    }

    public static void setRongToken(String rongToken) {
        SPUtils.sp().edit().putString("rong_token", rongToken).apply();
    }

    public static UserData getUserdata() {
        if (userdata == null) {
            // Read lazily on first use; if the JSON fails to parse, userdata stays null and the
            // next call tries again.
            String json = SPUtils.getString("userdata", null);
            if (json != null) {
                try {
                    userdata = SPUtils.MAPPER.readValue(json, UserData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userdata;
    }

    public static void setUserdata(UserData data) {
        // The memory copy is set first, so it holds even if serialising fails; a failed or null
        // serialisation then stores null under "userdata".
        userdata = data;
        String json = null;
        try {
            json = data == null ? null : SPUtils.MAPPER.writeValueAsString(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUtils.sp().edit().putString("userdata", json).apply();
    }
}

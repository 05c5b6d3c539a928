/*
 * Saves a UserCacheInfo into a private preferences file, one string key per field; this class only
 * writes them.
 */
package com.elmetra.kids.im.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.elmetra.kids.im.model.UserCacheInfo;

/**
 * Keeps the signed-in user's IM details in the "im_user_cache" preferences file.
 */
public class UserCache {
    private static final String SP_NAME = "im_user_cache";
    private final SharedPreferences sp;

    public UserCache(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void saveUserCache(UserCacheInfo info) {
        // All six keys go in one edit; apply() updates memory at once and writes to disk in the
        // background, and a null field removes its key.
        sp.edit()
                .putString("id", info.getId())
                .putString("login_token", info.getLoginToken())
                .putString("name", info.getName())
                .putString("portrait_uri", info.getPortraitUri())
                .putString("phone_number", info.getPhoneNumber())
                .putString("region", info.getRegion())
                .apply();
    }
}

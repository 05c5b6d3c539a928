// Stand-in for RongCloud IMKit's user-info cache (not on Maven Central): an in-memory map by user id.
package io.rong.imkit.userInfoCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The cached info, or null when the user is unknown.
     */
    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : cache.get(userId);
    }

    public void setUserInfo(UserInfo info) {
        cache.put(info.getUserId(), info);
    }

    public void clear() {
        cache.clear();
    }
}

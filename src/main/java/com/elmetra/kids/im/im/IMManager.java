package com.elmetra.kids.im.im;

import android.net.Uri;

import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.controller.SchedulesTransformer;
import com.elmetra.kids.data.HttpResult;
import com.elmetra.kids.im.common.ResultCallback;
import com.elmetra.kids.im.db.DbManager;
import com.elmetra.kids.net.data.UserData;
import com.elmetra.kids.net.service.IUserCenter;
import com.elmetra.kids.net.service.UserCenterService;
import com.elmetra.kids.utils.Global;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * The app's entry to the IM SDK: connecting with the user's IM token, logging out and keeping the
 * SDK's user-info cache current.
 */
public class IMManager {
    /**
     * The error code reported when the IM server rejects the token.
     */
    public static final int TOKEN_INCORRECT = -1;
    private static IMManager instance;

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * Connects with the token; the callback gets the IM user id. A rejected token fails with
     * TOKEN_INCORRECT; with getTokenOnIncorrect a new token is first fetched with the user's info
     * and tried once.
     */
    public void connectIM(final String token, final boolean getTokenOnIncorrect, final ResultCallback<String> callback) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                if (getTokenOnIncorrect) {
                    renewTokenAndConnect(callback);
                } else if (callback != null) {
                    callback.onFail(TOKEN_INCORRECT);
                }
            }

            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode.ordinal());
                }
            }
        });
    }

    private void renewTokenAndConnect(final ResultCallback<String> callback) {
        new UserCenterService<>(IUserCenter.class).method().getUserInfo()
                .compose(new SchedulesTransformer<HttpResult<UserData>>())
                .subscribe(result -> {
                    if (result.getError() == 0 && result.getData() != null) {
                        Global.setRongToken(result.getData().rong_token);
                        connectIM(result.getData().rong_token, false, callback);
                    } else if (callback != null) {
                        callback.onFail(TOKEN_INCORRECT);
                    }
                }, e -> {
                    if (callback != null) {
                        callback.onFail(TOKEN_INCORRECT);
                    }
                });
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    /**
     * Puts the user's new name and portrait in the SDK's cache (and the current user's, when it is
     * them) and in the IM database.
     */
    public void updateUserInfoCache(String userId, String name, Uri portrait) {
        UserInfo info = new UserInfo(userId, name, portrait);
        if (userId.equals(RongIM.getInstance().getCurrentUserId())) {
            RongIM.getInstance().setCurrentUserInfo(info);
        } else {
            RongIM.getInstance().refreshUserInfoCache(info);
        }
        DbManager.getInstance(GlobalApplication.getInstance()).saveUserInfo(userId, name,
                portrait == null ? null : portrait.toString());
    }
}

// Stand-in for the Umeng share SDK's share action (not on Maven Central): no social app here, so open() keeps the action
// in `last` (media, platforms, board) and tells the listener the user cancelled on the first offered platform.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    public static volatile ShareAction last;
    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;
    private ShareBoardConfig config;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        this.config = config;
        last = this;
        if (listener != null && displayList.length > 0) {
            listener.onCancel(displayList[0]);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public UMImage getMedia() {
        return media;
    }

    public SHARE_MEDIA[] getDisplayList() {
        return displayList;
    }

    public ShareBoardConfig getConfig() {
        return config;
    }
}

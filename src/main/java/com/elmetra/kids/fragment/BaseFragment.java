/*
 * Base fragment that reports page start and end to the analytics agent on resume and pause. It
 * turns visibility-hint and hidden-state changes into four overridable callbacks for subclasses:
 * show, hide, resume and pause. It also provides a helper for the scheduler transformer and one
 * for native routing through the host activity.
 */
package com.elmetra.kids.fragment;

import android.os.Bundle;

import com.elmetra.kids.controller.SchedulesTransformer;
import com.elmetra.kids.utils.ArouterManager;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends RxFragment {
    /**
     * Set when the fragment becomes visible before it is resumed, so that onResume delivers the
     * deferred onFragmentResume once and then clears the flag.
     */
    private boolean isWaitingForOnMyResume = false;
    protected final String name;
    private boolean isHidden;

    public BaseFragment() {
        this.name = this.getClass().getName();
        this.isHidden = true;
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.name);
        if (this.isWaitingForOnMyResume) {
            this.isWaitingForOnMyResume = false;
            this.onFragmentResume();
        }

    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.name);
    }

    /**
     * If the fragment becomes visible while resumed, onFragmentResume fires at once; if it is not
     * yet resumed, the call waits for onResume. If it becomes invisible while resumed,
     * onFragmentPause fires; if it is not resumed, any pending deferred resume is cancelled.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (this.isResumed()) {
                this.onFragmentResume();
            } else {
                this.isWaitingForOnMyResume = true;
            }
        } else if (this.isResumed()) {
            this.onFragmentPause();
        } else {
            this.isWaitingForOnMyResume = false;
        }

    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        if (hidden) {
            this.onFragmentHide();
        } else {
            this.onFragmentShow();
        }

    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onFragmentShow() {
    }

    public void onFragmentHide() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public <T> SchedulesTransformer<T> applySchedulers() {
        return new SchedulesTransformer<>();
    }

    public void routeToNative(String urlPath) {
        ArouterManager.routeToNative(this.getActivity(), urlPath);
    }

    public void routeToNative(String urlPath, Bundle bundle) {
        ArouterManager.routeToNative(this.getActivity(), urlPath, bundle);
    }
}

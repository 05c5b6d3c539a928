package com.elmetra.kids.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, judged from how much of the window
 * stays visible.
 */
public class KeyboardUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private final View rootView;
    private KeyboardChangeListener listener;
    private boolean shown;

    public KeyboardUtil(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardChangeListener(KeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = rootView.getHeight() - visible.bottom;
        // More than a quarter of the window covered counts as the keyboard being up.
        boolean show = keyboardHeight > rootView.getHeight() / 4;
        if (show == shown) {
            return;
        }
        shown = show;
        if (listener != null) {
            if (show) {
                listener.onKeyboardShow(keyboardHeight);
            } else {
                listener.onKeyboardHide();
            }
        }
    }
}

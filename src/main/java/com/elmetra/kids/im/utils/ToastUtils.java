/*
 * Shows a short toast on the application context, posting to the main thread when called from
 * another thread.
 */
package com.elmetra.kids.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elmetra.kids.GlobalApplication;

/**
 * Short toasts on the application context, from any thread.
 */
public class ToastUtils {

    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(GlobalApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            // A new Handler on the main looper is made per call; text is final so the posted
            // Runnable can capture it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GlobalApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

/*
 * Stateless static helpers used by the screens; each call stands alone, the three dp conversions
 * all end in dp2px, and createMatchLoadingDialog builds on createLoadingDialog.
 */
package com.elmetra.kids.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Small helpers shared by the screens: network state, loading dialogs, toasts, unit conversion.
 */
public class BaseUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A borderless dialog holding a spinner, sized to its content.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // A transparent window background leaves only the spinner visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The loading dialog stretched to the full window width.
     */
    public static Dialog createMatchLoadingDialog(Context context) {
        Dialog dialog = createLoadingDialog(context);
        // Widens the window after the content is set, keeping its height to the spinner's.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The file's bytes in Base64 with the given android.util.Base64 flags; null if it cannot be
     * read.
     */
    public static String fileToBase64(File file, int flags) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                // read may return fewer bytes than asked, so the loop goes on until the buffer is
                // full or the file ends.
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are encoded, so a file that shrank during reading
            // yields the shorter content.
            return Base64.encodeToString(bytes, 0, read, flags);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives null, so callers must check for it.
            return null;
        }
    }

    public static int Dp2px(Context context, int dp) {
        // Dp2px and dip2px forward to dp2px and differ only in name or argument order.
        return dp2px(dp, context);
    }

    public static int dip2px(int dp, Context context) {
        return dp2px(dp, context);
    }

    public static int dp2px(int dp, Context context) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the AMap navigation app is installed.
     */
    public static boolean isGaodeInstall(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which maps
            // to false.
            context.getPackageManager().getPackageInfo("com.autonavi.minimap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for XXDialog (not on Maven Central): only the members this app calls.
package com.luoshihai.xxdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog showing a layout; convert binds its views before it is first shown. */
public abstract class XXDialog {
    private final Dialog dialog;
    private final DialogViewHolder holder;
    private boolean converted;

    public XXDialog(Context context, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        holder = new DialogViewHolder(view);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract void convert(DialogViewHolder holder);

    public XXDialog showDialog() {
        if (!converted) {
            converted = true;
            convert(holder);
        }
        dialog.show();
        return this;
    }

    /** Docks the dialog at the bottom of the screen. */
    public XXDialog fromBottom() {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public XXDialog setWidthAndHeight(int width, int height) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        window.setAttributes(params);
        return this;
    }

    public XXDialog setCancelAble(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public XXDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

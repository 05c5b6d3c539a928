/*
 * Handler on the main looper that shows or dismisses a single loading dialog in answer to message
 * codes, so callers on any thread can post SHOW_PROGRESS_DIALOG, SHOW_MATCH_PROGRESS_DIALOG or
 * DISMISS_PROGRESS_DIALOG. Both show codes create a dialog only when none is held, link its cancel
 * to the ProgressCancelListener when cancelable, and display it. The dismiss code closes the
 * dialog and drops the context.
 */
package com.elmetra.kids.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.elmetra.kids.utils.BaseUtils;

public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    public static final int SHOW_MATCH_PROGRESS_DIALOG = 3;
    private Dialog pd;
    private Context context;

    private ProgressCancelListener mProgressCancelListener;

    private boolean cancelable;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        // Binding to the main looper makes handleMessage run on the UI thread, which dialog calls
        // need.
        super(context.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // While a dialog is held, a second show message does nothing, so dialogs never stack.
        if (pd == null) {
            pd = BaseUtils.createLoadingDialog(context);

            pd.setCanceledOnTouchOutside(false);
            // With cancelable true, cancelling the dialog calls the listener, which in
            // ProgressObserver disposes the stream.
            if (cancelable) {
                pd.setCancelable(cancelable);
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            if (!pd
                    .isShowing()) {
                pd
                        .show();
            }
        }

    }

    private void initProgressMatchDialog() {
        if (pd == null) {
            // This differs from initProgressDialog only in the factory used to create the dialog.
            pd = BaseUtils.createMatchLoadingDialog(context);

            pd.setCanceledOnTouchOutside(false);
            if (cancelable) {
                pd.setCancelable(cancelable);
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            if (!pd
                    .isShowing()) {
                pd
                        .show();
            }
        }

    }

    private void dismissProgressDialog() {
        if (pd != null && pd
                .isShowing()) {
            pd.dismiss();
            // pd is reset only when the dialog was showing; a held dialog that is not showing
            // stays referenced.
            pd = null;
        }
        // The context is cleared on every dismiss, so each handler serves one show-and-dismiss
        // cycle; ProgressObserver drops its handler after sending the dismiss.
        context = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            case SHOW_MATCH_PROGRESS_DIALOG:
                initProgressMatchDialog();
                break;
        }
    }
}

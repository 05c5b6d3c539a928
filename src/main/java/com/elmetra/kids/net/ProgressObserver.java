/*
 * Extends CommonHandleObserver with a loading dialog that opens when the subscription starts and
 * closes when the stream completes, fails or is cancelled, and with error toasts. It reaches
 * ProgressDialogHandler only through posted messages and serves as that dialog's cancel listener.
 * With the silent flag set it still disposes as usual but shows no dialog and no toast.
 */
package com.elmetra.kids.net;

import android.content.Context;
import android.text.TextUtils;

import com.elmetra.kids.GlobalApplication;
import com.elmetra.kids.utils.BaseUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class ProgressObserver<T> extends CommonHandleObserver<T> implements ProgressCancelListener {

    private ProgressDialogHandler mProgressDialogHandler;

    /**
     * This can be overridden with SHOW_MATCH_PROGRESS_DIALOG through the two-argument constructor
     * to use the other dialog style.
     */
    private int dialogMessageType = ProgressDialogHandler.SHOW_PROGRESS_DIALOG;

    private boolean isSilent;

    public ProgressObserver(Context context) {
        super(context);
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context,this,true);
    }

    public ProgressObserver(Context context, int dialogMessageType) {
        super(context);
        this.context = context;
        this.dialogMessageType = dialogMessageType;
        mProgressDialogHandler = new ProgressDialogHandler(context,this,true);
    }

    public ProgressObserver(Context context, boolean silent) {
        // A silent observer still creates a handler through this(context); only the messages to it
        // are suppressed.
        this(context);
        this.isSilent = silent;
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(dialogMessageType).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler makes later calls no-ops, so each observer sends at most one
            // dismiss.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (!isSilent) {
            dismissProgressDialog();
        }
        context = null;

    }

    @Override
    protected void onStart() {
        // When offline, super.onStart calls the overridden dispose, which posts the dismiss and
        // nulls the handler; showProgressDialog then finds null and no dialog appears.
        super.onStart();
        if (!isSilent) {
            showProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        // super.onComplete already calls the overridden dispose, which dismisses the dialog, so
        // the call below finds no handler.
        super.onComplete();
        if (!isSilent) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (!isSilent) {
            dismissProgressDialog();
            if (e instanceof ResultException) {
                // Toasts use the application context because the context field may already be null
                // at this point.
                BaseUtils.showToast(GlobalApplication.getInstance().getContext(), e.getLocalizedMessage());
            } else if (e instanceof ConnectException) {
                BaseUtils.showToast(GlobalApplication.getInstance().getContext(), "未能连接服务器");
            } else if (e instanceof SocketTimeoutException) {
                BaseUtils.showToast(GlobalApplication.getInstance().getContext(), "请求超时");
            } else {
                // The fallback text is used when the exception message is null or empty.
                BaseUtils.showToast(GlobalApplication.getInstance().getContext(), !TextUtils.isEmpty(e.getLocalizedMessage()) ? e.getLocalizedMessage() : "数据处理错误");
            }
        }
        context = null;
    }

    @Override
    public void onCancelProgress() {
        // Called when the user cancels the dialog; the check skips dispose when the stream has
        // already ended.
        if (!isDisposed()) {
            this.dispose();
        }
        context = null;
    }

}

package com.elmetra.kids.net;

/**
 * Called when the user cancels the progress dialog.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}

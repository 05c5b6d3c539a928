/*
 * Binds the LinearLayout with id frame to DialogPayActivity.frameLayout and clears that field on
 * unbind. Binding throws if the view is missing.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class DialogPayActivity_ViewBinding implements Unbinder {
  private DialogPayActivity target;

  @UiThread
  public DialogPayActivity_ViewBinding(DialogPayActivity target) {
    // Searches the whole window's decor view for the frame.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogPayActivity_ViewBinding(DialogPayActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogPayActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}

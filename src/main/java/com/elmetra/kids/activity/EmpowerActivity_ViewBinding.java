/*
 * Binds EmpowerActivity's left image view and sends clicks on waitEmpower and start_use to its
 * click method. It keeps both clickable views so that unbind can detach their listeners. A missing
 * view makes binding throw.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class EmpowerActivity_ViewBinding implements Unbinder {
  private EmpowerActivity target;

  private View waitEmpowerView;

  private View startUseView;

  @UiThread
  public EmpowerActivity_ViewBinding(EmpowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmpowerActivity_ViewBinding(final EmpowerActivity target, View source) {
    this.target = target;

    View view;
    target.left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'left'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.waitEmpower, "method 'click'");
    waitEmpowerView = view;
    // DebouncingOnClickListener drops repeat clicks that come in too quickly, which keeps a double
    // tap from routing or opening the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_use, "method 'click'");
    startUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmpowerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;

    // The listeners are cleared so the views no longer call into the activity after unbind.
    waitEmpowerView.setOnClickListener(null);
    waitEmpowerView = null;
    startUseView.setOnClickListener(null);
    startUseView = null;
  }
}

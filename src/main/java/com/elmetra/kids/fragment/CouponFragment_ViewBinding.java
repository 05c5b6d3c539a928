/*
 * Binds CouponFragment's recycler view, refresh layout and background layout by id into the
 * fragment's fields; a missing view or a wrong type throws during construction. unbind clears
 * those fields and may run only once, throwing IllegalStateException on a second call.
 */
package com.elmetra.kids.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.kids.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.background, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first lets the fields be cleared after this.target is set to
    // null.
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.constraintLayout = null;
  }
}

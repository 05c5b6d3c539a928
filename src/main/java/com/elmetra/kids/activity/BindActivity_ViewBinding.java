/*
 * Connects BindActivity's layout to its code. It looks up the skip, start-bind and no-code views
 * in the given root, stores skip in the activity's field, and sends clicks on all three to
 * scanWatch through debouncing listeners. The three views are kept so that unbind can remove their
 * listeners and clear the field.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  private View skipView;

  private View startBindWatchView;

  private View noFoundCodeView;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'scanWatch'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanWatch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_start_bind_watch, "method 'scanWatch'");
    startBindWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanWatch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_found_code, "method 'scanWatch'");
    noFoundCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanWatch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindActivity target = this.target;
    // target is nulled just below, so calling unbind a second time throws instead of failing on
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip = null;

    skipView.setOnClickListener(null);
    skipView = null;
    startBindWatchView.setOnClickListener(null);
    startBindWatchView = null;
    noFoundCodeView.setOnClickListener(null);
    noFoundCodeView = null;
  }
}

/*
 * Connects DialogPayTimeFragment's annotated view fields and its click handler to the views of its
 * inflated layout. The constructor looks up each view by id and throws an exception that quotes
 * the description string if a view is missing or of the wrong type. It then points the four
 * tappable views at target.click through debouncing listeners. unbind undoes this by clearing the
 * fragment's view fields and the listeners, and it may run only once.
 */
package com.elmetra.kids.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class DialogPayTimeFragment_ViewBinding implements Unbinder {
  private DialogPayTimeFragment target;

  /**
   * The clicked views are kept here so unbind can detach their listeners; close is both a bound
   * field and a click target.
   */
  private View closeView;

  private View selectTimeLlView;

  private View currentTimeView;

  private View payTypeView;

  @UiThread
  public DialogPayTimeFragment_ViewBinding(final DialogPayTimeFragment target, View source) {
    this.target = target;

    View view;
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.currentImg = Utils.findRequiredViewAsType(source, R.id.curremtImg, "field 'currentImg'", ImageView.class);
    target.selectTimeImg = Utils.findRequiredViewAsType(source, R.id.seleteTimeImg, "field 'selectTimeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'click'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time_ll, "method 'click'");
    selectTimeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_time, "method 'click'");
    currentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_type, "method 'click'");
    payTypeView = view;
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
    DialogPayTimeFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sum = null;
    target.currentImg = null;
    target.selectTimeImg = null;
    target.close = null;

    // Removing the listeners stops later taps from reaching a fragment whose view fields are now
    // null.
    closeView.setOnClickListener(null);
    closeView = null;
    selectTimeLlView.setOnClickListener(null);
    selectTimeLlView = null;
    currentTimeView.setOnClickListener(null);
    currentTimeView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
  }
}

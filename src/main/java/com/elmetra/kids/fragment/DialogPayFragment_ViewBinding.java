/*
 * Binds DialogPayFragment's views and clicks. The constructor finds each required view by id and
 * stores the ones the fragment has fields for. It sends clicks on the two time rows, the close
 * button, the pay-type row and the pay button to the fragment's click method. Each clickable view
 * is also kept here, so unbind, which may run only once, can clear its listener and drop the
 * reference after nulling the fragment's fields.
 */
package com.elmetra.kids.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class DialogPayFragment_ViewBinding implements Unbinder {
  private DialogPayFragment target;

  /**
   * These five references exist only so unbind can detach the listeners; close, pay_type and
   * pay_bt have no matching field in the fragment.
   */
  private View timeLlView;

  private View selectTimeView;

  private View closeView;

  private View payTypeView;

  private View payBtView;

  @UiThread
  public DialogPayFragment_ViewBinding(final DialogPayFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time_ll, "field 'time_ll' and method 'click'");
    target.time_ll = Utils.castView(view, R.id.time_ll, "field 'time_ll'", LinearLayout.class);
    timeLlView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_time, "field 'selectTimeLL' and method 'click'");
    target.selectTimeLL = Utils.castView(view, R.id.select_time, "field 'selectTimeLL'", LinearLayout.class);
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.sumTv = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sumTv'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.payTypeTv, "field 'payTypeTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.currentTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'currentTimeTv'", TextView.class);
    // findRequiredView throws IllegalStateException if the layout lacks this id, so the layout
    // must contain every view listed here.
    view = Utils.findRequiredView(source, R.id.close, "method 'click'");
    closeView = view;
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
    view = Utils.findRequiredView(source, R.id.pay_bt, "method 'click'");
    payBtView = view;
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
    DialogPayFragment target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_ll = null;
    target.selectTimeLL = null;
    target.sumTv = null;
    target.payTypeTv = null;
    target.time = null;
    target.currentTimeTv = null;

    timeLlView.setOnClickListener(null);
    timeLlView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
    payBtView.setOnClickListener(null);
    payBtView = null;
  }
}

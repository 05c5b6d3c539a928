/*
 * Connects DialogPayTypeFragment's five view fields to its layout and routes taps on four views to
 * its click method. Each lookup by id throws an exception that quotes the description string if
 * the view is missing or the cast fails. close and pay are both stored fields and click targets,
 * while wx_pay and zhifubao_pay are click targets only. unbind nulls the fields, detaches the four
 * listeners and rejects a second call.
 */
package com.elmetra.kids.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class DialogPayTypeFragment_ViewBinding implements Unbinder {
  private DialogPayTypeFragment target;

  private View closeView;

  private View payView;

  private View zhifubaoPayView;

  private View wxPayView;

  @UiThread
  public DialogPayTypeFragment_ViewBinding(final DialogPayTypeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'click'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // Each listener is a DebouncingOnClickListener, so rapid repeated taps on the same view reach
    // click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.wxImg = Utils.findRequiredViewAsType(source, R.id.wx_img, "field 'wxImg'", ImageView.class);
    target.zhifubaoImg = Utils.findRequiredViewAsType(source, R.id.zhifubao_img, "field 'zhifubaoImg'", ImageView.class);
    // pay is bound in every mode, but while the fragment keeps it GONE it receives no taps.
    view = Utils.findRequiredView(source, R.id.pay, "field 'payBt' and method 'click'");
    target.payBt = Utils.castView(view, R.id.pay, "field 'payBt'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.sumTv = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhifubao_pay, "method 'click'");
    zhifubaoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "method 'click'");
    wxPayView = view;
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
    DialogPayTypeFragment target = this.target;
    // target is null only after unbind has run, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.wxImg = null;
    target.zhifubaoImg = null;
    target.payBt = null;
    target.sumTv = null;

    // Each stored view loses its listener before it is released, so no tap can reach click once
    // the fields are null.
    closeView.setOnClickListener(null);
    closeView = null;
    payView.setOnClickListener(null);
    payView = null;
    zhifubaoPayView.setOnClickListener(null);
    zhifubaoPayView = null;
    wxPayView.setOnClickListener(null);
    wxPayView = null;
  }
}

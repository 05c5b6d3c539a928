/*
 * Looks up ConfirmPayActivity's views by id under a root view, stores them in the activity's
 * fields and forwards events. Taps go through debounced listeners to click(View), and
 * checked-state changes go to check(CompoundButton, boolean). Every lookup is required, so the
 * layout must contain each id with the expected view type. unbind() nulls those fields and removes
 * every listener set here, releasing the activity's hold on its views.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

/**
 * Binds ConfirmPayActivity's views. The pay-type and time radio buttons report to check(), and the
 * tap targets to click(); selectTime goes to both. unbind() works only once.
 */
public class ConfirmPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() relies on null here to detect a second
   * call.
   */
  private ConfirmPayActivity target;

  /**
   * Views that received a listener are kept in their own fields so unbind() can remove exactly
   * those listeners. The activity's fields cannot serve for this, because zhifubao, pay and view
   * get listeners but no activity field.
   */
  private View imgLeftView;

  private View nowTimeView;

  private View selectTimeView;

  private View selectTimeTvView;

  private View wxView;

  private View wxPayLLView;

  private View zhifuBaoPayLLView;

  private View zhifubaoView;

  private View payView;

  private View viewView;

  @UiThread
  public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    // Fails with the quoted description when the id is absent or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.payTv, "field 'payTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    imgLeftView = view;
    // DebouncingOnClickListener ignores further taps fired in quick succession, so a double tap
    // reaches click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nowTime, "field 'nowTimeButton' and method 'check'");
    target.nowTimeButton = Utils.castView(view, R.id.nowTime, "field 'nowTimeButton'", RadioButton.class);
    nowTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.check(p0, p1);
      }
    });
    // The checked-change listener fires only when the state changes. The click listener still
    // fires when selectTime is tapped while already checked, which lets click() react to that tap.
    view = Utils.findRequiredView(source, R.id.selectTime, "field 'radioButton', method 'check', and method 'click'");
    target.radioButton = Utils.castView(view, R.id.selectTime, "field 'radioButton'", RadioButton.class);
    selectTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.check(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Field timeTv is bound to R.id.selectTimeTv. The view with id R.id.timeTv goes to field
    // timeTips further down.
    view = Utils.findRequiredView(source, R.id.selectTimeTv, "field 'timeTv' and method 'click'");
    target.timeTv = Utils.castView(view, R.id.selectTimeTv, "field 'timeTv'", TextView.class);
    selectTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'check'");
    target.wx = Utils.castView(view, R.id.wx, "field 'wx'", RadioButton.class);
    wxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.check(p0, p1);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.timeTips = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTips'", TextView.class);
    target.timeLL = Utils.findRequiredViewAsType(source, R.id.timeLL, "field 'timeLL'", LinearLayout.class);
    // payContentLL takes R.id.payLL, and payLL takes R.id.pay_ll; the two ids differ only in case
    // and an underscore, so they are easy to swap by mistake.
    target.payContentLL = Utils.findRequiredViewAsType(source, R.id.payLL, "field 'payContentLL'", LinearLayout.class);
    target.payLL = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wxPayLL, "field 'wxPayLL' and method 'click'");
    target.wxPayLL = Utils.castView(view, R.id.wxPayLL, "field 'wxPayLL'", LinearLayout.class);
    wxPayLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.wxPayImg = Utils.findRequiredViewAsType(source, R.id.wx_pay_img, "field 'wxPayImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zhifuBaoPayLL, "field 'zhifuBaoPayLL' and method 'click'");
    target.zhifuBaoPayLL = Utils.castView(view, R.id.zhifuBaoPayLL, "field 'zhifuBaoPayLL'", LinearLayout.class);
    zhifuBaoPayLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.zhiFuBaoImg = Utils.findRequiredViewAsType(source, R.id.zhifubao_pay_img, "field 'zhiFuBaoImg'", ImageView.class);
    // The zhifubao radio button gets only a listener and no field, so the activity reaches it only
    // as the CompoundButton passed to check().
    view = Utils.findRequiredView(source, R.id.zhifubao, "method 'check'");
    zhifubaoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.check(p0, p1);
      }
    });
    // pay and view also have no field; click() receives the tapped view itself as its argument.
    view = Utils.findRequiredView(source, R.id.pay, "method 'click'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view, "method 'click'");
    viewView = view;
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
    ConfirmPayActivity target = this.target;
    // A second unbind() throws instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so the state check above sees null on any later call.
    this.target = null;

    // Nulls each field the constructor set, so the activity no longer holds these views.
    target.recyclerView = null;
    target.payTv = null;
    target.back = null;
    target.nowTimeButton = null;
    target.radioButton = null;
    target.timeTv = null;
    target.wx = null;
    target.title = null;
    target.view1 = null;
    target.view2 = null;
    target.timeTips = null;
    target.timeLL = null;
    target.payContentLL = null;
    target.payLL = null;
    target.wxPayLL = null;
    target.wxPayImg = null;
    target.zhifuBaoPayLL = null;
    target.zhiFuBaoImg = null;

    // Removal mirrors the constructor view by view and listener kind by kind: selectTime loses
    // both its checked-change and its click listener, and the other radio buttons lose only their
    // checked-change listener.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    ((CompoundButton) nowTimeView).setOnCheckedChangeListener(null);
    nowTimeView = null;
    ((CompoundButton) selectTimeView).setOnCheckedChangeListener(null);
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    selectTimeTvView.setOnClickListener(null);
    selectTimeTvView = null;
    ((CompoundButton) wxView).setOnCheckedChangeListener(null);
    wxView = null;
    wxPayLLView.setOnClickListener(null);
    wxPayLLView = null;
    zhifuBaoPayLLView.setOnClickListener(null);
    zhifuBaoPayLLView = null;
    ((CompoundButton) zhifubaoView).setOnCheckedChangeListener(null);
    zhifubaoView = null;
    payView.setOnClickListener(null);
    payView = null;
    viewView.setOnClickListener(null);
    viewView = null;
  }
}

/*
 * Connects PaceTimeSettingActivity to its layout. The constructor looks up each view field by id
 * and attaches click listeners to five views, and each listener forwards to the activity's click
 * method. Every lookup is required, so a missing view or one of the wrong type fails at once with
 * an error naming the field. The five clickable views are also kept here, so unbind can detach
 * their listeners after nulling the activity's view fields. unbind can run only once.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.elmetra.kids.R;

public class PaceTimeSettingActivity_ViewBinding implements Unbinder {
  private PaceTimeSettingActivity target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f0901e0;

  private View view7f0904b0;

  private View view7f090595;

  private View view7f090597;

  private View view7f090599;

  @UiThread
  public PaceTimeSettingActivity_ViewBinding(PaceTimeSettingActivity target) {
    // Using the window's decor view as the root lets the lookup see every view inflated by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaceTimeSettingActivity_ViewBinding(final PaceTimeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // img_left is both a field and a click source. It is looked up once, then cast to ImageView
    // for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    view7f0901e0 = view;
    // Taps go through a debouncing listener, which drops a repeat tap that comes too soon after
    // the last one. The tapped view is then passed to click, so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.time3 = Utils.findRequiredViewAsType(source, R.id.time3, "field 'time3'", TextView.class);
    target.arrow1 = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'arrow1'", ImageView.class);
    target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
    target.arrow3 = Utils.findRequiredViewAsType(source, R.id.arrow3, "field 'arrow3'", ImageView.class);
    target.switchButton1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switchButton1'", SwitchButton.class);
    target.switchButton2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switchButton2'", SwitchButton.class);
    target.switchButton3 = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'switchButton3'", SwitchButton.class);
    // save and the three row layouts have no field and are bound only as click sources.
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    view7f0904b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.time1_ll, "method 'click'");
    view7f090595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.time2_ll, "method 'click'");
    view7f090597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.time3_ll, "method 'click'");
    view7f090599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaceTimeSettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.title = null;
    target.back = null;
    target.imageView1 = null;
    target.imageView3 = null;
    target.imageView2 = null;
    target.time1 = null;
    target.time2 = null;
    target.time3 = null;
    target.arrow1 = null;
    target.arrow2 = null;
    target.arrow3 = null;
    target.switchButton1 = null;
    target.switchButton2 = null;
    target.switchButton3 = null;

    // Listeners are detached so that the views no longer reach the activity through their click
    // callbacks.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f090595.setOnClickListener(null);
    view7f090595 = null;
    view7f090597.setOnClickListener(null);
    view7f090597 = null;
    view7f090599.setOnClickListener(null);
    view7f090599 = null;
  }
}

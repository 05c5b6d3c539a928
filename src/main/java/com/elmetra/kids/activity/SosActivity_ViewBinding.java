/*
 * Connects the views of SosActivity to its fields and to its click handler. The constructor looks
 * up the title, the back image and the three phone inputs and stores them on the activity. It then
 * hooks the back image, the save control and the three address controls to the activity's single
 * onClick. The one-argument constructor searches from the window's decor view. unbind reverses all
 * of this, and it may run only once for each binding.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class SosActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private SosActivity target;

  /**
   * These five view fields keep the click targets so that unbind can remove their listeners; the
   * target's own view fields are cleared separately.
   */
  private View imgLeftView;

  private View saveView;

  private View address1View;

  private View address2View;

  private View address3View;

  @UiThread
  public SosActivity_ViewBinding(SosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SosActivity_ViewBinding(final SosActivity target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is absent from the layout, so a missing view fails
    // at bind time instead of later as a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener drops clicks that follow too closely after one that was just
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.onePhone = Utils.findRequiredViewAsType(source, R.id.one_phone, "field 'onePhone'", EditText.class);
    target.twoPhone = Utils.findRequiredViewAsType(source, R.id.two_phone, "field 'twoPhone'", EditText.class);
    target.threePhone = Utils.findRequiredViewAsType(source, R.id.three_phone, "field 'threePhone'", EditText.class);
    // The save and address controls are wired only for clicks, so the activity's onClick must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address1, "method 'onClick'");
    address1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address2, "method 'onClick'");
    address2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address3, "method 'onClick'");
    address3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SosActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgLeft = null;
    target.onePhone = null;
    target.twoPhone = null;
    target.threePhone = null;

    // Removing the listeners drops the anonymous classes, which hold a reference back to the
    // activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    address1View.setOnClickListener(null);
    address1View = null;
    address2View.setOnClickListener(null);
    address2View = null;
    address3View.setOnClickListener(null);
    address3View = null;
  }
}

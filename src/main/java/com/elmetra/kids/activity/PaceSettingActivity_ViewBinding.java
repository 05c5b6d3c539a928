/*
 * Binds PaceSettingActivity's title, back button, avatar, step wheel and step text from the source
 * view, which defaults to the window's decor view, and routes taps on img_left and save to
 * PaceSettingActivity.click. The save button gets no field in the activity; its view is kept here
 * only so unbind can detach its listener. unbind nulls the bound fields, removes both listeners
 * and throws if the bindings were already cleared.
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

import com.contrarywind.view.WheelView;
import com.elmetra.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PaceSettingActivity_ViewBinding implements Unbinder {
  private PaceSettingActivity target;

  private View view7f0901e0;

  private View view7f0904b0;

  @UiThread
  public PaceSettingActivity_ViewBinding(PaceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaceSettingActivity_ViewBinding(final PaceSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with its description if activity_pace_setting lacks that id or
    // the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'circleImageView'", CircleImageView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.step, "field 'wheelView'", WheelView.class);
    target.pace_num = Utils.findRequiredViewAsType(source, R.id.pace_num, "field 'pace_num'", TextView.class);
    // Bound for its click only, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    view7f0904b0 = view;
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
    PaceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.title = null;
    target.back = null;
    target.circleImageView = null;
    target.wheelView = null;
    target.pace_num = null;

    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
  }
}

/*
 * Binds TraceSettingActivity's title, back icon and switch by id, and sends back-icon taps to its
 * click(View). unbind() nulls those fields, removes the listener, and throws if called a second
 * time.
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

public class TraceSettingActivity_ViewBinding implements Unbinder {
  private TraceSettingActivity target;

  /**
   * Kept so unbind() can remove the back icon's listener after target's fields are cleared.
   */
  private View view2131296736;

  @UiThread
  public TraceSettingActivity_ViewBinding(TraceSettingActivity target) {
    // Searches the whole decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceSettingActivity_ViewBinding(final TraceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The switch gets no listener here, because TraceSettingActivity sets its own in init().
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.switchButton = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
  }
}

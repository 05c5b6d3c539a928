/*
 * Looks up each view by id under the given root, stores it on AlarmActivity and hooks the back and
 * right icons to its click(). The one-argument constructor searches the window's decor view. The
 * two clickable views are also kept here so unbind() can remove their listeners, while the plain
 * fields are only cleared on the activity.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

/**
 * Binds AlarmActivity's title bar, alarm layout and list, and sends back and add taps to click().
 * unbind() clears the fields and listeners and works only once.
 */
public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  private View imgLeftView;

  private View imgRightView;

  @UiThread
  public AlarmActivity_ViewBinding(AlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id breaks at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener drops taps that follow too soon, so a double tap calls click() once;
    // click() must tell the two icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.layout_alarm, "field 'content'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'click'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmActivity target = this.target;
    // Because this.target is nulled right after this check, a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.content = null;
    target.title = null;
    target.img_right = null;
    target.recyclerView = null;

    // Dropping the listeners releases the anonymous classes that hold the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
  }
}

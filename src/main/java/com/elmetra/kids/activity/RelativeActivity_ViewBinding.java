package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

/**
 * Finds RelativeActivity's views and wires the back button's click; unbind undoes both.
 */
public class RelativeActivity_ViewBinding implements Unbinder {
  private RelativeActivity target;

  private View view7f0901e0;

  @UiThread
  public RelativeActivity_ViewBinding(RelativeActivity target) {
    // Searching from the window's decor view covers the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelativeActivity_ViewBinding(final RelativeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'click'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    view7f0901e0 = view;
    // Repeated taps inside the debounce window reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.left_tv = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'left_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeActivity target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.left = null;
    target.left_tv = null;

    // Dropping the listener stops the view from holding on to the activity.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}

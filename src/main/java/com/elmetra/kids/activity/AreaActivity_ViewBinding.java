/*
 * Finds AreaActivity's views under the given root, by default the window's decor view, and writes
 * them into its fields. The back icon and the add-area text both call the activity's click(),
 * which must switch on the view id. Only those two views are kept here, so their listeners can be
 * removed when unbind() runs.
 */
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
 * Binds AreaActivity's list, title, back icon, add-area text and avatar, and sends back and
 * add-area taps to click(). unbind() works only once.
 */
public class AreaActivity_ViewBinding implements Unbinder {
  private AreaActivity target;

  private View imgLeftView;

  private View areaTextView;

  @UiThread
  public AreaActivity_ViewBinding(AreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaActivity_ViewBinding(final AreaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup stops binding with an exception naming the field when its id is absent,
    // so the fields after it stay unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imageView' and method 'click'");
    target.imageView = Utils.castView(view, R.id.img_left, "field 'imageView'", ImageView.class);
    imgLeftView = view;
    // Repeated taps in quick succession reach click() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.areaText, "field 'areaText' and method 'click'");
    target.areaText = Utils.castView(view, R.id.areaText, "field 'areaText'", TextView.class);
    areaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail on the null check above.
    this.target = null;

    target.recyclerView = null;
    target.imageView = null;
    target.title = null;
    target.areaText = null;
    target.avatarImg = null;

    // Once the listeners are gone, the views no longer reference the activity through this
    // binding.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    areaTextView.setOnClickListener(null);
    areaTextView = null;
  }
}

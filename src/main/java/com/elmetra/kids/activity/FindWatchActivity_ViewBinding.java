/*
 * Binds a FindWatchActivity's title and back-arrow image, and sends clicks on that image and on
 * the find-watch view to the activity's click method through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the search root. Views are looked up as
 * required, so a missing id fails during binding. unbind nulls the bound fields and detaches both
 * listeners, and it can succeed only once.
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

import com.elmetra.kids.R;

public class FindWatchActivity_ViewBinding implements Unbinder {
  private FindWatchActivity target;

  /**
   * Kept only so unbind can detach the listener that the constructor put on the back image.
   */
  private View imgLeftClickView;

  /**
   * The find-watch view gets a listener but no activity field, so this is its only reference.
   */
  private View findWatchClickView;

  @UiThread
  public FindWatchActivity_ViewBinding(FindWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindWatchActivity_ViewBinding(final FindWatchActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the imgLeft field and its click listener, so the same view object
    // receives both.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'click'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same click method, which tells the sources apart by the view
        // passed in.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_watch, "method 'click'");
    findWatchClickView = view;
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
    FindWatchActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than touch views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgLeft = null;

    imgLeftClickView.setOnClickListener(null);
    imgLeftClickView = null;
    findWatchClickView.setOnClickListener(null);
    findWatchClickView = null;
  }
}

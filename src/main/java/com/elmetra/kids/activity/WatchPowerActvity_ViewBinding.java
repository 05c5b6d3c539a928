/*
 * Finds WatchPowerActvity's four view fields by id, sends clicks on the back icon to its click
 * method, and clears them all on unbind. Every lookup is required, so a layout missing one of
 * these ids fails binding at once.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class WatchPowerActvity_ViewBinding implements Unbinder {
  private WatchPowerActvity target;

  private View viewSource;

  @UiThread
  public WatchPowerActvity_ViewBinding(WatchPowerActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchPowerActvity_ViewBinding(final WatchPowerActvity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back icon is looked up once and serves as both the left field and the click source.
    // castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'click'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    viewSource = view;
    // Debounced, so clicks that come too quickly after another are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchPowerActvity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.left = null;
    target.recyclerView = null;
    target.constraintLayout = null;

    // Removing the listener drops the view's reference to the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}

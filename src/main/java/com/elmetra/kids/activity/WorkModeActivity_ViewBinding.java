/*
 * Binds WorkModeActivity's views and click handlers to a view tree, and later releases them. The
 * constructor looks up the title, the back arrow and three image views by resource id and writes
 * them into the activity's fields. It also attaches a debouncing click listener to five views
 * (img_left, normal, power, sleep, save), and each of these listeners forwards to the single
 * target.click method. The views that get listeners are kept in fields so that unbind can detach
 * them. unbind clears everything and may be called only once; both the constructor and unbind are
 * meant for the UI thread.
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

public class WorkModeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared and a second
   * unbind throws.
   */
  private WorkModeActivity target;

  /**
   * Keeps the view that received a click listener so unbind can remove that listener later; the
   * other view fields follow the same rule.
   */
  private View view7f0901e0;

  private View view7f0902ac;

  private View view7f0902fd;

  private View view7f09051c;

  private View view7f0904b0;

  @UiThread
  public WorkModeActivity_ViewBinding(WorkModeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkModeActivity_ViewBinding(final WorkModeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // findRequiredView fails if the id is missing from the tree. The one view found here serves
    // both as the back field and as a click source.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    view7f0901e0 = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    // normal, power, sleep and save get only a listener and no field. target.click must tell them
    // apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.normal, "method 'click'");
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.power, "method 'click'");
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep, "method 'click'");
    view7f09051c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    view7f0904b0 = view;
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
    WorkModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the object counts as unbound from this point on.
    this.target = null;

    target.title = null;
    target.back = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f09051c.setOnClickListener(null);
    view7f09051c = null;
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
  }
}

/*
 * Binds TransferManagerActivity's title, two text buttons, back icon and list by id. unbind()
 * nulls those fields and strips the three click listeners. The constructor must run after the
 * content view is set, and unbind() may run only once.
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
 * Sends taps on the right and left text views and the back icon to onClick(View).
 */
public class TransferManagerActivity_ViewBinding implements Unbinder {
  private TransferManagerActivity target;

  /**
   * These three fields keep the tappable views so their listeners can be removed after target's
   * fields are cleared.
   */
  private View view2131297783;

  private View view2131297762;

  private View view2131296736;

  @UiThread
  public TransferManagerActivity_ViewBinding(TransferManagerActivity target) {
    // Searches from the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferManagerActivity_ViewBinding(final TransferManagerActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Fails with an IllegalStateException naming tvRight if the layout has no such view or the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297783 = view;
    // Debounced, so a tap that arrives before clicks are re-enabled after the previous one is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view2131297762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no listener here, because item taps are handled by the adapter set up in
    // init().
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferManagerActivity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvRight = null;
    target.tvLeft = null;
    target.left = null;
    target.recyclerView = null;

    // Removes listeners through the stored views, because target's fields are already null.
    view2131297783.setOnClickListener(null);
    view2131297783 = null;
    view2131297762.setOnClickListener(null);
    view2131297762 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
  }
}

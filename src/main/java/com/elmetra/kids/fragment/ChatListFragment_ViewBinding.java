/*
 * Binds ChatListFragment's views from an inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and sends clicks on the back image to the
 * fragment's click method. unbind may run only once; it nulls those fields and detaches the
 * listener, so the fragment no longer holds the views.
 */
package com.elmetra.kids.fragment;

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

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  /**
   * Kept apart from target.titleBack so unbind can still detach the click listener after the
   * target reference has been cleared.
   */
  private View titleBackView;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'titleBack' and method 'click'");
    target.titleBack = Utils.castView(view, R.id.img_left, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'linearLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.red_left = Utils.findRequiredView(source, R.id.red_cir_left, "field 'red_left'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleBack = null;
    target.linearLayout = null;
    target.recyclerView = null;
    target.red_left = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}

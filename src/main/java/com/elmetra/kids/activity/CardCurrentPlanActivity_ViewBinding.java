/*
 * Connects CardCurrentPlanActivity's layout to its fields and click handler. It looks up title,
 * imgLeft and recyclerView in the root view and assigns them, and sends clicks on imgLeft,
 * go_charge and goService to click through debouncing listeners. The three clickable views are
 * kept so unbind can remove their listeners. unbind also clears the activity's fields.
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

public class CardCurrentPlanActivity_ViewBinding implements Unbinder {
  private CardCurrentPlanActivity target;

  private View imgLeftView;

  private View goChargeView;

  private View goServiceView;

  @UiThread
  public CardCurrentPlanActivity_ViewBinding(CardCurrentPlanActivity target) {
    // Uses the decor view as the root, so setContentView must already have run; onCreate binds
    // right after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCurrentPlanActivity_ViewBinding(final CardCurrentPlanActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // imgLeft is both a field and a click target, so it is found once, cast to ImageView, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'click'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // recyclerView is only stored. It gets no listener because item taps come through the adapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_charge, "method 'click'");
    goChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goService, "method 'click'");
    goServiceView = view;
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
    CardCurrentPlanActivity target = this.target;
    // target is nulled below, so a repeated unbind throws IllegalStateException here rather than
    // failing on the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgLeft = null;
    target.recyclerView = null;

    // Removes each stored listener before dropping its reference, so the views stop calling into
    // the detached activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    goChargeView.setOnClickListener(null);
    goChargeView = null;
    goServiceView.setOnClickListener(null);
    goServiceView = null;
  }
}

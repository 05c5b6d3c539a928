/*
 * Connects SetMealActivity's title, back, recyclerView and linearLayout fields to views found
 * under a root view. It sends clicks on img_left, go_charge and goService to the activity's click
 * method through debounced listeners. Each clickable view is kept in a field so unbind can remove
 * its listener after clearing the activity's fields.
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

public class SetMealActivity_ViewBinding implements Unbinder {
  private SetMealActivity target;

  private View viewBack;

  private View viewGoCharge;

  private View viewGoService;

  @UiThread
  public SetMealActivity_ViewBinding(SetMealActivity target) {
    // The window's decor view is the search root, so each id looked up below must exist in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMealActivity_ViewBinding(final SetMealActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // img_left is both stored in the back field and given a click listener, so the view is found
    // once and cast, and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'linearLayout'", LinearLayout.class);
    // go_charge and goService have no matching field. They are held here only so their listeners
    // can be cleared later.
    view = Utils.findRequiredView(source, R.id.go_charge, "method 'click'");
    viewGoCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goService, "method 'click'");
    viewGoService = view;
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
    SetMealActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recyclerView = null;
    target.linearLayout = null;

    // Each stored view's listener is removed, and then the reference is dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGoCharge.setOnClickListener(null);
    viewGoCharge = null;
    viewGoService.setOnClickListener(null);
    viewGoService = null;
  }
}

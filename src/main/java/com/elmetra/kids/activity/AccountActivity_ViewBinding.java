/*
 * Butter Knife binding for AccountActivity. The constructor finds each required view by id in the
 * source view, casts it and assigns it to the activity's field, then routes img_left clicks to
 * onClick. unbind nulls those fields and removes the click listener, and it may run only once.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View view7f0901e0;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // By default the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'noDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view7f0901e0 = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Clearing target makes a second unbind throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.noDataTv = null;
    target.imgLeft = null;
    target.title = null;

    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}

/*
 * Binds CouponActivity's title, tab bar, pager and back button, routes back-button clicks to
 * onClick, and undoes this in unbind.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.elmetra.kids.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view2131296736;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view is of another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.coupont_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPapger, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    view2131296736 = view;
    // Clicks go to the no-argument onClick, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.back = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
  }
}

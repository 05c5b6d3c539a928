/*
 * Looks up Pay3Activity's card-status views by id under a root view and stores them in the
 * activity's fields. Each lookup is required, so a layout missing an id fails at construction
 * rather than later. Listened views are remembered separately, and unbind() nulls the fields and
 * removes exactly the listeners set here, so the activity stops holding the views.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;
import com.flyco.tablayout.SlidingTabLayout;
import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * Binds Pay3Activity's card usage views, sends the tap targets to click() and a long press on the
 * ICCID to longClick(). unbind() works only once.
 */
public class Pay3Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). Null means the bindings were already cleared.
   */
  private Pay3Activity target;

  /**
   * Listened views are held here because goCharge and goService have no activity field, but
   * unbind() must still clear their listeners.
   */
  private View imgLeftView;

  private View refrushView;

  private View iccidTvView;

  private View confirmNameView;

  private View goChargeView;

  private View goServiceView;

  @UiThread
  public Pay3Activity_ViewBinding(Pay3Activity target) {
    // Uses the window's decor view as the search root, so it may only be called after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pay3Activity_ViewBinding(final Pay3Activity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if img_left is missing. castView then fails if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Several field names differ from their ids: sum goes to sumTv, flower to flowerTv, has_flow
    // to hasFlowTv and card_type to cardTypeImg. Renaming a layout id must be matched here.
    target.sumTv = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sumTv'", TextView.class);
    target.flowerTv = Utils.findRequiredViewAsType(source, R.id.flower, "field 'flowerTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.hasFlowTv = Utils.findRequiredViewAsType(source, R.id.has_flow, "field 'hasFlowTv'", TextView.class);
    target.hasTimeTv = Utils.findRequiredViewAsType(source, R.id.has_time, "field 'hasTimeTv'", TextView.class);
    target.cardTypeImg = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardTypeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refrush, "field 'refrushImg' and method 'click'");
    target.refrushImg = Utils.castView(view, R.id.refrush, "field 'refrushImg'", ImageView.class);
    refrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Two progress bars are bound from pb and pb1. Field progress_bar, below, is a
    // ConstraintLayout, not a ZzHorizontalProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ZzHorizontalProgressBar.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.pb1, "field 'progressBar1'", ZzHorizontalProgressBar.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
    target.status1 = Utils.findRequiredViewAsType(source, R.id.status1, "field 'status1'", TextView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status2, "field 'status2'", TextView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status3, "field 'status3'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iccidTv, "field 'iccidTv' and method 'longClick'");
    target.iccidTv = Utils.castView(view, R.id.iccidTv, "field 'iccidTv'", TextView.class);
    iccidTvView = view;
    // A plain, non-debounced listener. Returning true consumes the long press, so the ICCID view
    // does not also receive a click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.longClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_name, "field 'nameLL' and method 'click'");
    target.nameLL = Utils.castView(view, R.id.confirm_name, "field 'nameLL'", RelativeLayout.class);
    confirmNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // goCharge and goService only get listeners; click() receives the tapped view itself.
    view = Utils.findRequiredView(source, R.id.goCharge, "method 'click'");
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
    Pay3Activity target = this.target;
    // A second call throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned.
    target.back = null;
    target.title = null;
    target.sumTv = null;
    target.flowerTv = null;
    target.timeTv = null;
    target.hasFlowTv = null;
    target.hasTimeTv = null;
    target.cardTypeImg = null;
    target.refrushImg = null;
    target.progressBar = null;
    target.progressBar1 = null;
    target.statusTv = null;
    target.status1 = null;
    target.status2 = null;
    target.status3 = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.progress_bar = null;
    target.iccidTv = null;
    target.nameLL = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    refrushView.setOnClickListener(null);
    refrushView = null;
    // The ICCID view carries a long-click listener, so that listener is the one removed; a click
    // listener was never set on it.
    iccidTvView.setOnLongClickListener(null);
    iccidTvView = null;
    confirmNameView.setOnClickListener(null);
    confirmNameView = null;
    goChargeView.setOnClickListener(null);
    goChargeView = null;
    goServiceView.setOnClickListener(null);
    goServiceView = null;
  }
}

/*
 * Connects PaceTakeActivity's view fields to the views in its layout, and sends clicks on the
 * ring, back icon and right title text to its click method. The constructor looks up each id in
 * the source view and fails on a missing or wrongly typed view. It keeps the three clickable views
 * so unbind can detach their listeners. unbind clears every bound field and listener once, and
 * sets target to null to mark the binding as used.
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

import com.github.mikephil.charting.charts.LineChart;
import com.elmetra.kids.R;
import com.elmetra.kids.view.CircularProgressView;

public class PaceTakeActivity_ViewBinding implements Unbinder {
  private PaceTakeActivity target;

  private View circleViewView;

  private View imgLeftView;

  private View tvRightView;

  @UiThread
  public PaceTakeActivity_ViewBinding(PaceTakeActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaceTakeActivity_ViewBinding(final PaceTakeActivity target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    View view;
    // One lookup serves both the field and the click listener, and castView checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.circleView, "field 'circlePercentView' and method 'click'");
    target.circlePercentView = Utils.castView(view, R.id.circleView, "field 'circlePercentView'", CircularProgressView.class);
    circleViewView = view;
    // ButterKnife's debouncing listener forwards the click to the activity's click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.targetWalk = Utils.findRequiredViewAsType(source, R.id.targetWalk, "field 'targetWalk'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.toDayWalk = Utils.findRequiredViewAsType(source, R.id.toDayWalk, "field 'toDayWalk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaceTakeActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.circlePercentView = null;
    target.title = null;
    target.back = null;
    target.tv_right = null;
    target.targetWalk = null;
    target.time = null;
    target.toDayWalk = null;

    // Removing the listeners stops the views from keeping references back to the activity.
    circleViewView.setOnClickListener(null);
    circleViewView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

/*
 * Wires ManagerDeviceFragment to its inflated layout in Butter Knife's generated pattern. The
 * constructor looks up each view by id in source and casts the views the fragment keeps into its
 * fields. Every tappable view gets a debouncing listener that forwards to the fragment's single
 * onClick(View). Tapped views are also held in private fields here, including those the fragment
 * has no field for. unbind() uses them to detach the listeners after it has marked the binding
 * cleared and nulled the fragment's fields.
 */
package com.elmetra.kids.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;
import me.relex.circleindicator.CircleIndicator;

/**
 * Binds ManagerDeviceFragment's banner, indicator, title bar and feature rows from the inflated
 * source, and sends every tap target to onClick(). unbind() works only once.
 */
public class ManagerDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); a null value here is how a repeated
   * unbind() is detected.
   */
  private ManagerDeviceFragment target;

  /**
   * This and the fields below each keep one clicked view, so that unbind() can remove its listener
   * even when the fragment holds no reference to that view.
   */
  private View imgLeftView;

  private View unbindDeviceView;

  private View traceTakeView;

  private View babyCardView;

  private View familyNumberView;

  private View addressListView;

  private View voiceTutelageView;

  private View takePhotoView;

  private View alarmView;

  private View closeView;

  private View workModeView;

  private View findWatchView;

  private View sosView;

  private View bindView;

  @UiThread
  public ManagerDeviceFragment_ViewBinding(final ManagerDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerLayout'", ViewPager.class);
    // Fetched as a plain View first, so one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'titleLeftImg' and method 'onClick'");
    target.titleLeftImg = Utils.castView(view, R.id.img_left, "field 'titleLeftImg'", ImageView.class);
    imgLeftView = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // finished handling the first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every tap target calls this same method, so the fragment must tell them apart by the id
        // of the view it receives.
        target.onClick(p0);
      }
    });
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'titleRightImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_device, "field 'unbindButton' and method 'onClick'");
    target.unbindButton = Utils.castView(view, R.id.unbind_device, "field 'unbindButton'", Button.class);
    unbindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; only the views given a DebouncingOnClickListener here react to
    // taps through this binding.
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.manage_item = Utils.findRequiredViewAsType(source, R.id.manage_item, "field 'manage_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.trace_take, "field 'trace_take' and method 'onClick'");
    target.trace_take = Utils.castView(view, R.id.trace_take, "field 'trace_take'", LinearLayout.class);
    traceTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast type is requested, so the fragment gets these two only as plain View.
    target.redLeft = Utils.findRequiredView(source, R.id.red_cir_left, "field 'redLeft'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // From here to the end, views are bound only for their click. The fragment holds no field for
    // them and sees them only as the View argument of onClick.
    view = Utils.findRequiredView(source, R.id.baby_card, "method 'onClick'");
    babyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_number, "method 'onClick'");
    familyNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_list, "method 'onClick'");
    addressListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_tutelage, "method 'onClick'");
    voiceTutelageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm, "method 'onClick'");
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_mode, "method 'onClick'");
    workModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_watch, "method 'onClick'");
    findWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sos, "method 'onClick'");
    sosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last tap target; adding another needs a new field, a lookup and listener here, and a
    // matching release in unbind().
    view = Utils.findRequiredView(source, R.id.bind, "method 'onClick'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass that overrides this must call it, or these bindings are never released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ManagerDeviceFragment target = this.target;
    // A second call throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object lives on, for example on the back stack.
    target.bannerLayout = null;
    target.titleLeftImg = null;
    target.titleRightImg = null;
    target.title = null;
    target.unbindButton = null;
    target.circleIndicator = null;
    target.manage_item = null;
    target.trace_take = null;
    target.redLeft = null;
    target.line = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the fragment and would otherwise keep calling its onClick.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    unbindDeviceView.setOnClickListener(null);
    unbindDeviceView = null;
    traceTakeView.setOnClickListener(null);
    traceTakeView = null;
    babyCardView.setOnClickListener(null);
    babyCardView = null;
    familyNumberView.setOnClickListener(null);
    familyNumberView = null;
    addressListView.setOnClickListener(null);
    addressListView = null;
    voiceTutelageView.setOnClickListener(null);
    voiceTutelageView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    workModeView.setOnClickListener(null);
    workModeView = null;
    findWatchView.setOnClickListener(null);
    findWatchView = null;
    sosView.setOnClickListener(null);
    sosView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}

/*
 * Wires BanTimeActivity's annotated view fields by id within a source view. Clicks on the six time
 * fields, the back image and the save button go to target.click through debouncing listeners. Each
 * clickable view is kept in a field so unbind can remove its listener later. unbind nulls the
 * activity's view fields and the kept views, and a second call throws IllegalStateException
 * because target is already null.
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
import com.suke.widget.SwitchButton;

public class BanTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private BanTimeActivity target;

  /**
   * Clickable views are kept only so unbind can reach them; none of them is used otherwise.
   */
  private View leftClickView;

  private View moringStartClickView;

  private View morningEndClickView;

  private View afternoonStartClickView;

  private View afternoonEndClickView;

  private View nightStartClickView;

  private View nightEndClickView;

  private View saveClickView;

  /**
   * Searches the whole window by binding against the activity's decor view.
   */
  @UiThread
  public BanTimeActivity_ViewBinding(BanTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BanTimeActivity_ViewBinding(final BanTimeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // img_left is both a field and a click target, so it is looked up once as a View, then cast,
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'click'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    leftClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches click once and
    // opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The switches are bound only as fields; their toggling is read later by save and has no click
    // handler here.
    target.morningSwitch = Utils.findRequiredViewAsType(source, R.id.morning, "field 'morningSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.moring_start, "field 'moringStartTv' and method 'click'");
    target.moringStartTv = Utils.castView(view, R.id.moring_start, "field 'moringStartTv'", TextView.class);
    moringStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.morning_end, "field 'morningEndTv' and method 'click'");
    target.morningEndTv = Utils.castView(view, R.id.morning_end, "field 'morningEndTv'", TextView.class);
    morningEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.afternoonSwitch = Utils.findRequiredViewAsType(source, R.id.afternoon, "field 'afternoonSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.afternoon_start, "field 'afternoonStartTv' and method 'click'");
    target.afternoonStartTv = Utils.castView(view, R.id.afternoon_start, "field 'afternoonStartTv'", TextView.class);
    afternoonStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afternoon_end, "field 'afternoonEndTv' and method 'click'");
    target.afternoonEndTv = Utils.castView(view, R.id.afternoon_end, "field 'afternoonEndTv'", TextView.class);
    afternoonEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.nightSwitch = Utils.findRequiredViewAsType(source, R.id.night, "field 'nightSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.night_start, "field 'nightStart' and method 'click'");
    target.nightStart = Utils.castView(view, R.id.night_start, "field 'nightStart'", TextView.class);
    nightStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_end, "field 'nightEnd' and method 'click'");
    target.nightEnd = Utils.castView(view, R.id.night_end, "field 'nightEnd'", TextView.class);
    nightEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // save has no field, only the click method, so it is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls the target reference first, so a repeated call fails on the check above rather than
   * touching views that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    BanTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer hold the layout.
    target.title = null;
    target.left = null;
    target.morningSwitch = null;
    target.moringStartTv = null;
    target.morningEndTv = null;
    target.afternoonSwitch = null;
    target.afternoonStartTv = null;
    target.afternoonEndTv = null;
    target.nightSwitch = null;
    target.nightStart = null;
    target.nightEnd = null;

    // Removes each listener before dropping the view, so the views stop calling into the activity.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    moringStartClickView.setOnClickListener(null);
    moringStartClickView = null;
    morningEndClickView.setOnClickListener(null);
    morningEndClickView = null;
    afternoonStartClickView.setOnClickListener(null);
    afternoonStartClickView = null;
    afternoonEndClickView.setOnClickListener(null);
    afternoonEndClickView = null;
    nightStartClickView.setOnClickListener(null);
    nightStartClickView = null;
    nightEndClickView.setOnClickListener(null);
    nightEndClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}

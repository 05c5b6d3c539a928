/*
 * Finds each view AddAlarmActivity uses in a root view and assigns the annotated fields. It routes
 * eleven clickable views to the activity's single click method through DebouncingOnClickListener.
 * The clickable views are kept in fields so unbind can detach their listeners and null every
 * assigned field. Only one unbind is allowed; a second call throws IllegalStateException.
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

import com.contrarywind.view.WheelView;
import com.elmetra.kids.R;
import com.elmetra.kids.view.CheckableTextView;

/**
 * One instance per activity; the activity keeps it as the Unbinder returned from ButterKnife.bind
 * and calls unbind in onDestroy.
 */
public class AddAlarmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddAlarmActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; one_time, every_time and
   * save have no activity field of their own.
   */
  private View viewBack;

  private View viewOneTime;

  private View viewEveryTime;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewSave;

  @UiThread
  public AddAlarmActivity_ViewBinding(AddAlarmActivity target) {
    // Searches the window's decor view, so the content view must already be set, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAlarmActivity_ViewBinding(final AddAlarmActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception that names the field or method when the id is missing
    // from the layout or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // img_left is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, which limits repeated taps on buttons such as save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.hourView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourView'", WheelView.class);
    target.minView = Utils.findRequiredViewAsType(source, R.id.min, "field 'minView'", WheelView.class);
    target.one_img = Utils.findRequiredViewAsType(source, R.id.one_img, "field 'one_img'", ImageView.class);
    target.every_img = Utils.findRequiredViewAsType(source, R.id.every_img, "field 'every_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.one_time, "method 'click'");
    viewOneTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.every_time, "method 'click'");
    viewEveryTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The seven weekday views are click targets here and are also collected into textViews below.
    view = Utils.findRequiredView(source, R.id.one, "method 'click'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "method 'click'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'click'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'click'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'click'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'click'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'click'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Order must stay Monday to Sunday to match @BindViews and the indices used in click and init.
    // listFilteringNull drops nulls, but the required lookups already reject missing views.
    target.textViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.one, "field 'textViews'", CheckableTextView.class), Utils.findRequiredViewAsType(source, R.id.two, "field 'textViews'", CheckableTextView.class), Utils.findRequiredViewAsType(source, R.id.three, "field 'textViews'", CheckableTextView.class), Utils.findRequiredViewAsType(source, R.id.four, "field 'textViews'", CheckableTextView.class), Utils.findRequiredViewAsType(source, R.id.five, "field 'textViews'", CheckableTextView.class), Utils.findRequiredViewAsType(source, R.id.six, "field 'textViews'", CheckableTextView.class), Utils.findRequiredViewAsType(source, R.id.seven, "field 'textViews'", CheckableTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's hold on these views, and removing the listeners
    // stops the views from calling back into the activity.
    target.title = null;
    target.back = null;
    target.hourView = null;
    target.minView = null;
    target.one_img = null;
    target.every_img = null;
    target.textViews = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOneTime.setOnClickListener(null);
    viewOneTime = null;
    viewEveryTime.setOnClickListener(null);
    viewEveryTime = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}

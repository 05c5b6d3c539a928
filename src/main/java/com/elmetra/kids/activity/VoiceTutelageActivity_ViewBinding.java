/*
 * Finds VoiceTutelageActivity's five view fields by id and routes clicks on the title bar, the
 * phone row and the monitor button to its click method. unbind undoes all of this. Each lookup is
 * a required one, so a layout lacking any of these ids makes binding fail at once. The three
 * clicked views are kept so that unbind can remove their listeners.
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

import com.elmetra.kids.R;

import me.relex.circleindicator.CircleIndicator;

public class VoiceTutelageActivity_ViewBinding implements Unbinder {
  private VoiceTutelageActivity target;

  private View viewSource;

  private View viewSource_1;

  private View viewSource_2;

  @UiThread
  public VoiceTutelageActivity_ViewBinding(VoiceTutelageActivity target) {
    // Views are looked up in the window's decor view, so setContentView must run before binding,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceTutelageActivity_ViewBinding(final VoiceTutelageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerLayout'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.phone_ed, "field 'phoneEd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar, "method 'click'");
    viewSource = view;
    // The debouncing listener drops clicks that follow another too quickly, so a fast double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_phone_ll, "method 'click'");
    viewSource_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_tutelage, "method 'click'");
    viewSource_2 = view;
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
    VoiceTutelageActivity target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgLeft = null;
    target.bannerLayout = null;
    target.circleIndicator = null;
    target.phoneEd = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource_1.setOnClickListener(null);
    viewSource_1 = null;
    viewSource_2.setOnClickListener(null);
    viewSource_2 = null;
  }
}

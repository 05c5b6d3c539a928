/*
 * Attaches AreaSettingActivity's views. The title, name field, radius seek bar and its text become
 * fields, and the back icon plus the add, reduce and save views each call the activity's
 * onClick(). The add, reduce and save views have no field on the activity and are held only here,
 * so unbind() can detach their listeners; onClick() has to tell all four apart by id.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

/**
 * Binds AreaSettingActivity's name field, radius seek bar and text, and sends the add, reduce,
 * save and back taps to onClick(). unbind() works only once.
 */
public class AreaSettingActivity_ViewBinding implements Unbinder {
  private AreaSettingActivity target;

  private View imgLeftView;

  private View addView;

  private View reduceView;

  private View saveView;

  @UiThread
  public AreaSettingActivity_ViewBinding(AreaSettingActivity target) {
    // Without a root view, the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaSettingActivity_ViewBinding(final AreaSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editText'", EditText.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.img_left, "field 'imageView'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound for its click only; a missing add id still fails binding with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
    // Each debouncing listener ignores a tap that follows another too closely, so a quick double
    // press reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduce, "method 'onClick'");
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the work, a repeated unbind() throws instead of touching
    // cleared views.
    this.target = null;

    target.title = null;
    target.editText = null;
    target.seekBar = null;
    target.textView = null;
    target.imageView = null;

    // All four listeners are removed, including those of the views the activity never stored.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    addView.setOnClickListener(null);
    addView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

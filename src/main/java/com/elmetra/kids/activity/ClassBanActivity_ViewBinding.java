/*
 * Connects ClassBanActivity to its layout. The title, three switch buttons, three time texts and
 * three arrow icons are stored into the activity, and five clickable views (the back icon, three
 * time rows and save) all call the same click(). The time rows and save have no activity field and
 * are kept here only so unbind() can remove their listeners. The one-argument constructor binds
 * against the window's decor view.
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

/**
 * Binds ClassBanActivity's three switches, time texts and arrows, and sends the three time rows,
 * back and save to click(). unbind() works only once.
 */
public class ClassBanActivity_ViewBinding implements Unbinder {
  private ClassBanActivity target;

  private View imgLeftView;

  private View seleteTimeOneView;

  private View seleteTimeTwoView;

  private View seleteTimeThreeView;

  private View saveView;

  @UiThread
  public ClassBanActivity_ViewBinding(ClassBanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassBanActivity_ViewBinding(final ClassBanActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes binding fail at once with the quoted field and method description.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'click'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    imgLeftView = view;
    // Debouncing lets a rapid double tap reach click() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The switches are the library's SwitchButton views, so the activity fields must have that
    // type for the cast to succeed.
    target.switchOne = Utils.findRequiredViewAsType(source, R.id.switchOne, "field 'switchOne'", com.kyleduo.switchbutton.SwitchButton.class);
    target.switchTwo = Utils.findRequiredViewAsType(source, R.id.switchTwo, "field 'switchTwo'", com.kyleduo.switchbutton.SwitchButton.class);
    target.switchThree = Utils.findRequiredViewAsType(source, R.id.switchThree, "field 'switchThree'", com.kyleduo.switchbutton.SwitchButton.class);
    // bindTimeOne is read from the id bandTimeOne, as that id is named in the layout; renaming
    // either side breaks this lookup.
    target.bindTimeOne = Utils.findRequiredViewAsType(source, R.id.bandTimeOne, "field 'bindTimeOne'", TextView.class);
    target.bindTimeTwo = Utils.findRequiredViewAsType(source, R.id.bindTimeTwo, "field 'bindTimeTwo'", TextView.class);
    target.bindTimeThree = Utils.findRequiredViewAsType(source, R.id.bindTimeThree, "field 'bindTimeThree'", TextView.class);
    // Lookup order does not matter, since each field is set on its own from the same root.
    target.arrowThree = Utils.findRequiredViewAsType(source, R.id.arrowThree, "field 'arrowThree'", ImageView.class);
    target.arrowOne = Utils.findRequiredViewAsType(source, R.id.arrowOne, "field 'arrowOne'", ImageView.class);
    target.arrowTwo = Utils.findRequiredViewAsType(source, R.id.arrowTwo, "field 'arrowTwo'", ImageView.class);
    // The three time rows share click(), which has to tell them apart by id, for example
    // seleteTimeTwo for the second row.
    view = Utils.findRequiredView(source, R.id.seleteTimeOne, "method 'click'");
    seleteTimeOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seleteTimeTwo, "method 'click'");
    seleteTimeTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seleteTimeThree, "method 'click'");
    seleteTimeThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Save goes through the same click() as every other tap here.
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    saveView = view;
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
    ClassBanActivity target = this.target;
    // this.target is nulled next, so a second call of unbind() always ends here with the
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven view fields are cleared on the activity, so it holds no views after unbinding.
    target.left = null;
    target.title = null;
    target.switchOne = null;
    target.switchTwo = null;
    target.switchThree = null;
    target.bindTimeOne = null;
    target.bindTimeTwo = null;
    target.bindTimeThree = null;
    target.arrowThree = null;
    target.arrowOne = null;
    target.arrowTwo = null;

    // Every stored clickable view loses its listener, releasing the anonymous classes that
    // reference the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    seleteTimeOneView.setOnClickListener(null);
    seleteTimeOneView = null;
    seleteTimeTwoView.setOnClickListener(null);
    seleteTimeTwoView = null;
    seleteTimeThreeView.setOnClickListener(null);
    seleteTimeThreeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

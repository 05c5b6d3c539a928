/*
 * Binds AddressBookActivity's views from its layout and sends taps on the back image and the add
 * button to its onClick; unbind undoes all of it. Each lookup throws if the layout lacks that view
 * or the view has the wrong type.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * Kept so unbind can detach the back image's listener.
   */
  private View view7f0901e0;

  private View view7f090064;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // Searches the activity window's decor view for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backIm field and the click listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'backIm' and method 'onClick'");
    target.backIm = Utils.castView(view, R.id.img_left, "field 'backIm'", ImageView.class);
    view7f0901e0 = view;
    // DebouncingOnClickListener filters out repeat taps in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addressTips = Utils.findRequiredViewAsType(source, R.id.addressTips, "field 'addressTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_contacts, "method 'onClick'");
    view7f090064 = view;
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
    AddressBookActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIm = null;
    target.title = null;
    target.content = null;
    target.recyclerView = null;
    target.addressTips = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
  }
}

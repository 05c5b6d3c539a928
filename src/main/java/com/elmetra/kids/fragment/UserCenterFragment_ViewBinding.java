/*
 * Connects UserCenterFragment to its inflated layout. The constructor assigns the title and header
 * image fields, whose lookups are marked required, and attaches debouncing listeners to three
 * views that all call the fragment's click method, which tells them apart by view id. unbind
 * clears those fields and listeners, and it may run only once.
 */
package com.elmetra.kids.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296853;

  private View view2131297846;

  private View view2131296854;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'circleImageView'", CircleImageView.class);
    // The label passed with each lookup names the field or method being bound and is used in the
    // message if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_charge, "method 'click'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user, "method 'click'");
    view2131297846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_charge_center, "method 'click'");
    view2131296854 = view;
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
    UserCenterFragment target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.circleImageView = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the
    // layout no longer holds it.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
  }
}

/*
 * Binds FamilyNumberActivity to its layout. It looks up eight views by id and stores them in the
 * activity's fields. Taps on img_left and turn_manager both go to the activity's back method,
 * which tells them apart by view id. Both tapped views are kept in fields so that unbind can
 * remove their listeners. unbind nulls every bound field, and a second call throws
 * IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class FamilyNumberActivity_ViewBinding implements Unbinder {
  private FamilyNumberActivity target;

  private View view2131296736;

  private View view2131297726;

  @UiThread
  public FamilyNumberActivity_ViewBinding(FamilyNumberActivity target) {
    // Uses the window's decor view as the lookup root. FamilyNumberActivity.onCreate calls
    // setContentView before bind, so the views already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyNumberActivity_ViewBinding(final FamilyNumberActivity target, View source) {
    this.target = target;

    View view;
    // img_left is both a field and a tap source, so it is found as a plain View, cast into left,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'back'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.managerAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'managerAvatar'", CircleImageView.class);
    target.managerAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'managerAccount'", TextView.class);
    target.managerRelative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'managerRelative'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'linearLayout'", LinearLayout.class);
    // turn_manager is handled the same way. It is cast into manager, the view getBinders may hide,
    // and its taps are sent to back.
    view = Utils.findRequiredView(source, R.id.turn_manager, "field 'manager' and method 'back'");
    target.manager = Utils.castView(view, R.id.turn_manager, "field 'manager'", TextView.class);
    view2131297726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyNumberActivity target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.title = null;
    target.recyclerView = null;
    target.managerAvatar = null;
    target.managerAccount = null;
    target.managerRelative = null;
    target.linearLayout = null;
    target.manager = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
  }
}

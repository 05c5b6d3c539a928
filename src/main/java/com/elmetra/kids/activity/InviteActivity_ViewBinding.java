/*
 * Binds an InviteActivity's title, back image, QR image, avatar and name views, and sends clicks
 * on the back image and the save view to the activity's click method through debouncing listeners.
 * The one-argument constructor searches the window's decor view. Every lookup is required, so a
 * missing id fails during binding instead of causing a later null access. unbind clears the five
 * fields and detaches both listeners, and it throws if it is called after the bindings are already
 * cleared.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  /**
   * Held so unbind can remove the listener from the back image.
   */
  private View backClickView;

  /**
   * The save view has no activity field, so this reference is the only way unbind can reach it.
   */
  private View saveClickView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup supplies both the back field and the click listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'code'", ImageView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'circleImageView'", CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", TextView.class);
    // Only the click listener is bound here. The activity's click method tells save and back apart
    // by the view's id.
    view = Utils.findRequiredView(source, R.id.save, "method 'click'");
    saveClickView = view;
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
    InviteActivity target = this.target;
    // Nulling target first ensures a repeated unbind throws instead of clearing views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.code = null;
    target.circleImageView = null;
    target.nameTv = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}

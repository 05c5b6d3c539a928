/*
 * Finds the activity's views by id in a source view, assigns them to its fields, and routes clicks
 * on the back icon, the save text and the avatar row to click(View). The one-argument constructor
 * uses the window's decor view as source, so it must run after setContentView. unbind clears every
 * assigned field and listener and may be called only once.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View imgLeftView;

  private View tvRightView;

  private View avatarLlView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw if the id is absent from the layout or the view
    // has the wrong type, naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'click'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    imgLeftView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a reset posted to the
    // main thread runs, so a rapid double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'right' and method 'click'");
    target.right = Utils.castView(view, R.id.tv_right, "field 'right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'circleImageView'", CircleImageView.class);
    target.babyName = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'babyName'", EditText.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    // avatar_ll has no field, only a listener; the view is kept so unbind can remove that
    // listener.
    view = Utils.findRequiredView(source, R.id.avatar_ll, "method 'click'");
    avatarLlView = view;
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
    UserInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.left = null;
    target.right = null;
    target.circleImageView = null;
    target.babyName = null;
    target.tips = null;
    target.name = null;
    target.imageView = null;

    // Listeners are detached as well as fields nulled, so a view that outlives the binding no
    // longer calls back into the activity.
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
  }
}

/*
 * Binds MessageActivity's views by id from the given source view, which is the window's decor view
 * when only the activity is passed, and routes taps on img_left, img_right and pop to
 * MessageActivity.click. The three clickable views are kept in fields so unbind can remove their
 * listeners. unbind clears every bound field and the target, and fails if called a second time.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View view7f0901e0;

  private View view7f0901e2;

  private View view7f0902f5;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with their description when the layout lacks the id or the view has
    // another type, so each id bound here must exist in activity_message.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'leftBack' and method 'click'");
    target.leftBack = Utils.castView(view, R.id.img_left, "field 'leftBack'", ImageView.class);
    view7f0901e0 = view;
    // The debouncing listener drops taps that follow too closely on another, then passes the view
    // to click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'right' and method 'click'");
    target.right = Utils.castView(view, R.id.img_right, "field 'right'", ImageView.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'linearLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // tips is bound as a plain View, so no cast is needed.
    target.tips = Utils.findRequiredView(source, R.id.red_tips, "field 'tips'");
    view = Utils.findRequiredView(source, R.id.pop, "field 'pop' and method 'click'");
    target.pop = view;
    view7f0902f5 = view;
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
    MessageActivity target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBack = null;
    target.title = null;
    target.right = null;
    target.linearLayout = null;
    target.recyclerView = null;
    target.circleImageView = null;
    target.more = null;
    target.tips = null;
    target.pop = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;
  }
}

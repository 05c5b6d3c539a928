/*
 * Binds ContactActivity's views and clicks to its fields and onClick, and undoes both in unbind.
 * The constructor looks up each view under the given root and stores it in the activity. For
 * clickable views it keeps the view in a field here, with a listener that forwards to
 * target.onClick. unbind clears the activity fields, removes those listeners and drops the target,
 * and may run only once.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private ContactActivity target;

  /**
   * Each of these fields holds one view given a click listener, so unbind can remove that listener
   * later.
   */
  private View view2131296389;

  private View view2131296578;

  private View view2131296582;

  private View view2131296583;

  private View view2131296736;

  private View view2131296768;

  private View view2131297608;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Uses the window's decor view as the search root, so the ids must lie in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing or the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'edCode'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'edName'", EditText.class);
    // A view that is both a field and a click source is looked up once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.input_relation, "field 'edRelation' and method 'onClick'");
    target.edRelation = Utils.castView(view, R.id.input_relation, "field 'edRelation'", TextView.class);
    view2131296582 = view;
    // DebouncingOnClickListener drops clicks arriving while a previous click is still being
    // handled, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'linearLayout'", LinearLayout.class);
    // The three clear buttons have no field in the activity; only their listener is set and kept.
    view = Utils.findRequiredView(source, R.id.delete_phone, "method 'onClick'");
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleter_name, "method 'onClick'");
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleter_relation, "method 'onClick'");
    view2131297608 = view;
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
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edCode = null;
    target.edName = null;
    target.edRelation = null;
    target.imgLeft = null;
    target.input_phone = null;
    target.avatar = null;
    target.sure = null;
    target.linearLayout = null;

    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131297608.setOnClickListener(null);
    view2131297608 = null;
  }
}

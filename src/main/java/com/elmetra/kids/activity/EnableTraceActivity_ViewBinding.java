/*
 * Binds EnableTraceActivity to its layout. It looks up title and img_left, stores them in the
 * activity's fields, and sends taps on img_left and start_trace to the activity's click method
 * through debouncing listeners. Both tapped views are kept in fields so that unbind can detach
 * their listeners. unbind clears the target first, so a second call throws IllegalStateException.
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

public class EnableTraceActivity_ViewBinding implements Unbinder {
  private EnableTraceActivity target;

  private View view2131296736;

  private View view2131297593;

  @UiThread
  public EnableTraceActivity_ViewBinding(EnableTraceActivity target) {
    // Uses the window's decor view as the lookup root. This works because onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnableTraceActivity_ViewBinding(final EnableTraceActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // img_left is both a field and a tap source, so it is found as a plain View, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imageView' and method 'click'");
    target.imageView = Utils.castView(view, R.id.img_left, "field 'imageView'", ImageView.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_trace, "method 'click'");
    view2131297593 = view;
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
    EnableTraceActivity target = this.target;
    // A null target marks that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageView = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131297593.setOnClickListener(null);
    view2131297593 = null;
  }
}

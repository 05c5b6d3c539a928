/*
 * Connects a TraceActivity to the views of its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and routes taps on the back icon, the right text and
 * the three day labels to the activity's click(View). unbind() later undoes all of this. Five View
 * fields keep the tappable views so that their listeners can still be removed after the activity's
 * own fields are nulled. Binding must happen after the content view is set, and unbind() may be
 * called only once.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class TraceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and set to null there, which is how a second unbind() is detected.
   */
  private TraceActivity target;

  /**
   * Kept only so unbind() can clear this view's click listener, and the same holds for the other
   * four View fields.
   */
  private View view2131296736;

  private View view2131297783;

  private View view2131296410;

  private View view2131297910;

  private View view2131297707;

  @UiThread
  public TraceActivity_ViewBinding(TraceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceActivity_ViewBinding(final TraceActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an IllegalStateException naming the field if the layout has no view with this id
    // or the view is of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up as a plain View first, so the same object can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'leftBack' and method 'click'");
    target.leftBack = Utils.castView(view, R.id.img_left, "field 'leftBack'", ImageView.class);
    view2131296736 = view;
    // The debouncing listener drops a tap that arrives before clicks are re-enabled after the
    // previous one, and it passes the tapped view so one handler can serve every source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightText' and method 'click'");
    target.rightText = Utils.castView(view, R.id.tv_right, "field 'rightText'", TextView.class);
    view2131297783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.traceContentLL = Utils.findRequiredViewAsType(source, R.id.traceContent, "field 'traceContentLL'", LinearLayout.class);
    target.traceLoadingContent = Utils.findRequiredViewAsType(source, R.id.loading, "field 'traceLoadingContent'", LinearLayout.class);
    target.traceEmptyContent = Utils.findRequiredViewAsType(source, R.id.trace_empty, "field 'traceEmptyContent'", LinearLayout.class);
    // The three day labels share the title bar's click handler.
    view = Utils.findRequiredView(source, R.id.beforeYesterday, "field 'beforeYesterday' and method 'click'");
    target.beforeYesterday = Utils.castView(view, R.id.beforeYesterday, "field 'beforeYesterday'", TextView.class);
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesterday, "field 'yesterday' and method 'click'");
    target.yesterday = Utils.castView(view, R.id.yesterday, "field 'yesterday'", TextView.class);
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.today, "field 'today' and method 'click'");
    target.today = Utils.castView(view, R.id.today, "field 'today'", TextView.class);
    view2131297707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.traceTimeTv = Utils.findRequiredViewAsType(source, R.id.traceTime, "field 'traceTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceActivity target = this.target;
    // A second call finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so afterwards this binding no longer holds the activity.
    this.target = null;

    target.title = null;
    target.leftBack = null;
    target.rightText = null;
    target.traceContentLL = null;
    target.traceLoadingContent = null;
    target.traceEmptyContent = null;
    target.beforeYesterday = null;
    target.yesterday = null;
    target.today = null;
    target.position = null;
    target.location = null;
    target.traceTimeTv = null;

    // Listeners are removed through the stored views, because target's fields were nulled above.
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131297783.setOnClickListener(null);
    view2131297783 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131297707.setOnClickListener(null);
    view2131297707 = null;
  }
}

/*
 * Connects ServiceActivity's webView, title and back fields to views found under a root view, and
 * sends clicks on that root to the activity's onClick through a debounced listener. unbind
 * reverses this by clearing the fields and the root's listener.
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
import com.tencent.smtt.sdk.WebView;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View viewSource;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // The window's decor view is the search root, so each required id must exist somewhere in the
    // activity's whole view tree, or findRequiredViewAsType throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'back'", ImageView.class);
    viewSource = source;
    // The listener goes on the root view passed as source, not on a child, so clicks that reach
    // the root are debounced and forwarded to onClick.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    // A second unbind throws instead of being ignored, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.title = null;
    target.back = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}

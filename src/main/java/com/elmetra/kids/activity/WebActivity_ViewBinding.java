/*
 * Connects WebActivity's fields to the views in its layout and sends clicks on img_left and
 * gotoMain to WebActivity.onClick through debouncing listeners. It keeps both clickable views so
 * unbind can remove their listeners and clear every field it set.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;
import com.tencent.smtt.sdk.WebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View viewImgLeft;

  private View viewGotoMain;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Assigns the activity's fields directly, so those fields must stay non-private; a missing or
    // wrongly typed view throws here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    viewImgLeft = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.gotoMain, "field 'gotoMain' and method 'onClick'");
    target.gotoMain = Utils.castView(view, R.id.gotoMain, "field 'gotoMain'", ImageView.class);
    viewGotoMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.left = null;
    target.titleTv = null;
    target.progressBar = null;
    target.gotoMain = null;

    // Removing the listeners drops the references they hold to the activity.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewGotoMain.setOnClickListener(null);
    viewGotoMain = null;
  }
}

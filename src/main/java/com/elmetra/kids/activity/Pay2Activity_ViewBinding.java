/*
 * Looks up Pay2Activity's four view fields from its layout by id. If any view is missing or of the
 * wrong type, it fails with an error naming the field. unbind nulls the fields and throws if it is
 * called a second time.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.kids.R;
import com.elmetra.kids.view.NestedScrollLayout2;

public class Pay2Activity_ViewBinding implements Unbinder {
  private Pay2Activity target;

  @UiThread
  public Pay2Activity_ViewBinding(Pay2Activity target) {
    // The window's decor view is used as the root, so the lookup sees all the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Pay2Activity_ViewBinding(Pay2Activity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'container'", NestedScrollLayout2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Pay2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recyclerView = null;
    target.container = null;
  }
}

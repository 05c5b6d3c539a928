/*
 * Finds the title, back image and recycler view in the activity's view tree and stores them in its
 * fields. Clicks on the back image go through a debouncing listener to the activity's click
 * method. unbind clears those fields and the listener; calling it twice throws
 * IllegalStateException.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

public class ChatNemuberActivity_ViewBinding implements Unbinder {
  private ChatNemuberActivity target;

  private View view2131296736;

  @UiThread
  public ChatNemuberActivity_ViewBinding(ChatNemuberActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatNemuberActivity_ViewBinding(final ChatNemuberActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    // Keeps the clickable view so unbind can detach its listener after the fields are nulled.
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatNemuberActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here instead of clearing fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recyclerView = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;
  }
}

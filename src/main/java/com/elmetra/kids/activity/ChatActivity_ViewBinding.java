/*
 * Binds ChatActivity's view fields to the views under a given root and sends clicks on the back,
 * member, switch and send views to ChatActivity.click. Each lookup throws an exception naming the
 * field if its id is missing from that root. unbind undoes all of it once: it clears the fields,
 * detaches the four listeners and throws if it is called again.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;
import com.elmetra.kids.view.record.AudioRecordButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private ChatActivity target;

  /**
   * Each of the four view fields keeps one clicked view so that unbind can remove its listener.
   */
  private View view7f0901e0;

  private View view7f0901e2;

  private View view7f09055b;

  private View view7f0904e8;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With only the activity, binds against its window's decor view, so setContentView must
    // already have run; ChatActivity calls ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // For a view that also gets a listener, the view is found once, cast to the field's type and
    // kept for wiring.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'click'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    view7f0901e0 = view;
    // All four clicks go to one method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'right_img' and method 'click'");
    target.right_img = Utils.castView(view, R.id.img_right, "field 'right_img'", ImageView.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switch_input, "field 'switchInput' and method 'click'");
    target.switchInput = Utils.castView(view, R.id.switch_input, "field 'switchInput'", ImageView.class);
    view7f09055b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.inputLL = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'inputLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'click'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
    view7f0904e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.textInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'textInput'", EditText.class);
    target.audioRecordButton = Utils.findRequiredViewAsType(source, R.id.audioRecord, "field 'audioRecordButton'", AudioRecordButton.class);
    target.input_txt = Utils.findRequiredViewAsType(source, R.id.input_txt, "field 'input_txt'", LinearLayout.class);
    target.sumText = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'sumText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.title = null;
    target.back = null;
    target.right_img = null;
    target.recyclerView = null;
    target.switchInput = null;
    target.inputLL = null;
    target.send = null;
    target.textInput = null;
    target.audioRecordButton = null;
    target.input_txt = null;
    target.sumText = null;
    target.smartRefreshLayout = null;

    // Removing the listeners means the views no longer refer back to the activity.
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f09055b.setOnClickListener(null);
    view7f09055b = null;
    view7f0904e8.setOnClickListener(null);
    view7f0904e8 = null;
  }
}

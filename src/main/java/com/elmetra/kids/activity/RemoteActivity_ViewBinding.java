/*
 * Looks up RemoteActivity's photo-viewer views by id under a root view and fills the activity's
 * fields. Debounced taps on back, the right title icon, both rotate buttons and the camera reach
 * onClick(View). A long press on the large photo reaches longClick(View). unbind() nulls the
 * fields and removes only the listeners set here, in the same kinds.
 */
package com.elmetra.kids.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.kids.R;

/**
 * Binds RemoteActivity's photo views, sends the tap targets to onClick() and a long press on the
 * photo to longClick(). unbind() works only once.
 */
public class RemoteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check there turns a second call into an IllegalStateException.
   */
  private RemoteActivity target;

  /**
   * Each listened view is kept so unbind() can clear its listener. right_rotat, left_rotate and
   * camera have no activity field, so these references are the only way to reach them.
   */
  private View contentImgView;

  private View imgLeftView;

  private View imgRightView;

  private View rightRotatView;

  private View leftRotateView;

  private View cameraView;

  @UiThread
  public RemoteActivity_ViewBinding(RemoteActivity target) {
    // Searches the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteActivity_ViewBinding(final RemoteActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type fails at once with the quoted
    // description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.contentImg, "field 'contentImg' and method 'longClick'");
    target.contentImg = Utils.castView(view, R.id.contentImg, "field 'contentImg'", ImageView.class);
    contentImgView = view;
    // Returning true consumes the long press, so the photo does not also get a click from it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.longClick(p0);
        return true;
      }
    });
    target.photoTimeTv = Utils.findRequiredViewAsType(source, R.id.photoTime, "field 'photoTimeTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.emptyPhoto = Utils.findRequiredViewAsType(source, R.id.empty_photo, "field 'emptyPhoto'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_left, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.img_left, "field 'back'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'rightImg' and method 'onClick'");
    target.rightImg = Utils.castView(view, R.id.img_right, "field 'rightImg'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    // Field indexTv is bound to R.id.indexText.
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.indexText, "field 'indexTv'", TextView.class);
    // The rotate ids are spelled right_rotat and left_rotate; the layout must use exactly these
    // spellings.
    view = Utils.findRequiredView(source, R.id.right_rotat, "method 'onClick'");
    rightRotatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_rotate, "method 'onClick'");
    leftRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera, "method 'onClick'");
    cameraView = view;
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
    RemoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() fails at the check above.
    this.target = null;

    target.recyclerView = null;
    target.contentImg = null;
    target.photoTimeTv = null;
    target.title = null;
    target.emptyPhoto = null;
    target.back = null;
    target.rightImg = null;
    target.sum = null;
    target.indexTv = null;

    // The photo loses its long-click listener and the other views lose their click listeners,
    // matching what the constructor set.
    contentImgView.setOnLongClickListener(null);
    contentImgView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    rightRotatView.setOnClickListener(null);
    rightRotatView = null;
    leftRotateView.setOnClickListener(null);
    leftRotateView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}

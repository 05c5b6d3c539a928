/*
 * Wires MapFragment to its inflated layout in Butter Knife's generated pattern. Views the fragment
 * uses are looked up by id in source and cast into its fields: the title bar, the map view, the
 * child's name, avatar, position and battery, plus several image buttons. Each tap target, with or
 * without a fragment field, gets a debouncing listener that calls the fragment's one
 * onClick(View), and is kept here. unbind() uses the kept views to detach the listeners after
 * nulling the fragment's fields, and it refuses to run twice.
 */
package com.elmetra.kids.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.elmetra.kids.R;
import com.elmetra.kids.view.BatteryView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MapFragment's map, child card and title bar from the inflated source, and sends every
 * tap target to onClick(). unbind() works only once.
 */
public class MapFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(); its null value marks the binding as already
   * cleared.
   */
  private MapFragment target;

  /**
   * This field and the fifteen below each hold one clicked view, kept only so unbind() can take
   * its listener off.
   */
  private View routeView;

  private View babyAvatarView;

  private View phoneView;

  private View mapImgView;

  private View frushView;

  private View imgLeftView;

  private View imgRightView;

  private View routeTextView;

  private View mapTextView;

  private View areaTextView;

  private View traceTextView;

  private View areaView;

  private View frushTextView;

  private View traceView;

  private View addView;

  private View reduceView;

  @UiThread
  public MapFragment_ViewBinding(final MapFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The layout id loaction feeds the field location; a rename must change the id, the layout and
    // this line together.
    target.location = Utils.findRequiredViewAsType(source, R.id.loaction, "field 'location'", TextView.class);
    // Requested without a cast, so the fragment receives it as a plain View.
    target.redCirLeft = Utils.findRequiredView(source, R.id.red_cir_left, "field 'redCirLeft'");
    // Looked up once as a View, then cast for the field and given the listener, so both refer to
    // the same widget.
    view = Utils.findRequiredView(source, R.id.route, "field 'routeImg' and method 'onClick'");
    target.routeImg = Utils.castView(view, R.id.route, "field 'routeImg'", ImageView.class);
    routeView = view;
    // Clicks arriving while an earlier one is still being handled on the main thread are dropped,
    // so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All tap targets share this call, so the fragment's onClick has to branch on the view's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baby_avatar, "field 'avatar' and method 'onClick'");
    target.avatar = Utils.castView(view, R.id.baby_avatar, "field 'avatar'", CircleImageView.class);
    babyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.babyName = Utils.findRequiredViewAsType(source, R.id.babyName, "field 'babyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", ImageView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mapImg, "field 'mapImg' and method 'onClick'");
    target.mapImg = Utils.castView(view, R.id.mapImg, "field 'mapImg'", ImageView.class);
    mapImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout, name and position views have no listener here, so taps on them do nothing
    // through this binding.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.frush, "field 'frush' and method 'onClick'");
    target.frush = Utils.castView(view, R.id.frush, "field 'frush'", ImageView.class);
    frushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for display only; unlike the image buttons around it, it gets no click listener.
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    // The title bar's left and right images are tap targets as well as fields, so the fragment can
    // both change them and react to them.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'left' and method 'onClick'");
    target.left = Utils.castView(view, R.id.img_left, "field 'left'", ImageView.class);
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = Utils.castView(view, R.id.img_right, "field 'titleRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery, "field 'batteryView'", BatteryView.class);
    // Only looked up here; nothing in this binding forwards lifecycle calls to the map view, so
    // that stays with the fragment.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // From here on, the views are bound only for clicks. The fragment has no field for them and
    // recognises them by the id of the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.routeText, "method 'onClick'");
    routeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mapText, "method 'onClick'");
    mapTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaText, "method 'onClick'");
    areaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.traceText, "method 'onClick'");
    traceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area, "method 'onClick'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frushText, "method 'onClick'");
    frushTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trace, "method 'onClick'");
    traceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // add and reduce are plain tap targets like the text labels; each one's meaning lives entirely
    // in the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reduce, "method 'onClick'");
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass overriding this must call it, or the fragment's fields and these listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // Throws on a second call, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any field is touched; a call that throws partway still
    // counts as done.
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be freed while the fragment
    // instance itself survives.
    target.title = null;
    target.location = null;
    target.redCirLeft = null;
    target.routeImg = null;
    target.avatar = null;
    target.babyName = null;
    target.phone = null;
    target.mapImg = null;
    target.constraintLayout = null;
    target.frush = null;
    target.more = null;
    target.left = null;
    target.titleRight = null;
    target.position = null;
    target.batteryView = null;
    target.mapView = null;

    // Each listener is removed before its reference is nulled, because the anonymous listener
    // captures the fragment and would keep it reachable from the view.
    routeView.setOnClickListener(null);
    routeView = null;
    babyAvatarView.setOnClickListener(null);
    babyAvatarView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    mapImgView.setOnClickListener(null);
    mapImgView = null;
    frushView.setOnClickListener(null);
    frushView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    routeTextView.setOnClickListener(null);
    routeTextView = null;
    mapTextView.setOnClickListener(null);
    mapTextView = null;
    areaTextView.setOnClickListener(null);
    areaTextView = null;
    traceTextView.setOnClickListener(null);
    traceTextView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    frushTextView.setOnClickListener(null);
    frushTextView = null;
    traceView.setOnClickListener(null);
    traceView = null;
    addView.setOnClickListener(null);
    addView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
  }
}

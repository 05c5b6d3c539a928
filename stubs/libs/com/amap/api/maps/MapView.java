// Stand-in for the AMap 3D map SDK's MapView (its served artifact is Android native code only): a plain FrameLayout that
// draws the map's circles, lines, markers (their icons, or dots) and my-location dot over a flat ground, no tiles; a tap
// reports the tapped point to the map's OnMapClickListener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Bitmap> resourceIcons = new SparseArray<>();
    private AMap map;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Restores the camera and map type kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.zoom")) {
            AMap aMap = getMap();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble("amap.lat"),
                    savedInstanceState.getDouble("amap.lng")), savedInstanceState.getFloat("amap.zoom")));
            aMap.setMapType(savedInstanceState.getInt("amap.type"));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = getMap().getCameraPosition();
        outState.putDouble("amap.lat", camera.target.latitude);
        outState.putDouble("amap.lng", camera.target.longitude);
        outState.putFloat("amap.zoom", camera.zoom);
        outState.putInt("amap.type", getMap().getMapType());
    }

    /** Nothing to restart: there are no tiles or sensors. */
    public void onResume() {
    }

    /**
     * Does nothing, whereas the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    /** Turns the my-location layer off (deactivating the location source) and drops the overlays. */
    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.clear();
        }
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap is handled: dragging or pinching never pans or zooms the map, unlike the
        // SDK's MapView, whose gestures move the camera.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            getMap().click(getMap().getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AMap aMap = getMap();
        canvas.drawColor(aMap.getMapType() == AMap.MAP_TYPE_SATELLITE ? Color.rgb(74, 92, 70) : Color.rgb(242, 239, 233));
        Projection projection = aMap.getProjection();
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        for (Circle circle : aMap.circles) {
            Point c = projection.toScreenLocation(circle.getCenter());
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, projection.toScreenLength(circle.getRadius(), circle.getCenter().latitude), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline polyline : aMap.polylines) {
            Path path = new Path();
            for (LatLng point : polyline.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : aMap.markers) {
            MarkerOptions options = marker.getOptions();
            Point p = projection.toScreenLocation(options.getPosition());
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().getBitmap();
            if (icon == null && options.getIcon() != null && options.getIcon().getResId() != 0) {
                icon = resourceIcons.get(options.getIcon().getResId());
                if (icon == null) {
                    icon = BitmapFactory.decodeResource(getResources(), options.getIcon().getResId());
                    resourceIcons.put(options.getIcon().getResId(), icon);
                }
            }
            if (icon != null) {
                canvas.save();
                canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
                canvas.drawBitmap(icon, p.x - icon.getWidth() * options.getAnchorU(), p.y - icon.getHeight() * options.getAnchorV(), paint);
                canvas.restore();
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 6 * density, paint);
            }
        }
        Location location = aMap.getMyLocation();
        if (location != null && aMap.getMyLocationStyle().isMyLocationShowing()) {
            Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            paint.setColor(Color.rgb(57, 148, 255));
            canvas.drawCircle(p.x, p.y, 7 * density, paint);
        }
        super.onDraw(canvas);
    }
}

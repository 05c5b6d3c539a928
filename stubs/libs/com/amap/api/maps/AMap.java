// Stand-in for the AMap 3D map SDK's AMap (its served artifact is Android native code only): keeps the overlays, camera,
// map type, my-location layer and listeners in memory and has its MapView draw them; no tiles, no network.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMapClickListener onMapClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    private void redraw() {
        view.postInvalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::redraw);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this::redraw);
        circles.add(circle);
        redraw();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    /**
     * Returns every added marker, on screen or not, whereas the SDK's AMap gives only the markers
     * in the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Removes every marker, circle and line; the my-location layer stays. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        redraw();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public int getMapType() {
        return mapType;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            camera = new CameraPosition(update.target, clampZoom(update.zoom), 0f, 0f);
        } else {
            double west = Projection.x(update.bounds.southwest.longitude);
            double east = Projection.x(update.bounds.northeast.longitude);
            double north = Projection.y(update.bounds.northeast.latitude);
            double south = Projection.y(update.bounds.southwest.latitude);
            double width = Math.max(1, view.mapWidth() - update.left - update.right);
            double height = Math.max(1, view.mapHeight() - update.top - update.bottom);
            float zoom = clampZoom((float) Math.min(log2(width / ((east - west) * 256)), log2(height / ((south - north) * 256))));
            double world = Projection.worldSize(zoom);
            double x = (west + east) / 2 - (update.left - update.right) / 2.0 / world;
            double y = (north + south) / 2 - (update.top - update.bottom) / 2.0 / world;
            LatLng target = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
            camera = new CameraPosition(target, zoom, 0f, 0f);
        }
        redraw();
    }

    /** Moves at once: there is no animation to wait for. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        redraw();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Turning it on activates the location source, whose fixes become the my-location dot; off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(location -> {
                    myLocation = location;
                    redraw();
                });
            } else {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    void click(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }
}

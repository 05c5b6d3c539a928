// Stand-in for the AMap 3D map SDK's Projection (its served artifact is Android native code only): Web Mercator with
// 256-pixel tiles, between map points and pixels of the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** Longitude as a fraction of the world's width. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world's height, from the top. */
    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng point) {
        double world = worldSize(camera.zoom);
        return new Point((int) Math.round((x(point.longitude) - x(camera.target.longitude)) * world + width / 2.0),
                (int) Math.round((y(point.latitude) - y(camera.target.latitude)) * world + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(camera.zoom);
        double px = x(camera.target.longitude) + (point.x - width / 2.0) / world;
        double py = y(camera.target.latitude) + (point.y - height / 2.0) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py)))), px * 360 - 180);
    }

    /** Pixels that a length in metres covers at a latitude. */
    float toScreenLength(double metres, double latitude) {
        return (float) (metres / (2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(latitude))) * worldSize(camera.zoom));
    }
}

// Stand-in for the AMap 3D map SDK's PolylineOptions (its served artifact is Android native code only).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private boolean useGradient;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        this.useGradient = useGradient;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isUseGradient() {
        return useGradient;
    }
}

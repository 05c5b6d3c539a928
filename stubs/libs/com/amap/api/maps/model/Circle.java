// Stand-in for the AMap 3D map SDK's Circle (its served artifact is Android native code only): a circle on the map,
// copied from its options; a change redraws the map.
package com.amap.api.maps.model;

public class Circle {
    private final LatLng center;
    private final float strokeWidth;
    private final Runnable redraw;
    private double radius;
    private int fillColor;

    public Circle(CircleOptions options, Runnable redraw) {
        center = options.getCenter();
        radius = options.getRadius();
        fillColor = options.getFillColor();
        strokeWidth = options.getStrokeWidth();
        this.redraw = redraw;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        redraw.run();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        redraw.run();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}

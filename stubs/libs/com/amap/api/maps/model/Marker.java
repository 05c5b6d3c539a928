// Stand-in for the AMap 3D map SDK's Marker (its served artifact is Android native code only): a marker on the map,
// backed by its options; a change redraws the map.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private final Runnable redraw;
    private boolean clickable = true;
    private float rotateAngle;

    public Marker(MarkerOptions options, Runnable redraw) {
        this.options = options;
        this.redraw = redraw;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        redraw.run();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** Degrees, counter-clockwise. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        redraw.run();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }
}

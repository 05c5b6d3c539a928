// Stand-in for the AMap 3D map SDK's MarkerOptions (its served artifact is Android native code only).
package com.amap.api.maps.model;

public class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean draggable;
    private boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }
}

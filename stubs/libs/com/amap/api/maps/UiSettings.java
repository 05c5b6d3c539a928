// Stand-in for the AMap 3D map SDK's UiSettings (its served artifact is Android native code only): keeps what the app
// sets; the stand-in map draws no controls or logo.
package com.amap.api.maps;

public class UiSettings {
    private boolean rotateGesturesEnabled = true;
    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private int logoBottomMargin;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public int getLogoBottomMargin() {
        return logoBottomMargin;
    }
}

// Stand-in for the AMap 3D map SDK's MyLocationStyle (its served artifact is Android native code only).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}

// Stand-in for the AMap 3D map SDK's BitmapDescriptorFactory (its served artifact is Android native code only).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(null, resId);
    }
}

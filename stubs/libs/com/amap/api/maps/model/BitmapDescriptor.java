// Stand-in for the AMap 3D map SDK's BitmapDescriptor (its served artifact is Android native code only): a bitmap, or a
// drawable resource id that the MapView decodes when it draws.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResId() {
        return resId;
    }
}

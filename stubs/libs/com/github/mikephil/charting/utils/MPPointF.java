// Stand-in for MPAndroidChart 3.1 (not on Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

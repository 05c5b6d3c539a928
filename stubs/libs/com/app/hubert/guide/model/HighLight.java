// Stand-in for NewbieGuide (not on Maven Central): only the members this app calls.
package com.app.hubert.guide.model;

import android.view.View;

/** A view that a guide page leaves uncovered, cut out in the given shape. */
public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE
    }

    public final View view;
    public final Shape shape;

    public HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }
}

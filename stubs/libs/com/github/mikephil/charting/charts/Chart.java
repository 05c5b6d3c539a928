// Stand-in for MPAndroidChart 3.1 (not on Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;

/** What every chart keeps: its x axis, description, legend, no-data text, marker and touch settings. Charts here neither pan nor zoom. */
public abstract class Chart extends View {
    protected final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected boolean highlightPerDragEnabled = true;
    protected MarkerView marker;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        // this chart does not pan, so there is nothing to decelerate
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // this chart does not pan, so there is nothing to decelerate
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }
}

// Stand-in for MPAndroidChart 3.1 (not on Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }
}

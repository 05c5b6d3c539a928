/*
 * Turns chart axis values into strings from a given list. Both formatting overloads cast the value
 * to int and read that index, so 3.6 shows the entry at index 3.
 */
package com.elmetra.kids.adapter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class DataYAxis extends ValueFormatter {
    private List<String> days;
    public DataYAxis(List<String> days) {
        this.days=days;
    }

    @Override
    public String getFormattedValue(float value) {
        return days.get((int) value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return days.get((int) value);
    }
}

/*
 * Labels chart x-axis points with day strings from the given list. The caller's own list is
 * changed in place, so its entry at index num becomes the word for today.
 */
package com.elmetra.kids.adapter;

import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class DataXAxis extends ValueFormatter {

    private ArrayList<String> data = new ArrayList<>();
    private List<String> days;
    public DataXAxis(List<String> days, int num) {
        this.days=days;
        this.days.set(num,"今天");
    }

    @Override
    public String getFormattedValue(float value) {
        // The value is cast to int, so 2.9 reads index 2.
        return days.get((int) value);
    }

    @Override
    public String getBubbleLabel(BubbleEntry entry) {
        return super.getBubbleLabel(entry);
    }
}

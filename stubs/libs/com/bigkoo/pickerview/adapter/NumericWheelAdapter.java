// Stand-in for Android-PickerView 4.x (not on Maven Central): only the members this app calls.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

/** The whole numbers from minValue to maxValue, both included. */
public class NumericWheelAdapter implements WheelAdapter<Object> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : 0;
    }
}

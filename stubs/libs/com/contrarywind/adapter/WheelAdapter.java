// Stand-in for Android-PickerView 4.x WheelView (not on Maven Central): only the members this app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}

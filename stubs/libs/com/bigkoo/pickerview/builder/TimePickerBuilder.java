// Stand-in for Android-PickerView 4.x (not on Maven Central): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/** Collects the picker's options; build() makes the TimePickerView. */
public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public View.OnClickListener cancelListener;
    /**
     * All six fields get a wheel by default in this stub, while the library's default shows only
     * year, month and day.
     */
    public boolean[] type = {true, true, true, true, true, true};
    public boolean isDialog;
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public int cancelColor = Color.parseColor("#057DFF");

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        timeSelectChangeListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute and second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}

package com.elmetra.kids.adapter;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter extends ValueFormatter {

    /** decimalformat to format the values in the chart */
    protected DecimalFormat mFormat;

    /** the number of decimal places */
    protected int digits = 0;

    public MyAxisValueFormatter() {

        StringBuffer buf = new StringBuffer();

        // buf stays empty, so the pattern has no fraction part and values print as whole numbers.
        // For example, 3.6 gives "4".
        mFormat = new DecimalFormat("###########" + buf.toString());
    }

    /**
     * get the number of decimal digits
     */
    public int getDecimalDigits() {
        // Always 0, since nothing here assigns digits.
        return digits;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }

}

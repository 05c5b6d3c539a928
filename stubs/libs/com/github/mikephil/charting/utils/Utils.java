// Stand-in for MPAndroidChart 3.1 (not on Maven Central): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.text.NumberFormat;

public final class Utils {
    private Utils() {
    }

    /** The number with digitCount decimals, with thousands separators when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingUsed(separateThousands);
        return format.format(number);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}

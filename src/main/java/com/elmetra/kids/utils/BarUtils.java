package com.elmetra.kids.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout help for views drawn under the status bar.
 */
public class BarUtils {

    /**
     * Adds the status bar height to the view's top margin.
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        lp.setMargins(lp.leftMargin, lp.topMargin + height, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }
}

// Stand-in for Marqueen (not on Maven Central): only the members this app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Makes one single-line TextView per data item for a SimpleMarqueeView. */
public class SimpleMF<E> {
    private final Context context;
    final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        this.context = context;
    }

    public void setData(List<E> data) {
        views.clear();
        for (E item : data) {
            TextView view = new TextView(context);
            view.setText(String.valueOf(item));
            view.setSingleLine(true);
            view.setGravity(Gravity.CENTER_VERTICAL);
            views.add(view);
        }
    }
}

// Stand-in for Android-PickerView 4.x (not on Maven Central): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A cancel/confirm bar over one wheel per shown field (year, month, day, hour, minute, second).
 * Confirm hands the picked date, kept within the range, to the OnTimeSelectListener and closes
 * the picker; cancel calls the cancel listener and closes it. Fields without a wheel keep the
 * value of the start date given by setDate (now by default).
 */
public class TimePickerView {
    private static final int[] TIME_FIELDS = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder options;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;
    private final FrameLayout rootView;
    private final LinearLayout containerLayout;
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        start = options.startDate != null ? options.startDate : year(1900);
        end = options.endDate != null ? options.endDate : year(2100);
        float density = options.context.getResources().getDisplayMetrics().density;
        rootView = new FrameLayout(options.context);
        containerLayout = new LinearLayout(options.context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setBackgroundColor(Color.WHITE);
        containerLayout.setClickable(true);
        rootView.addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(options.context);
        TextView cancel = button("取消", options.cancelColor, density);
        TextView submit = button("确定", Color.parseColor("#057DFF"), density);
        bar.addView(cancel);
        bar.addView(new View(options.context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        containerLayout.addView(bar);
        LinearLayout wheelRow = new LinearLayout(options.context);
        containerLayout.addView(wheelRow);

        Calendar date = initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                wheels[i] = new WheelView(options.context);
                wheels[i].setCyclic(i > 0);
                wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        set(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), date.get(Calendar.YEAR));
        set(1, 1, 12, date.get(Calendar.MONTH) + 1);
        set(2, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH));
        set(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        set(4, 0, 59, date.get(Calendar.MINUTE));
        set(5, 0, 59, date.get(Calendar.SECOND));
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int field = i;
                wheels[i].setOnItemSelectedListener(index -> {
                    if (field < 2 && wheels[2] != null) {
                        int day = wheels[2].getCurrentItem() + 1;
                        Calendar month = pickedMonth();
                        set(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), Math.min(day, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    if (options.timeSelectChangeListener != null) {
                        options.timeSelectChangeListener.onTimeSelectChanged(picked());
                    }
                });
            }
        }

        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
        submit.setOnClickListener(v -> {
            options.timeSelectListener.onTimeSelect(picked(), v);
            dismiss();
        });
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    private static Calendar year(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar;
    }

    private TextView button(String text, int color, float density) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int padding = (int) (12 * density);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }

    /** Gives wheel i the values min..max and shows value on it. */
    private void set(int i, int min, int max, int value) {
        if (wheels[i] != null) {
            wheels[i].setAdapter(new NumericWheelAdapter(min, max));
            wheels[i].setCurrentItem(Math.max(0, Math.min(max, value) - min));
        }
    }

    private int value(int i, int fallback) {
        return wheels[i] == null ? fallback : (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
    }

    private Calendar pickedMonth() {
        Calendar month = (Calendar) initial.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.YEAR, value(0, initial.get(Calendar.YEAR)));
        month.set(Calendar.MONTH, value(1, initial.get(Calendar.MONTH) + 1) - 1);
        return month;
    }

    private Date picked() {
        Calendar picked = pickedMonth();
        int day = value(2, initial.get(Calendar.DAY_OF_MONTH));
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) {
            picked.set(TIME_FIELDS[i - 3], value(i, initial.get(TIME_FIELDS[i - 3])));
        }
        if (picked.before(start)) {
            return start.getTime();
        }
        return picked.after(end) ? end.getTime() : picked.getTime();
    }

    /**
     * When not built as a dialog, this stub adds the picker to the activity's content view, and it
     * appears and closes without animation; the library adds it to the window's decor view and
     * slides it in and out.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) options.context).findViewById(android.R.id.content)).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The dialog that holds the picker, or null when it is not built as a dialog. */
    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return containerLayout;
    }
}

// Stand-in for Android-PickerView 4.x WheelView (not on Maven Central): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of adapter items: the current item in the middle, two neighbours above and
 * below. Dragging moves the current item one step per row height; when the finger lifts on another
 * item the OnItemSelectedListener hears of it. setCurrentItem does not call the listener.
 */
public class WheelView extends View {
    private static final int VISIBLE = 5;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    private int downItem;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        rowHeight = 36 * density;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The index that lies steps rows from the current item, or -1 past the ends of a non-cyclic wheel. */
    private int indexAt(int steps) {
        int count = count();
        int index = currentItem + steps;
        if (cyclic && count > 0) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private static String label(Object item) {
        return item instanceof Integer ? String.format("%02d", item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (centerPaint.measureText("00000") + getPaddingLeft() + getPaddingRight());
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, (int) centerPaint.measureText(label(adapter.getItem(i))) + getPaddingLeft() + getPaddingRight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (rowHeight * VISIBLE), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, outerPaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, outerPaint);
        for (int steps = -VISIBLE / 2; steps <= VISIBLE / 2; steps++) {
            int index = indexAt(steps);
            if (index >= 0) {
                Paint paint = steps == 0 ? centerPaint : outerPaint;
                float baseline = centerY + steps * rowHeight - (paint.ascent() + paint.descent()) / 2;
                canvas.drawText(label(adapter.getItem(index)), x, baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int count = count();
                if (count > 0) {
                    // Moves by whole rows while the finger is down, with no fling, inertia or
                    // smooth in-between offset. The library's wheel scrolls smoothly with inertia
                    // and settles on an item before it reports the selection.
                    int item = downItem + Math.round((downY - event.getY()) / rowHeight);
                    currentItem = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(count - 1, item));
                    invalidate();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && currentItem != downItem && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

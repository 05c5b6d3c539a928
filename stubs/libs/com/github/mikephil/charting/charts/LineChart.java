// Stand-in for MPAndroidChart 3.1 (not on Maven Central): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws the data sets as straight lines over the axes' grid and labels. A tap highlights the entry
 * nearest to it along x (a second tap on it clears it) and shows the marker there.
 */
public class LineChart extends Chart {
    /**
     * Y labels are always six evenly spaced values from the range minimum to its maximum, while
     * the library rounds its label count and interval to neat numbers.
     */
    private static final int Y_LABELS = 6;
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private LineData data;
    private Entry highlighted;
    private Entry highlightedAtDown;
    private Highlight highlight;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.DKGRAY);
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        // this chart does not pan
    }

    public void setScaleEnabled(boolean enabled) {
        // this chart does not zoom
    }

    public void setScaleXEnabled(boolean enabled) {
        // this chart does not zoom
    }

    public void setScaleYEnabled(boolean enabled) {
        // this chart does not zoom
    }

    public void setPinchZoom(boolean enabled) {
        // this chart does not zoom
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // this chart does not zoom
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    private boolean hasEntries() {
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                if (!set.getEntries().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private float px(float x) {
        return maxX == minX ? content.centerX() : content.left + (x - minX) / (maxX - minX) * content.width();
    }

    private float py(float y) {
        return maxY == minY ? content.centerY() : content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    private String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasEntries()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // One y range serves both axes and every data set is drawn against it. The range comes
        // from the left axis unless only the right one is enabled. In the library each axis keeps
        // its own range, and each set is plotted against the axis it depends on.
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        minY = yAxis.getAxisMinimum(minY);
        maxY = yAxis.getAxisMaximum(maxY);
        float pad = 8 * density;
        float textHeight = textPaint.getFontSpacing();
        float yLabelWidth = 0;
        for (int i = 0; i < Y_LABELS; i++) {
            yLabelWidth = Math.max(yLabelWidth, textPaint.measureText(label(yAxis, minY + i * (maxY - minY) / (Y_LABELS - 1))));
        }
        boolean outside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.set(pad + (axisLeft.isEnabled() && outside ? yLabelWidth + pad : 0),
                pad + textHeight / 2 + (xAxis.isEnabled() && !xBottom ? textHeight + pad : 0),
                getWidth() - pad - (axisRight.isEnabled() && outside ? yLabelWidth + pad : 0),
                getHeight() - pad - (xAxis.isEnabled() && xBottom ? textHeight + pad : 0));

        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, textHeight);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        if (highlighted != null) {
            float x = px(highlighted.getX());
            float y = py(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setPathEffect(null);
            paint.setColor(sets.get(highlight.getDataSetIndex()).getHighLightColor());
            // Only a vertical highlight line is drawn, whereas the library's line data sets draw a
            // horizontal highlight line as well by default.
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (marker != null) {
                marker.refreshContent(highlighted, highlight);
                marker.draw(canvas, x, y);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density / 2);
        paint.setColor(Color.GRAY);
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float edge = left ? content.left : content.right;
        textPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left == outside ? edge - 4 * density : edge + 4 * density;
        for (int i = 0; i < Y_LABELS; i++) {
            float value = minY + i * (maxY - minY) / (Y_LABELS - 1);
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            canvas.drawText(label(axis, value), textX, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        paint.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float textHeight) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density / 2);
        paint.setColor(Color.GRAY);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? content.bottom : content.top;
        float textY = bottom ? edge + 4 * density + textHeight : edge - 4 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        float widest = textPaint.measureText(label(xAxis, minX)) + 8 * density;
        // Labels land only on whole x values, spaced so that labels as wide as the first one fit.
        // The library instead picks rounded intervals from its label count and granularity.
        int step = Math.max(1, (int) Math.ceil(widest * (maxX - minX + 1) / Math.max(1, content.width())));
        for (int x = (int) Math.ceil(minX); x <= maxX; x += step) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
            canvas.drawText(label(xAxis, x), px(x), textY, textPaint);
        }
        paint.setPathEffect(null);
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            int save = canvas.save();
            canvas.clipPath(fill);
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
            } else {
                canvas.drawColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restoreToCount(save);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * density);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * density / 2, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Values are printed with String.valueOf, not with the data set's value formatter
                // as in the library, so a value of 3 shows as "3.0".
                canvas.drawText(String.valueOf(e.getY()), x, y - set.getCircleRadius() * density - 2 * density, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasEntries()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                highlightedAtDown = highlighted;
                break;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDragEnabled) {
                    highlightNearest(event.getX(), null);
                }
                break;
            case MotionEvent.ACTION_UP:
                highlightNearest(event.getX(), highlightedAtDown);
                break;
            default:
                break;
        }
        return true;
    }

    /** Highlights the entry drawn nearest to x, or clears the highlight when that entry is toggled. */
    private void highlightNearest(float x, Entry toggled) {
        Entry nearest = null;
        int nearestSet = 0;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                if (nearest == null || Math.abs(px(e.getX()) - x) < Math.abs(px(nearest.getX()) - x)) {
                    nearest = e;
                    nearestSet = i;
                }
            }
        }
        if (nearest == toggled) {
            highlighted = null;
        } else {
            highlighted = nearest;
            highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        }
        invalidate();
    }
}

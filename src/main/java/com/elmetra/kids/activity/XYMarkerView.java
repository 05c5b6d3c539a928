/*
 * Draws a chart marker for MPAndroidChart that shows the highlighted value inside a filled,
 * outlined bubble with a small arrow pointing at the touched point. refreshContent puts the
 * value's text into tvContent. getOffsetForDrawingAtPoint decides whether the box goes below or
 * above the point and whether it is left-aligned, centred or right-aligned to it. draw calls that
 * same method so the bubble outline and the arrow match the chosen placement. It then fills and
 * strokes the outline and renders the marker layout inside it.
 */
package com.elmetra.kids.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.elmetra.kids.R;

/**
 * Custom implementation of the MarkerView.
 */
public class XYMarkerView extends MarkerView {

    /**
     * Vertical gap between the point and the box, and also the base width of the arrow when it
     * sits at a corner.
     */
    public static final int ARROW_SIZE = 40;

    private TextView tvContent;

    /**
     * Stroke width of the outline. It is also subtracted when the box goes above the point, so the
     * border stays clear of it.
     */
    private static final float STOKE_WIDTH = 5;

    /**
     * Shortens the downward arrow so its tip lies 30 px below the box (40 - 10), the same length
     * as the upward arrow's -30 tip.
     */
    private static final float CIRCLE_OFFSET = 10;
    private int oldIndex = -1;
    private int index;

    public XYMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // tvContent must exist in the layout passed as layoutResource.
        tvContent = findViewById(R.id.tvContent);
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries show their high value with 0 decimals and thousands separators. For
        // example, 12345.6 gives a grouped whole number.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {

            // Any other entry shows its Y value rounded to 0 decimals, without separators.
            tvContent.setText(Utils.formatNumber(e.getY(), 0, false));

        }

        // Lets the base class measure and lay out the view again for the new text, so getWidth and
        // getHeight below match it.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // Changes and returns the offset object from getOffset rather than creating a new one.
        MPPointF offset = getOffset();

        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        // Near the top the box goes below the point. With height 60, posY 90 is at most 100, so
        // offset.y is 40. At posY 150 the box goes above instead: offset.y = -60 - 40 - 5 = -105.
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH;
        }

        // With width 200 and a chart 1000 wide: posX 900 is past 800, so the box is right-aligned
        // (-200). At posX 500 it is centred (-100). At posX 80 it starts at the point (0).
        if (posX > chart.getWidth()-width) {
            offset.x = -width;
        } else {
            offset.x = 0;
            if (posX > width / 2) {
                offset.x = -width / 2f;
            }
        }
        return offset;
    }


    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // The stroke paint and the fill paint use the same colour, so the border blends with the
        // fill and only its round joins and width show.
        Paint paint = new Paint();
        paint.setStrokeWidth(STOKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#FF656983"));

        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FF656983"));

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Uses the same offset as the framework, so the outline and the content land in the same
        // place.
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);


        // translate to the correct position and draw
        int saveId = canvas.save();

        Path path = new Path();
        // Box below the point. The outline has a notch on its top edge that rises 30 px toward the
        // point, placed at the right corner, the centre or the left corner to match offset.x. With
        // offset.y 40, the tip ends 10 px below the point.
        if (posY < height + ARROW_SIZE) {
            path = new Path();
            path.moveTo(0, 0);
            if (posX > chart.getWidth() - width) {
                path.lineTo(width - ARROW_SIZE, 0);
                path.lineTo(width, -30);
                path.lineTo(width, 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 - 20, 0);
                path.lineTo(width / 2, -30);
                path.lineTo(width / 2 + 20, 0);
            } else {
                path.lineTo(0, -30);
                path.lineTo(ARROW_SIZE, 0);
            }
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            path.lineTo(0, height + 0);
            path.lineTo(0, 0);
            // The path is built in box-local coordinates, where (0,0) is the box's top-left
            // corner, and then shifted to its position on the chart.
            path.offset(offset.x + posX, offset.y + posY);
        } else {
            // Box above the point. The arrow sits on the bottom edge and points down to height +
            // 30, with the same three horizontal cases.
            path = new Path();
            path.moveTo(0, 0);
            path.lineTo(width + 0, 0);
            path.lineTo(width + 0, height + 0);
            if (posX > chart.getWidth() - width) {
                path.lineTo(width, height + ARROW_SIZE - CIRCLE_OFFSET);
                path.lineTo(width - ARROW_SIZE, height + 0);
                path.lineTo(0, height + 0);
            } else if (posX > width / 2) {
                path.lineTo(width / 2 + 20, height + 0);
                path.lineTo(width / 2, height + ARROW_SIZE - CIRCLE_OFFSET);
                path.lineTo(width / 2 - 20, height + 0);
                path.lineTo(0, height + 0);
            } else {
                path.lineTo(ARROW_SIZE, height + 0);
                path.lineTo(0, height + ARROW_SIZE - CIRCLE_OFFSET);
                path.lineTo(0, height + 0);
            }
            path.lineTo(0, 0);
            path.offset(offset.x + posX, offset.y + posY);
        }
        // Fills first, then strokes, so the border is drawn on top of the fill.
        canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, paint);
        // Moves the origin to the box corner so that draw(canvas) renders the inflated layout
        // inside the bubble.
        canvas.translate(posX + offset.x, posY + offset.y);

        draw(canvas);
        // Undoes the translation, so later chart drawing is not shifted.
        canvas.restoreToCount(saveId);
    }


}

/*
 * Draws a light background ring with a blue arc over it. The arc's sweep is the progress share of
 * 360 degrees, starting at the top and running clockwise. Both strokes are 10dp wide, and the arc
 * has round caps. setProgress clamps its value to 0 to 100 and redraws.
 */
package com.elmetra.kids.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the progress (0 to 100).
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10dp to pixels, e.g. 20 at density 2.
        float stroke = 10 * context.getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#E6EEF8"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#3A8EF6"));
    }

    public void setProgress(int progress) {
        // Out-of-range values clamp to 0 or 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = backPaint.getStrokeWidth() / 2;
        // The ring fits the smaller side, centred, and is inset by half the stroke so the stroke
        // stays inside the view. For 300 by 200 with a 20px stroke, the oval spans 60 to 240
        // across and 10 to 190 down.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // An angle of -90 is the top of the ring; progress 25 sweeps 90 degrees clockwise to the
        // right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, progressPaint);
    }
}

/*
 * Draws a battery shape sized to the view: a grey rounded body, a small terminal on the right, and
 * a green or red bar whose length is the power percentage. setPower clamps the value and redraws.
 * All geometry is recomputed in onDraw from the current width and height, so the shape scales to
 * any size.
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
 * A battery icon filled to the watch's power (0 to 100); 20 or less is drawn red.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The battery shows as full until setPower is called.
     */
    private int power = 100;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(int power) {
        // Values outside 0 to 100 are clamped: 150 draws full and -5 draws empty.
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The stroke is a tenth of the height but at least one pixel. For a 120 by 60 view it is
        // 6, the terminal is 10 wide, and the body ends at 110.
        float stroke = Math.max(1f, height / 10f);
        float headWidth = width / 12f;
        float bodyRight = width - headWidth;

        paint.setColor(Color.parseColor("#666666"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half a stroke so the whole stroke stays inside the view.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, height - stroke / 2);
        canvas.drawRoundRect(rect, stroke, stroke, paint);

        paint.setStyle(Paint.Style.FILL);
        rect.set(bodyRight, height / 3f, width, height * 2f / 3f);
        canvas.drawRect(rect, paint);

        float inset = stroke * 2;
        float innerWidth = bodyRight - inset * 2;
        paint.setColor(power <= 20 ? Color.parseColor("#FF5353") : Color.parseColor("#4CD964"));
        // The fill starts two strokes in. At 120 by 60 and power 50 it runs from 12 to 12 + 86 *
        // 0.5 = 55.
        rect.set(inset, inset, inset + innerWidth * power / 100f, height - inset);
        canvas.drawRect(rect, paint);
    }
}

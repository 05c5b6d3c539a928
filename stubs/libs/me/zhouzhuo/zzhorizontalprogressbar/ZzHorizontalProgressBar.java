// Stand-in for ZzHorizontalProgressBar (not on Maven Central): only the members this app calls.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded horizontal bar filled in proportion to progress / max. */
public class ZzHorizontalProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Colours are fixed here and attrs only reaches View, unlike the library, whose zpb_ XML
        // attributes set the bar and background colours.
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#4E92F6"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (max > 0 && progress > 0) {
            rect.right = getWidth() * Math.min(1f, progress / (float) max);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}

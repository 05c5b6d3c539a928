// Stand-in for Marqueen (not on Maven Central): only the members this app calls.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

/** Shows the factory's text views one after another, flipping every few seconds when there are several. */
public class SimpleMarqueeView<E> extends ViewFlipper {
    private TextUtils.TruncateAt ellipsize;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setMarqueeFactory(SimpleMF<E> factory) {
        stopFlipping();
        removeAllViews();
        for (TextView view : factory.views) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setEllipsize(ellipsize);
            addView(view);
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void setTextEllipsize(TextUtils.TruncateAt ellipsize) {
        this.ellipsize = ellipsize;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setEllipsize(ellipsize);
        }
    }
}

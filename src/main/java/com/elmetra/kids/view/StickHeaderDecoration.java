/*
 * Uses CardPlansAdapter's isItemHeader and getGroupName to split the plan list into named groups.
 * getItemOffsets leaves a header-high gap above each row that starts a group. onDraw paints that
 * group's header into the gap, beneath the rows. onDrawOver paints the first visible row's group
 * header over the top of the list. Sizes are given in dp and turned into pixels once, in the
 * constructor.
 */
package com.elmetra.kids.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.kids.adapter.CardPlansAdapter;

/**
 * Group headers for the plan list: a CardPlansAdapter row that starts a group gets its group name
 * drawn above it, and the current group's header stays pinned at the top, pushed up by the next
 * one.
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    private final int headerHeight;
    private final int textLeft;
    private final Paint backPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickHeaderDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 36dp and 16dp: at density 2 the header is 72 pixels high and the text starts 32 pixels
        // in.
        headerHeight = (int) (36 * density);
        textLeft = (int) (16 * density);
        backPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
    }

    /** The plan adapter while it holds rows, else null (the empty view gets no header). */
    private CardPlansAdapter plans(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // An empty data list is treated like any other adapter, so an empty-view row is never
        // looked up by position.
        if (adapter instanceof CardPlansAdapter && !((CardPlansAdapter) adapter).getData().isEmpty()) {
            return (CardPlansAdapter) adapter;
        }
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        CardPlansAdapter adapter = plans(parent);
        int position = parent.getChildAdapterPosition(view);
        // A view with NO_POSITION is being removed or not yet bound, so it gets no gap.
        if (adapter != null && position != RecyclerView.NO_POSITION && adapter.isItemHeader(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        CardPlansAdapter adapter = plans(parent);
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.isItemHeader(position)) {
                // The header's bottom is the row's top, which is where the gap reserved by
                // getItemOffsets ends.
                drawHeader(c, parent, child.getTop(), adapter.getGroupName(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        CardPlansAdapter adapter = plans(parent);
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Normally the pinned header fills the top headerHeight pixels of the list.
        int bottom = headerHeight;
        // The next group's header pushes the pinned one up as it arrives.
        if (position + 1 < adapter.getData().size() && adapter.isItemHeader(position + 1)) {
            // With a 72-pixel header and the first row's bottom at 40, the header is drawn from
            // -32 to 40. Once that row scrolls off, the next group's header becomes the pinned
            // one.
            bottom = Math.min(headerHeight, first.getBottom());
        }
        drawHeader(c, parent, bottom, adapter.getGroupName(position));
    }

    private void drawHeader(Canvas c, RecyclerView parent, int bottom, String name) {
        c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, backPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text vertically in the header. Ascent is negative, so with bottom 72, ascent
        // -26 and descent 7 the baseline is 72 - 36 + 9.5 = 45.5.
        float baseline = bottom - headerHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(name, parent.getPaddingLeft() + textLeft, baseline, textPaint);
    }
}

/*
 * Gives each row the same pixel insets from the constructor, whatever its position in the list.
 */
package com.elmetra.kids.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same left, top, right and bottom space (in pixels) around every row.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public RecyclerViewSpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The insets apply to every row, so neighbours add up: with top 8 and bottom 8, two rows
        // sit 16 px apart.
        outRect.set(left, top, right, bottom);
    }
}

/*
 * Acts as the nested-scrolling parent of both lists and moves each list with the other's gestures.
 * onNestedPreScroll claims a scroll before the touched list uses it. An upward drag on the outer
 * list first goes to the inner list until the inner list reaches its top. A downward drag on the
 * inner list first goes to the outer list until the outer list reaches its end. onNestedScroll
 * passes on whatever the touched list could not use. Both lists must be set, or no scroll is
 * shared.
 */
package com.elmetra.kids.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical container for an outer list (setRootList) whose last row holds an inner list
 * (setView). Scrolling down moves the outer list to its end before the inner one; scrolling up
 * brings the inner list back to its top before the outer one moves.
 */
public class NestedScrollLayout2 extends LinearLayout implements NestedScrollingParent2 {
    private RecyclerView rootList;
    private RecyclerView childList;
    private Activity target;

    public NestedScrollLayout2(Context context) {
        this(context, null);
    }

    public NestedScrollLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRootList(RecyclerView rootList) {
        this.rootList = rootList;
    }

    /** The screen hosting this layout. */
    public void setTarget(Activity target) {
        this.target = target;
    }

    public void setView(RecyclerView childList) {
        this.childList = childList;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Refusing while rootList is unset keeps the other callbacks from running with a null
        // outer list.
        return rootList != null && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (childList == null) {
            return;
        }
        // Here target is the scrolling view passed in, which hides the Activity field of the same
        // name. Claiming all of dy through consumed[1] stops the touched list from also scrolling
        // by it.
        if (target == rootList && dy < 0 && childList.canScrollVertically(-1)) {
            childList.scrollBy(0, dy);
            consumed[1] = dy;
        } else if (target == childList && dy > 0 && rootList.canScrollVertically(1)) {
            rootList.scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (childList == null) {
            return;
        }
        // Only the leftover moves the other list. The outer list, once at its end, sends the rest
        // down into the inner list; the inner list, once at its top, sends the rest up to the
        // outer list.
        if (target == rootList && dyUnconsumed > 0) {
            childList.scrollBy(0, dyUnconsumed);
        } else if (target == childList && dyUnconsumed < 0) {
            rootList.scrollBy(0, dyUnconsumed);
        }
    }
}

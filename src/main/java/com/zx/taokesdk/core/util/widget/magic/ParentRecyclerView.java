/*
 * Overrides intercept and fling of a RecyclerView that has a ChildRecyclerView somewhere below it,
 * found by a depth-first search on each use. Interception compares the vertical travel since
 * ACTION_DOWN with the touch slop, then lets the parent take the gesture only while its own scroll
 * in that direction still has room; otherwise the child keeps receiving the events. All three
 * switches start false, so by default it behaves as a plain RecyclerView.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Outer list holding a ChildRecyclerView. With the conflict handling on, a vertical drag moves
 * the parent until it can go no further up, then the child; a downward drag moves the child back
 * to its top before the parent. The chains hand the rest of a fling from one list to the other.
 */
public class ParentRecyclerView extends RecyclerView {

    public boolean enableConflict;
    public boolean enableParentChain;
    public boolean enableChildChain;
    public float lastY;
    /**
     * Scaled touch slop in pixels, read in each constructor.
     */
    public int touchSlop;

    public ParentRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableConflict(boolean enableConflict) {
        this.enableConflict = enableConflict;
    }

    /**
     * The rest of a child's upward fling at its top goes on in the parent.
     */
    public void setEnableParentChain(boolean enableParentChain) {
        this.enableParentChain = enableParentChain;
    }

    /**
     * The rest of the parent's downward fling at its end goes on in the child.
     */
    public void setEnableChildChain(boolean enableChildChain) {
        this.enableChildChain = enableChildChain;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!enableConflict) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                // RecyclerView records the down event for its own drag handling, but it is never
                // intercepted, so the child receives the gesture from the start.
                super.onInterceptTouchEvent(e);
                return false;
            case MotionEvent.ACTION_MOVE:
                // lastY is not updated on move, so dy is the total travel since the down event.
                float dy = e.getY() - lastY;
                // Under the slop the gesture stays with the child.
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                ChildRecyclerView child = findChild(this);
                // Without a child there is nothing to share, so RecyclerView decides alone.
                if (child == null) {
                    return super.onInterceptTouchEvent(e);
                }
                if (dy < 0) {
                    // finger up: the parent scrolls first, until its end
                    return canScrollVertically(1) && super.onInterceptTouchEvent(e);
                }
                // finger down: the child goes back to its top first
                return child.isAtTop() && canScrollVertically(-1) && super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The parent always flings first; the chain switches then decide what happens with the
        // rest.
        boolean flung = super.fling(velocityX, velocityY);
        ChildRecyclerView child = findChild(this);
        if (child != null) {
            // A fling scrolling the content onward (positive velocityY) with the parent at its end
            // goes to the child; the result is true if either list flung.
            if (enableChildChain && velocityY > 0 && !canScrollVertically(1)) {
                return child.fling(velocityX, velocityY) || flung;
            }
            // An upward fling with the child at its top that the first parent fling did not start
            // is offered to the parent once more.
            if (enableParentChain && velocityY < 0 && child.isAtTop() && !flung) {
                return super.fling(velocityX, velocityY);
            }
        }
        return flung;
    }

    /**
     * The first ChildRecyclerView among the descendants.
     */
    public static ChildRecyclerView findChild(ViewGroup group) {
        // Depth-first in child order: the first match wins, so a second ChildRecyclerView is never
        // returned.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof ChildRecyclerView) {
                return (ChildRecyclerView) view;
            }
            if (view instanceof ViewGroup) {
                ChildRecyclerView child = findChild((ViewGroup) view);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}

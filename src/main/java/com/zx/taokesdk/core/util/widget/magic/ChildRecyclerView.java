/*
 * Inner vertical list that ParentRecyclerView finds among its descendants and asks whether it sits
 * at its top, to decide which of the two lists takes a drag or the rest of a fling.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The inner list of a ParentRecyclerView: it scrolls once the parent has scrolled as far as it
 * can, and gives the drag back to the parent when it is at its top.
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Whether the list shows its first row from its top.
     */
    public boolean isAtTop() {
        // canScrollVertically(-1) is false when no upward scroll is left, which also holds for an
        // empty list or one whose rows all fit.
        return !canScrollVertically(-1);
    }
}

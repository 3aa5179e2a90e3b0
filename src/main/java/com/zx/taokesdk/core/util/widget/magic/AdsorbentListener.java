/*
 * Runs on every scroll of a list with a LinearLayoutManager and decides whether the pin view
 * should float. It floats once the first visible position is past getPinViewIndex, or is that
 * index with the item's bottom above getPinHeight. Floating moves the view into the list's
 * FrameLayout parent at the list's top; otherwise it goes back into getPinParent, aligned to the
 * bottom. pinned records which side the view is on, so each move happens once and not on every
 * scroll step.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Keeps a bar (the pin view) stuck at the top of a list while its place in the list has scrolled
 * away: the bar sits in the pin parent (the list item at getPinViewIndex) until that item's
 * bottom passes the bar's height, then moves over the list, into the list's parent (a
 * FrameLayout), and goes back when the item comes down again.
 */
public abstract class AdsorbentListener extends RecyclerView.OnScrollListener {

    public abstract int getPinHeight();

    public abstract int getPinWidth();

    public abstract View getPinView();

    public abstract int getPinViewIndex();

    public abstract ViewGroup getPinParent();

    /**
     * True while the pin view sits in the list's parent rather than in the pin parent.
     */
    public boolean pinned;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        View pinView = getPinView();
        ViewGroup pinParent = getPinParent();
        if (pinView == null || pinParent == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        boolean stick;
        // Example: pin height 120 with the pin item first visible and its bottom at 100px gives
        // 100 < 120, so the bar floats; at a bottom of 150 it stays in the item.
        if (first == RecyclerView.NO_POSITION) {
            stick = false;
        } else if (first > getPinViewIndex()) {
            stick = true;
        } else if (first == getPinViewIndex()) {
            View item = manager.findViewByPosition(first);
            stick = item != null && item.getBottom() < getPinHeight();
        } else {
            stick = false;
        }
        ViewParent listParent = recyclerView.getParent();
        // If the list's parent is not a FrameLayout the view never floats and falls through to the
        // branch below.
        if (stick && listParent instanceof FrameLayout) {
            if (!pinned || pinView.getParent() != listParent) {
                detach(pinView);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getPinWidth(), getPinHeight());
                // A top margin equal to the list's top puts the bar right over the list's top edge
                // inside the shared parent.
                params.topMargin = recyclerView.getTop();
                ((FrameLayout) listParent).addView(pinView, params);
                pinned = true;
            }
        } else if (pinned || pinView.getParent() == null) {
            detach(pinView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getPinWidth(), getPinHeight());
            // ALIGN_PARENT_BOTTOM only takes effect when the pin parent is a RelativeLayout.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            pinParent.addView(pinView, params);
            pinned = false;
        }
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}

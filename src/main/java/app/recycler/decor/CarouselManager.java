/*
 * Drives a horizontally scrolling RecyclerView as a paged carousel: attach wires a scroll
 * listener, sizes pages after layout and hooks up a ToggleSnapHelper. Every horizontal scroll adds
 * dx to scrollDistance, then snapToPage moves position to the page that offset has reached, then
 * updateScales sets the vertical scale of that page and its two neighbours. scrollDistance,
 * position and pageWidth are shared by all these steps, and pageWidth stays 0 until the task
 * posted by initLayout runs.
 */
package app.recycler.decor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.DensityUtil;

public class CarouselManager {
    public Context context;
    public int pageWidth;
    public RecyclerView recyclerView;
    /**
     * Sum of every dx seen since attach, taken as the scroll offset from the first item; nothing
     * here resets it.
     */
    public int scrollDistance;
    public int viewportWidth;
    public int startOffset;
    /**
     * Index of the page treated as current; set it with setPosition before attach so initLayout
     * scrolls there.
     */
    public int position;
    /**
     * Vertical scale of a neighbour while the current page is at rest; the current page is then
     * close to 1.
     */
    public float minScale = 0.6f;
    public int itemSpacing = 1;
    public int sidePadding = 60;
    public ToggleSnapHelper snapHelper = new ToggleSnapHelper();

    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0) {
                    scrollDistance += dx;
                    snapToPage();
                    updateScales();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // No snapping when resting at the first or last page
                    snapHelper.snapDisabled = scrollDistance == 0 || scrollDistance == offsetForPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    // Any other state clears the flag, so a drag or fling away from the first or
                    // last page snaps normally.
                    snapHelper.snapDisabled = false;
                }
            }
        });
        // initLayout only posts work, so pageWidth is still 0 here and snapToPage ignores scrolls
        // until the posted task has run.
        initLayout();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public final void initLayout() {
        // Posted so the width is read on a later pass of the UI thread rather than during attach,
        // when it may still be 0.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                viewportWidth = recyclerView.getWidth();
                // With the defaults the subtracted term is DensityUtil.dpToPx of (1 + 60) * 2 =
                // 122.
                startOffset = viewportWidth - DensityUtil.dpToPx(context, (itemSpacing + sidePadding) * 2);
                pageWidth = startOffset;
                recyclerView.smoothScrollToPosition(position);
                updateScales();
            }
        });
    }

    public final void updateScales() {
        // Fraction of a page between the scroll offset and the current page, floored at 0.0001.
        // Example: pageWidth 700, position 1 and scrollDistance 1050 give 350 / 700 = 0.5, so each
        // neighbour gets 0.5 * 0.4 + 0.6 = 0.8 and the current page gets 1 - 0.5 * 0.4 = 0.8.
        float pageOff = (float)Math.max(Math.abs(scrollDistance - position * pageWidth) * 1.0 / pageWidth, 1e-4);
        View leftView = null;
        if (position > 0) {
            leftView = recyclerView.getLayoutManager().findViewByPosition(position - 1);
        }
        View currentView = recyclerView.getLayoutManager().findViewByPosition(position);
        View rightView = null;
        if (position < recyclerView.getAdapter().getItemCount() - 1) {
            rightView = recyclerView.getLayoutManager().findViewByPosition(position + 1);
        }
        if (leftView != null) {
            float scale = (pageOff * (1.0f - minScale)) + minScale;
            leftView.setScaleY(scale);
        }
        if (currentView != null) {
            float scale = (pageOff * (minScale - 1.0f)) + 1.0f;
            currentView.setScaleY(scale);
        }
        if (rightView != null) {
            float scale = (pageOff * (1.0f - minScale)) + minScale;
            rightView.setScaleY(scale);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final int offsetForPosition(int pos) {
        // Example: with pageWidth 700 the item at pos 3 starts at 2100; attach compares this value
        // for the last item against scrollDistance.
        return pos * pageWidth;
    }

    public final void snapToPage() {
        boolean scrollForward;
        int nearestPage;
        if (pageWidth <= 0) {
            return;
        }
        // Position moves only once the offset is a full page or more away, and then it becomes the
        // floor of scrollDistance / pageWidth. Example: pageWidth 700 and position 1 with
        // scrollDistance 1400 give distance 700 and page 2, while 1399 keeps page 1.
        int distance = Math.abs(scrollDistance - position * pageWidth);
        if (distance >= pageWidth) {
            scrollForward = true;
        } else {
            scrollForward = false;
        }
        if (scrollForward) {
            nearestPage = scrollDistance / pageWidth;
        } else {
            nearestPage = position;
        }
        position = nearestPage;
    }
}

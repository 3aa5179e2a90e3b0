/*
 * Builds a horizontal scroll view whose content frame holds the title row and, over it, a
 * full-size indicator frame, so titles and indicator share one coordinate space. After each layout
 * it measures every title into a PositionData, hands the list to the indicator and re-applies the
 * last page offset; pager events then move the indicator and keep the row centred on the current
 * title. The adapter supplies the views, and any data change rebuilds everything through the
 * observer.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of titles with an indicator under them, both made by a
 * MagicNavAdapter. The selected title is kept in view and the indicator follows the page scroll.
 */
public class MagicNavigator extends FrameLayout {

    public HorizontalScrollView scrollView;
    public LinearLayout titleContainer;
    public FrameLayout indicatorContainer;
    public MagicNavAdapter adapter;
    public IPagerIndicator indicator;
    public List<PositionData> positions = new ArrayList<>();
    public int currentIndex;
    public int totalCount;
    public int lastPosition;
    public float lastOffset;

    /**
     * Registered with the current adapter only; its change callback throws away and recreates
     * every view.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public MagicNavigator(Context context) {
        super(context);
    }

    public void setAdapter(MagicNavAdapter adapter) {
        // Same adapter: no rebuild; its notifyDataSetChanged is the way to refresh.
        if (this.adapter == adapter) {
            return;
        }
        // Unregistering the old adapter stops its later changes from rebuilding this navigator.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    /**
     * Builds the titles and the indicator from the adapter.
     */
    public void build() {
        // Every build starts from an empty frame, so views from an earlier adapter or count never
        // stay behind.
        removeAllViews();
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the content to the navigator's width when the titles are
        // narrower.
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new FrameLayout(context);
        // The indicator frame matches the content, whose width the title row sets, so the
        // indicator spans all titles.
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        totalCount = adapter == null ? 0 : adapter.getCount();
        indicator = null;
        positions.clear();
        if (adapter != null) {
            for (int i = 0; i < totalCount; i++) {
                IPagerTitleView titleView = adapter.getTitleView(context, i);
                // Titles that are not Views are not added, leaving fewer children than totalCount;
                // onLayout and updateSelection walk the real children.
                if (titleView instanceof View) {
                    titleContainer.addView((View) titleView, new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }
            indicator = adapter.getIndicator(context);
            if (indicator instanceof View) {
                indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Keeps the selection in range after the count shrinks, e.g. index 7 with 5 titles becomes
        // 4, and 0 when there are none.
        if (currentIndex >= totalCount) {
            currentIndex = Math.max(0, totalCount - 1);
        }
        // Resets the scroll state to the selected page with no offset, which onLayout replays.
        lastPosition = currentIndex;
        lastOffset = 0;
        updateSelection();
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // No views exist until build has run.
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = child.getLeft();
            data.top = child.getTop();
            data.right = child.getRight();
            data.bottom = child.getBottom();
            // Titles that are not IPagerTitleView use their full bounds as content edges.
            if (child instanceof IPagerTitleView) {
                data.contentLeft = ((IPagerTitleView) child).getContentLeft();
                data.contentRight = ((IPagerTitleView) child).getContentRight();
            } else {
                data.contentLeft = data.left;
                data.contentRight = data.right;
            }
            positions.add(data);
        }
        // Positions change with every layout, so the indicator is refreshed and the row re-centred
        // on each pass.
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(lastPosition, lastOffset, 0);
        }
        scrollToPosition(lastPosition, lastOffset);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Kept for replay after the next layout.
        lastPosition = position;
        lastOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToPosition(position, positionOffset);
    }

    public void onPageSelected(int position) {
        // Only currentIndex changes here; lastPosition follows onPageScrolled.
        currentIndex = position;
        updateSelection();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    public void updateSelection() {
        if (titleContainer == null) {
            return;
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                // Every title is told its state each time, so exactly one is selected when
                // currentIndex is in range.
                if (i == currentIndex) {
                    ((IPagerTitleView) child).onSelected(i, totalCount);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, totalCount);
                }
            }
        }
    }

    /**
     * Scrolls the row so that the title at position (plus offset towards the next) is centred.
     */
    public void scrollToPosition(int position, float offset) {
        if (scrollView == null || positions.isEmpty()) {
            return;
        }
        // Interpolates between title centres, e.g. centres 50 and 160 at offset 0.25 give 77.5;
        // with a width of 200 the scroll x is -22, which HorizontalScrollView clamps to 0.
        int current = Math.max(0, Math.min(position, positions.size() - 1));
        int next = Math.min(current + 1, positions.size() - 1);
        float center = positions.get(current).centerX()
                + (positions.get(next).centerX() - positions.get(current).centerX()) * offset;
        scrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }
}

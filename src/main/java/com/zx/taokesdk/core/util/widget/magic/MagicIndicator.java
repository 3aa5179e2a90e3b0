/*
 * Frame that holds at most one MagicNavigator filling it and passes the three page events on to
 * it; with no navigator set the events are dropped.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Tab bar of a ViewPager: holds a MagicNavigator and hands it the pager's page events
 * (ViewPagerBinder connects the pager).
 */
public class MagicIndicator extends FrameLayout {

    public MagicNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(MagicNavigator navigator) {
        // Setting the same navigator again keeps the existing view instead of removing and
        // re-adding it.
        if (this.navigator == navigator) {
            return;
        }
        // Any previous navigator is removed first, so passing null leaves the frame empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Null-checked because page events can arrive before setNavigator.
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}

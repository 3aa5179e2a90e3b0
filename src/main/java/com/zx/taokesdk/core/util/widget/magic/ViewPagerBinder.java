/*
 * Registers a listener that forwards each pager callback unchanged to the MagicIndicator.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.support.v4.view.ViewPager;

/**
 * Hands a ViewPager's page events to a MagicIndicator.
 */
public class ViewPagerBinder {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        // Pushes the current page once at bind time, so the titles show the selection before the
        // pager reports any event.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}

/*
 * Callbacks a MagicNavigator forwards to its indicator: the three page events of the pager, plus
 * the title positions it measures after each layout.
 */
package com.zx.taokesdk.core.util.widget.magic;

import java.util.List;

/**
 * The indicator a MagicNavigator draws under its titles.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Where the titles are, after each layout of the navigator.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}

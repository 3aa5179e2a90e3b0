/*
 * Title contract: MagicNavigator calls onSelected or onDeselected on every title when the
 * selection changes, and reads the content edges to fill each PositionData.
 */
package com.zx.taokesdk.core.util.widget.magic;

/**
 * A title of a MagicNavigator.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * Left and right edge of the title's content (its text), in its parent's coordinates.
     */
    int getContentLeft();

    int getContentRight();
}

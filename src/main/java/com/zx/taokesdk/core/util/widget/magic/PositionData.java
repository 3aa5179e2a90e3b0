/*
 * Plain holder of one title's bounds, filled in MagicNavigator.onLayout and read by indicators.
 */
package com.zx.taokesdk.core.util.widget.magic;

/**
 * Where one title of a MagicNavigator is, in the navigator's coordinates.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;

    public int width() {
        return right - left;
    }

    public int centerX() {
        // Integer division, e.g. left 10, right 25: 10 + 7 = 17.
        return left + width() / 2;
    }
}

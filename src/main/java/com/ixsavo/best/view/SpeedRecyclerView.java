/*
 * Overrides fling to pass halved velocities, capped to ±8000, on to RecyclerView.fling.
 */
package com.ixsavo.best.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose flings are slowed down and capped, so a carousel swipe moves about one page.
 */
public class SpeedRecyclerView extends RecyclerView {
    private static final float FLING_SCALE_DOWN_FACTOR = 0.5f;
    private static final int FLING_MAX_VELOCITY = 8000;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(solveVelocity(velocityX), solveVelocity(velocityY));
    }

    private int solveVelocity(int velocity) {
        // For example, 20000 halves to 10000 and is capped to 8000, while -3000 becomes -1500.
        // Halving a slow swipe can bring it under RecyclerView's minimum fling velocity, and then
        // no fling starts.
        int slowed = (int) (velocity * FLING_SCALE_DOWN_FACTOR);
        return Math.max(-FLING_MAX_VELOCITY, Math.min(slowed, FLING_MAX_VELOCITY));
    }
}

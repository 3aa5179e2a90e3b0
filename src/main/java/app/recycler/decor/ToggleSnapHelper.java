/*
 * Extends LinearSnapHelper with a public switch that, while set, reports no remaining snap
 * distance, so the list stays where it stopped; otherwise the parent's distance is used.
 */
package app.recycler.decor;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ToggleSnapHelper extends LinearSnapHelper {
    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View view) {
        if (snapDisabled) {
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, view);
        }
    }
}

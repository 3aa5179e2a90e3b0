/*
 * Sizes and spaces carousel items: fitWidth makes an item as wide as its parent minus two edge
 * offsets and two spacings, and applySpacing pads every item and adds an edge margin outside the
 * first and last. applyMargins is the shared step that writes margins only when they change.
 */
package app.recycler.decor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.util.DensityUtil;

public class SpacingHelper {
    public int spacing = 5;
    public int edgeOffset = 60;

    public void fitWidth(ViewGroup viewGroup, View v) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Parent width minus DensityUtil.dpToPx of (60 + 5) * 2 = 130 with the defaults; the
        // parent must already have a width.
        params.width = viewGroup.getWidth() - DensityUtil.dpToPx(v.getContext(), (edgeOffset + spacing) * 2);
        v.setLayoutParams(params);
    }

    public void applySpacing(View v, int position, int itemCount) {
        int padding = DensityUtil.dpToPx(v.getContext(), spacing);
        v.setPadding(padding, 0, padding, 0);
        int rightMargin = 0;
        // Only the first and last items get the extra edge offset
        int leftMargin = (position != 0) ? 0 : padding + DensityUtil.dpToPx(v.getContext(), edgeOffset);
        // A single item, position 0 of 1, gets both edge margins.
        if (position == itemCount - 1) {
            rightMargin = DensityUtil.dpToPx(v.getContext(), edgeOffset) + padding;
        }
        applyMargins(v, leftMargin, 0, rightMargin, 0);
    }

    public final void applyMargins(View v, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Skipping unchanged margins avoids a setLayoutParams call, which requests a new layout,
        // each time an item is rebound.
        if (params.leftMargin != left || params.topMargin != top || params.rightMargin != right
                || params.bottomMargin != bottom) {
            params.setMargins(left, top, right, bottom);
            v.setLayoutParams(params);
        }
    }
}

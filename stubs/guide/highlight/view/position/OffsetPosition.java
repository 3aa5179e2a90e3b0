// Stand-in for the guide-highlight library: tip below the highlighted view, shifted right by an offset.
package guide.highlight.view.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class OffsetPosition extends Position {
    private final float offsetDp;

    public OffsetPosition(float offsetDp) {
        this.offsetDp = offsetDp;
    }

    @Override
    public void place(RectF anchor, int tipWidth, int tipHeight, float density, PointF out) {
        out.set(anchor.left + offsetDp * density, anchor.bottom);
    }
}

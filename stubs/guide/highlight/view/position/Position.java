// Stand-in for the guide-highlight library: where a step's tip goes relative to its highlighted view.
package guide.highlight.view.position;

import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Position {
    /**
     * Writes into out the top-left corner, in the overlay's pixels, of a tip of the given size for a
     * highlight around anchor.
     */
    public abstract void place(RectF anchor, int tipWidth, int tipHeight, float density, PointF out);
}

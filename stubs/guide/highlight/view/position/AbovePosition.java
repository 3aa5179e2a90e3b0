// Stand-in for the guide-highlight library: tip above the highlighted view, left edges aligned.
package guide.highlight.view.position;

import android.graphics.PointF;
import android.graphics.RectF;

public class AbovePosition extends Position {
    @Override
    public void place(RectF anchor, int tipWidth, int tipHeight, float density, PointF out) {
        out.set(anchor.left, anchor.top - tipHeight);
    }
}

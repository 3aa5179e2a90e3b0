// Stand-in for the guide-highlight library: the bright cut-out drawn around a highlighted view.
package guide.highlight.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class Shape {
    /**
     * Draws the cut-out for anchor with paint (which clears the dimmed layer).
     */
    public abstract void draw(Canvas canvas, Paint paint, RectF anchor, float density);
}

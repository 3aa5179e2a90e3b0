// Stand-in for the guide-highlight library: a rounded-rectangle cut-out around the highlighted view.
package guide.highlight.view.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectShape extends Shape {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF anchor, float density) {
        float pad = 4 * density;
        float radius = 6 * density;
        canvas.drawRoundRect(new RectF(anchor.left - pad, anchor.top - pad, anchor.right + pad, anchor.bottom + pad), radius, radius, paint);
    }
}

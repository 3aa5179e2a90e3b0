/*
 * Draws a rounded bar whose edges are interpolated between the current title and the next as the
 * pager scrolls. MagicNavigator hands it the title positions after each layout; it copies them and
 * replays the last scroll, so the bar is placed even before the next page event. The mode picks
 * which edges of a PositionData the bar follows, and the colour cycles through colors by page
 * index.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line under the selected title that slides with the page scroll.
 */
public class LinearIndicator extends View implements IPagerIndicator {

    /** The line as wide as the title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line as wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    public int mode = MODE_MATCH_EDGE;
    public float lineHeight;
    public float lineWidth;
    public float roundRadius;
    public float yOffset;
    /**
     * Cycled by page index; when empty the paint keeps its default colour.
     */
    public List<Integer> colors = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF lineRect = new RectF();
    /**
     * Own copy of the positions, so the navigator clearing its list on the next layout does not
     * empty this one.
     */
    public List<PositionData> positions = new ArrayList<>();
    /**
     * Last page event, kept so onPositionDataProvide can place the bar again with fresh positions.
     */
    public int lastPosition;
    public float lastOffset;

    public LinearIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // Defaults in pixels: 3dp high and 10dp wide, e.g. 6 and 20 pixels at density 2.
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        this.colors = new ArrayList<>(Arrays.asList(colors));
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored before the empty check, so a scroll that arrives before any layout is still
        // applied once positions come.
        lastPosition = position;
        lastOffset = positionOffset;
        if (positions.isEmpty()) {
            return;
        }
        // Clamps position into the list; at the last title next equals current, so the offset no
        // longer moves the bar.
        int current = Math.max(0, Math.min(position, positions.size() - 1));
        int next = Math.min(current + 1, positions.size() - 1);
        PositionData a = positions.get(current);
        PositionData b = positions.get(next);
        float leftA = leftOf(a), rightA = rightOf(a);
        float leftB = leftOf(b), rightB = rightOf(b);
        // Linear interpolation, e.g. A from 0 to 100, B from 100 to 220, offset 0.5: the bar runs
        // from 50 to 160.
        lineRect.left = leftA + (leftB - leftA) * positionOffset;
        lineRect.right = rightA + (rightB - rightA) * positionOffset;
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        if (!colors.isEmpty()) {
            // Colour follows the current page, e.g. three colours and position 4 give
            // colors.get(1).
            paint.setColor(colors.get(current % colors.size()));
        }
        invalidate();
    }

    private float leftOf(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) {
            return data.contentLeft;
        } else if (mode == MODE_EXACTLY) {
            // Centred on the title, e.g. centre 50 and lineWidth 20 give 40 to 60.
            return data.centerX() - lineWidth / 2;
        }
        return data.left;
    }

    private float rightOf(PositionData data) {
        if (mode == MODE_WRAP_CONTENT) {
            return data.contentRight;
        } else if (mode == MODE_EXACTLY) {
            return data.centerX() + lineWidth / 2;
        }
        return data.right;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = new ArrayList<>(dataList);
        onPageScrolled(lastPosition, lastOffset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // lineRect stays empty until the first computed scroll, so nothing is drawn before then.
        if (lineRect.width() > 0) {
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }
}

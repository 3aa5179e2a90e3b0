/*
 * Custom view that draws a gauge in onDraw from three settings: maxValues, currentValues and
 * isNeedDial. Each setter stores its value and calls invalidate, so the next frame redraws with
 * it. onMeasure keeps the view square, so the arc's bounding rectangle is a square and the arc is
 * a circle.
 */
package com.ixsavo.best.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270° arc gauge: a grey track, a coloured arc for currentValues out of maxValues, optional dial
 * ticks around it, and the current value written in the middle.
 */
public class ColorArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from the positive x axis, so the arc starts at the lower left
     * and ends at 405°, the lower right, leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    /**
     * The first and last entries are equal, so the gradient shows no jump where it wraps around.
     */
    private static final int[] ARC_COLORS = {Color.parseColor("#46b1fe"), Color.parseColor("#3ddc84"),
            Color.parseColor("#ffb300"), Color.parseColor("#f4511e"), Color.parseColor("#46b1fe")};

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float maxValues = 100f;
    private float currentValues = 0f;
    private boolean isNeedDial = false;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(Color.parseColor("#33ffffff"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(10 * density);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setStrokeWidth(2 * density);
        dialPaint.setColor(Color.parseColor("#99ffffff"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40 * density);
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /**
     * Kept within 0..maxValues.
     */
    public void setCurrentValues(float currentValues) {
        // The clamp uses maxValues as it stands at the time of the call, so call setMaxValues
        // first when changing both. For example, with a max of 100 a value of 130 becomes 100, and
        // -5 becomes 0.
        this.currentValues = Math.max(0f, Math.min(currentValues, maxValues));
        invalidate();
    }

    public void setIsNeedDial(boolean isNeedDial) {
        this.isNeedDial = isNeedDial;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (200 * getResources().getDisplayMetrics().density);
        // resolveSize takes the spec size under EXACTLY, the smaller of 200dp and the spec under
        // AT_MOST, and 200dp when unspecified.
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float inset = 24 * density;
        // The 24dp inset leaves room outside the arc path for half of the 10dp stroke and for the
        // dial ticks, which reach 16dp beyond the path.
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float cx = arcRect.centerX();
        float cy = arcRect.centerY();

        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        SweepGradient gradient = new SweepGradient(cx, cy, ARC_COLORS, null);
        Matrix rotate = new Matrix();
        // SweepGradient colours start at 0°; rotating by 125° puts the first colour 10° before the
        // arc's start.
        rotate.setRotate(START_ANGLE - 10, cx, cy);
        gradient.setLocalMatrix(rotate);
        arcPaint.setShader(gradient);
        // Fraction of the 270° sweep: a max of 100 and a current value of 25 give 67.5°. A
        // maxValues of 0 or less draws no arc instead of dividing by zero.
        float sweep = maxValues > 0 ? SWEEP_ANGLE * currentValues / maxValues : 0f;
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, arcPaint);

        if (isNeedDial) {
            float outer = arcRect.width() / 2 + 16 * density;
            float inner = outer - 8 * density;
            // Draws 31 ticks 9° apart over the sweep. Every fifth one (i = 0, 5, … 30) starts 4dp
            // further in, so 7 ticks are long.
            for (int i = 0; i <= 30; i++) {
                double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / 30f);
                float len = i % 5 == 0 ? inner - 4 * density : inner;
                canvas.drawLine(cx + (float) Math.cos(angle) * len, cy + (float) Math.sin(angle) * len,
                        cx + (float) Math.cos(angle) * outer, cy + (float) Math.sin(angle) * outer, dialPaint);
            }
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Adding half of -(ascent + descent) to the centre puts the text's vertical middle on cy.
        // The value is rounded to an int first, so 49.5 shows as 50.
        canvas.drawText(String.valueOf(Math.round(currentValues)), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}

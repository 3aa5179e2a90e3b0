/*
 * Letter index view: its height is split into 26 equal cells, onDraw writes one letter per cell
 * and colours the touched one, and onTouchEvent maps the finger's y to a cell and calls the
 * listener. touchIndex is the state both methods share; -1 means no letter is highlighted.
 */
package com.ixsavo.best.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A–Z letter bar. Touching or sliding over it reports each newly touched letter; lifting
 * the finger reports onReset.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 12 units follow the user's font scale as well as the screen
        // density.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.onLetterChangeListener = listener;
    }

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onReset();
    }

    private float cellHeight() {
        return (float) getHeight() / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#46b1fe") : Color.parseColor("#666666"));
            // Sets the baseline so the letter's vertical middle sits at the cell's centre, since
            // ascent is negative.
            float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, a height of 520 gives 20-pixel cells, and y = 95 gives index 4, the
                // letter E. The cast truncates toward zero, so a finger slid just above the top
                // still gives 0, and indices past Z are ignored.
                int index = (int) (event.getY() / cellHeight());
                // Comparing with touchIndex means that sliding within one cell calls
                // onLetterChange just once, however many MOVE events arrive.
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the same letter be reported again on the next touch.
                touchIndex = -1;
                if (onLetterChangeListener != null) {
                    onLetterChangeListener.onReset();
                }
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, is what keeps MOVE and UP events
        // coming to this view.
        return true;
    }
}

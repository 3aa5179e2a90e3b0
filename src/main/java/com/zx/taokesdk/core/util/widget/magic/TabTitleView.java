/*
 * TextView title that swaps colour, size and typeface when MagicNavigator selects or deselects it,
 * and reports its text edges as the measured text width centred on the view's midpoint.
 */
package com.zx.taokesdk.core.util.widget.magic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab title whose colour, size and style change with its selection.
 */
public class TabTitleView extends TextView implements IPagerTitleView {

    /**
     * Both colours are 0 until set, which draws the text fully transparent.
     */
    public int normalColor;
    public int selectedColor;
    public int normalSize = 14;
    public int selectedSize = 14;
    public int selectedStyle = Typeface.NORMAL;

    public TabTitleView(Context context) {
        super(context);
        // Centred text is what getContentLeft and getContentRight assume.
        setGravity(Gravity.CENTER);
        // 10dp of side padding, e.g. 30 pixels at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(null);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * In sp.
     */
    public void setNormalSize(int normalSize) {
        this.normalSize = normalSize;
    }

    /**
     * In sp.
     */
    public void setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
    }

    /**
     * A Typeface style (Typeface.BOLD ...).
     */
    public void setSelectedStyle(int selectedStyle) {
        this.selectedStyle = selectedStyle;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize);
        setTypeface(Typeface.defaultFromStyle(selectedStyle));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
        // Deselection always returns to the normal style, whatever selectedStyle is.
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public int getContentLeft() {
        // Measured with the current paint, so the width follows the size set by the last selection
        // call; e.g. left 100, width 80, text 40 gives 120.
        float textWidth = getPaint().measureText(String.valueOf(getText()));
        return (int) (getLeft() + getWidth() / 2f - textWidth / 2);
    }

    @Override
    public int getContentRight() {
        float textWidth = getPaint().measureText(String.valueOf(getText()));
        // Same centring: 100 + 40 + 20 = 160 for that example.
        return (int) (getLeft() + getWidth() / 2f + textWidth / 2);
    }
}

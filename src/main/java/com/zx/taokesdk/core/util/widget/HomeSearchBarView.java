/*
 * Builds a fixed search-bar layout in code, with every size derived from Logger.getUnitSize. An
 * outer padded horizontal row holds a white pill-shaped field, and the field holds a search icon
 * and a one-line hint. The public fields expose the built children and the field height, so the
 * owner can add listeners or change colours after construction.
 */
package com.zx.taokesdk.core.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import app.valvozo.util.Logger;

/**
 * The search bar at the top of the shop pages: a rounded white field with a search icon and a
 * hint on the bar's background colour. It does no searching itself; its owner opens the search
 * screen on a click.
 */
public class HomeSearchBarView extends LinearLayout {

    public LinearLayout fieldLayout;
    public ImageView iconView;
    public TextView hintView;
    public int searchBarHeight;

    public HomeSearchBarView(Context context) {
        super(context);
        init(context);
    }

    public HomeSearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Declared final so that both constructors run this body and not an override in a subclass
     * whose fields are not yet set.
     */
    public final void init(Context context) {
        int unitSize = Logger.getUnitSize(context);
        // Example: a unit of 100 gives a 70px field with 25px side padding and 12px top and bottom
        // padding, so the bar is 94px tall when it wraps its content.
        searchBarHeight = (int) (unitSize * 0.7);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(unitSize / 4, unitSize / 8, unitSize / 4, unitSize / 8);

        fieldLayout = new LinearLayout(context);
        fieldLayout.setOrientation(HORIZONTAL);
        fieldLayout.setGravity(Gravity.CENTER_VERTICAL);
        fieldLayout.setPadding(unitSize / 4, 0, unitSize / 4, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // A radius of half the field height makes both ends full semicircles.
        background.setCornerRadius(searchBarHeight / 2f);
        fieldLayout.setBackground(background);
        addView(fieldLayout, new LayoutParams(LayoutParams.MATCH_PARENT, searchBarHeight));

        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.tk_ic_search);
        // The icon is a square a third of the unit, for example 33px for a unit of 100.
        LayoutParams iconParams = new LayoutParams(unitSize / 3, unitSize / 3);
        iconParams.rightMargin = unitSize / 8;
        fieldLayout.addView(iconView, iconParams);

        hintView = new TextView(context);
        hintView.setText(R.string.tk_search_hint);
        hintView.setTextColor(context.getResources().getColor(R.color.tk_gray));
        // The size is in sp, the unit TextView.setTextSize uses by default.
        hintView.setTextSize(14);
        hintView.setSingleLine();
        fieldLayout.addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Height of the white field, in pixels.
     */
    public int getSearchBarHeight() {
        return searchBarHeight;
    }
}

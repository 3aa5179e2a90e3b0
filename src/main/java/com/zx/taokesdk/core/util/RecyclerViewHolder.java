/*
 * Adds chained setters on top of BaseViewHolder's cached child lookup, each returning this so
 * calls can be strung together inside an adapter's convert.
 */
package com.zx.taokesdk.core.util;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.taokesdk.core.other.brva.BaseViewHolder;

/**
 * Row holder of the shop adapters: text, layout params and a rounded solid background by child id.
 */
public class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setViewLayoutParams(int viewId, ViewGroup.LayoutParams params) {
        getView(viewId).setLayoutParams(params);
        return this;
    }

    /**
     * Solid background of the given colour. One radius rounds every corner; four radii round the
     * corners top-left, top-right, bottom-right, bottom-left.
     */
    public RecyclerViewHolder setRoundBackground(int viewId, int color, float... radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setCornerRadii takes eight values, an x and a y radius per corner, so each given radius
        // is written twice to keep corners circular. Example: (8f) rounds every corner by 8; any
        // count other than 1 or 4 leaves the corners square.
        if (radii.length == 1) {
            drawable.setCornerRadius(radii[0]);
        } else if (radii.length == 4) {
            drawable.setCornerRadii(new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]});
        }
        getView(viewId).setBackground(drawable);
        return this;
    }
}

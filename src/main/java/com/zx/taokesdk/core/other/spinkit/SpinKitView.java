/*
 * Shows the theme's default indeterminate progress spinner, styled through the progressBarStyle
 * attribute whichever constructor builds it.
 */
package com.zx.taokesdk.core.other.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Loading spinner: an indeterminate progress circle.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}

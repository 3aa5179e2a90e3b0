// Stand-in for the Pangle content SDK's DPWidgetDrawParams: the settings and listeners of a short-video widget.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {

    int adOffset;
    boolean hideClose;
    View.OnClickListener closeListener;
    IDPDrawListener listener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        adOffset = offset;
        return this;
    }

    /**
     * Only stored: the stub's fragment draws no close button and never calls onClose.
     */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener onClose) {
        hideClose = hide;
        closeListener = onClose;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener drawListener) {
        listener = drawListener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        adListener = listener;
        return this;
    }
}

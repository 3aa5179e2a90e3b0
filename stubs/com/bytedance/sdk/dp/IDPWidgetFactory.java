// Stand-in for the Pangle content SDK's widget factory: makes the full-screen short-video (draw) widget.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}

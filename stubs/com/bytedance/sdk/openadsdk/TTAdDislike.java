// Stand-in for the Pangle ad SDK's TTAdDislike: the callback of the "not interested" menu of an express ad.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

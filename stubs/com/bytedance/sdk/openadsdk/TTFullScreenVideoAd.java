// Stand-in for the Pangle ad SDK's TTFullScreenVideoAd (interstitial video): showing puts up a full-screen
// placeholder, reports the show, and after StandIn.SHOW_MILLIS the completed video and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /** The listener may be set right after this call: every callback is posted. */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        final Dialog dialog = StandIn.showFullScreen(activity, "AD");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        // The placeholder closes itself after SHOW_MILLIS, and onSkippedVideo and
        // onAdVideoBarClick are never called, whereas the real ad plays until the user skips or
        // closes it.
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                StandIn.dismiss(dialog);
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            }
        }, StandIn.SHOW_MILLIS);
    }
}

// Stand-in for the Pangle ad SDK's TTRewardVideoAd: showing puts up a full-screen placeholder, reports the
// show, and after StandIn.SHOW_MILLIS the completed video, the verified reward and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class TTRewardVideoAd {

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = StandIn.showFullScreen(activity, "AD");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                StandIn.dismiss(dialog);
                if (listener != null) {
                    listener.onVideoComplete();
                    // Every show ends with a verified reward in this stub, and onVideoError and
                    // onSkippedVideo never fire, unlike the real SDK, where playback can fail or
                    // be skipped.
                    listener.onRewardVerify(true, 1, "reward", 0, "");
                    listener.onRewardArrived(true, 0, new Bundle());
                    listener.onAdClose();
                }
            }
        }, StandIn.SHOW_MILLIS);
    }
}

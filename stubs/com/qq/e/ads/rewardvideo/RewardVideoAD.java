// Stand-in for the Tencent ad SDK's RewardVideoAD: loadAD reports, on the main thread, the loaded and cached
// video; showAD puts up a full-screen placeholder, reports show and exposure, and after StandIn.SHOW_MILLIS
// the completed video, the reward and the close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private int shows;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    /**
     * Never calls onError here, unlike the SDK when loading fails.
     */
    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Ends by itself after SHOW_MILLIS with the reward and never reports a click, unlike the SDK's
     * real video.
     */
    public void showAD(Activity activity) {
        final Dialog dialog = StandIn.showFullScreen(activity, "AD");
        final String transId = "stand-in-" + (++shows);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", transId);
                listener.onReward(reward);
                StandIn.dismiss(dialog);
                listener.onADClose();
            }
        }, StandIn.SHOW_MILLIS);
    }
}

// Stand-in for the Tencent ad SDK's UnifiedInterstitialAD: loadAD reports, on the main thread, the received
// ad and its render success; showAsPopupWindow puts up a placeholder, reports it opened and exposed, and
// after StandIn.SHOW_MILLIS closes it and reports onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.StandIn;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog popup;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // onNoAD and onRenderFail never fire in this stub; the real SDK calls them when
                // loading or rendering fails.
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    public void showAsPopupWindow() {
        if (destroyed || popup != null) {
            return;
        }
        popup = StandIn.showFullScreen(activity, "AD");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        // The popup closes itself after SHOW_MILLIS in this stub, while the real interstitial
        // stays up until the user closes it.
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed || popup == null) {
                    return;
                }
                close();
                listener.onADClosed();
            }
        }, StandIn.SHOW_MILLIS);
    }

    public void close() {
        StandIn.dismiss(popup);
        popup = null;
    }

    public void destroy() {
        close();
        destroyed = true;
    }
}

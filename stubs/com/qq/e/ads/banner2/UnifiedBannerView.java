// Stand-in for the Tencent ad SDK's UnifiedBannerView: the banner's own view; loadAD fills it on the main
// thread with a placeholder and reports the received ad and its exposure.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StandIn;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public void loadAD() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(StandIn.adView(getContext(), "AD"), new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // onNoAD is never called in this stub, unlike the real SDK, which calls it when no
                // ad can be loaded.
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}

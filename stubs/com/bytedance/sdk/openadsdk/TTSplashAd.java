// Stand-in for the Pangle ad SDK's TTSplashAd: a placeholder splash view; once the interaction listener is
// set it reports the show and, after StandIn.SHOW_MILLIS, the end of the countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTSplashAd {

    private final Context context;
    private View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = StandIn.adView(context, "AD");
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        boolean first = listener == null;
        listener = interactionListener;
        if (!first) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(getSplashView(), getInteractionType());
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The countdown always runs out in this stub: onAdSkip and onAdClicked are never
                // called, while the real splash reports them when the user taps skip or the ad.
                listener.onAdTimeOver();
            }
        }, StandIn.SHOW_MILLIS);
    }
}

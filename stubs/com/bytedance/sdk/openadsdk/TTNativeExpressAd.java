// Stand-in for the Pangle ad SDK's TTNativeExpressAd (info-flow and banner express ads): render() answers on
// the main thread with a placeholder view through onRenderSuccess, then reports the show.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private final Context context;
    private final float width;
    private final float height;
    private View adView;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /**
     * Empty body: the dislike callback is never called in this stub, while the real SDK calls it
     * from its dislike menu.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = StandIn.adView(context, "AD");
            adView.setLayoutParams(new ViewGroup.LayoutParams(
                    width > 0 ? (int) width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? (int) height : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return adView;
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                View view = getExpressAdView();
                // Rendering always succeeds in this stub; onRenderFail, which the real SDK calls
                // when rendering fails, is never reached.
                listener.onRenderSuccess(view, width, height);
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}

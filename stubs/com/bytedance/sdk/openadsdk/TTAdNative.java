// Stand-in for the Pangle ad SDK's TTAdNative: every load answers on the main thread with placeholder ads
// (a coloured "AD" view), so the project's listeners see a normal load; a slot without a code id is answered
// with an error, as the network answers a slot it does not know.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    /** Error code of a request for a slot the network does not know. */
    static final int UNKNOWN_SLOT = 40006;

    /** No code id, or the project's unset "0": the network knows no such slot and answers an error. */
    private static boolean unknown(AdSlot slot) {
        return slot.codeId == null || slot.codeId.trim().isEmpty() || "0".equals(slot.codeId);
    }

    /**
     * The timeout is ignored and onTimeout is never called in this stub, whereas the real SDK
     * calls onTimeout when the splash takes longer than the timeout to load.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (unknown(slot)) {
                    listener.onError(UNKNOWN_SLOT, "unknown code id " + slot.codeId);
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (unknown(slot)) {
                    listener.onError(UNKNOWN_SLOT, "unknown code id " + slot.codeId);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                int count = Math.max(1, slot.adCount);
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNativeExpressAd(context, slot.expressViewWidth, slot.expressViewHeight));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (unknown(slot)) {
                    listener.onError(UNKNOWN_SLOT, "unknown code id " + slot.codeId);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (unknown(slot)) {
                    listener.onError(UNKNOWN_SLOT, "unknown code id " + slot.codeId);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }
}

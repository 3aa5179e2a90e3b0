// Stand-in for the Tencent ad SDK's NativeExpressADView: one express ad's view. render() fills it with a
// placeholder and reports, on the main thread, the render success and the exposure; a video ad's preloadVideo
// reports the video cached.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.StandIn;

public class NativeExpressADView extends FrameLayout {

    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean destroyed;
    /**
     * Always the image-and-text pattern in this stub, so callers never see NATIVE_VIDEO, unlike
     * the SDK, which reports each ad's own pattern.
     */
    private final AdData boundData = new AdData(AdPatternType.NATIVE_2IMAGE_2TEXT);

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    /** What the ad carries. */
    public static class AdData {
        private final int adPatternType;

        AdData(int adPatternType) {
            this.adPatternType = adPatternType;
        }

        public int getAdPatternType() {
            return adPatternType;
        }
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void preloadVideo() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (mediaListener != null && !destroyed) {
                    mediaListener.onVideoInit(NativeExpressADView.this);
                    mediaListener.onVideoLoading(NativeExpressADView.this);
                    mediaListener.onVideoCached(NativeExpressADView.this);
                }
            }
        });
    }

    /**
     * This stub always reports success and never calls onRenderFail, onADClicked or onADClosed,
     * unlike the SDK.
     */
    public void render() {
        if (getChildCount() == 0) {
            int width = adSize != null && adSize.getWidth() > 0 ? adSize.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = adSize != null && adSize.getHeight() > 0 ? adSize.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            addView(StandIn.adView(getContext(), "AD"), new LayoutParams(width, height));
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}

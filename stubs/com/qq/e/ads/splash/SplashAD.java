// Stand-in for the Tencent ad SDK's SplashAD: a fetch answers onADLoaded on the main thread; showing puts a
// placeholder view in the container, reports present, exposure and the countdown, and after
// StandIn.SHOW_MILLIS the dismissal.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StandIn;

public class SplashAD {

    /** A fetched ad stays valid this long (on the elapsedRealtime clock). */
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Activity activity;
    private final SplashADListener listener;

    /**
     * posId and fetchDelay are ignored in this stub, while the SDK uses them.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener confirmListener) {
    }

    public void fetchAndShowIn(final ViewGroup container) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
                showAd(container);
            }
        });
    }

    public void fetchAdOnly() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            }
        });
    }

    /**
     * Reports one tick at the start and the dismissal after SHOW_MILLIS, and never onNoAD or a
     * click, unlike the SDK.
     */
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(StandIn.adView(activity, "AD"), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(StandIn.SHOW_MILLIS);
            }
        });
        StandIn.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADTick(0);
                listener.onADDismissed();
            }
        }, StandIn.SHOW_MILLIS);
    }
}

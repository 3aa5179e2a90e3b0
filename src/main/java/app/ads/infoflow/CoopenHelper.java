/*
 * Chooses, shows and closes a splash ad from one of two ad SDKs: the TTAdNative path, named jrtt
 * here, and the com.qq.e SplashAD path, named tencent. showSplash loads the ad into a container of
 * the given activity, while startSplash launches a dedicated splash activity instead. Both pick
 * the source from AdAgreementManager.defaultShowType and a stored "COOPEN" setting that they
 * advance on each call. Errors, timeouts, skips and dismissals all go through awaitThenClose. It
 * may hold the close until a minimum window from startStamp has passed and flag 4 has settled, and
 * then calls closeAndFinish. closeAndFinish runs its callback only once per arming of the static
 * shouldClose gate, which updateStartStamp re-arms at the start of every show.
 */
package app.ads.infoflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import app.ads.helper.core.common.AdDownloadConfirm;
import ad.sdk.AdSdkManager;
import ad.core.util.AdUtils;
import ad.core.util.BackgroundRunner;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements SplashADListener so this same object receives the Tencent callbacks, since
 * loadTencentSplash passes `this`; its fields hold the state of whichever splash is in progress.
 */
public class CoopenHelper implements SplashADListener  {

    /**
     * Host activity that closeAndFinish finishes; only showSplash assigns it and only with a
     * non-null value, so startSplash leaves an earlier value in place.
     */
    public Activity activity;

    /**
     * Recreated from the current activity on every loadJrttSplash call.
     */
    public TTAdNative adNative;

    /**
     * Kept so onADLoaded can attach a download confirm listener to the most recently fetched ad.
     */
    public SplashAD splashAd;

    /**
     * Handle of the polling timer in waitAndLoadJrtt; it is disposed from inside its own tick once
     * flag 2 allows loading, which also keeps the completion action from running.
     */
    public Disposable timerDisposable;

    /**
     * Wall-clock time in ms at which the current splash attempt began, or 0 when unset;
     * awaitThenClose holds a delayed close until stampWindowMillis has passed since this time.
     */
    public long startStamp;
    /**
     * Minimum time in ms before a non-immediate close proceeds; it is static and mutable, so a
     * change affects every instance, both the wait in awaitThenClose and the reset rule in
     * updateStartStamp.
     */
    public static long stampWindowMillis = 1500;
    /**
     * Static once-only gate for closeAndFinish: getAndSet(false) lets the first close run the
     * listener and finish the activity, and allowClose re-arms it; it starts true, so a close
     * before any show still goes through.
     */
    public static AtomicBoolean shouldClose = new AtomicBoolean(true);

    public ADHelper.OnCoopenListener coopenListener;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, which the JVM
     * does on the first getInstance call and does thread-safely.
     */
    public static class InstanceHolder {
        public final static CoopenHelper INSTANCE = new CoopenHelper();

        public static CoopenHelper getInstance() {
            return INSTANCE;
        }
    }

    public static CoopenHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Public, so separate instances can exist; they share the static shouldClose and
     * stampWindowMillis but none of the other fields.
     */
    public CoopenHelper() {
    }

    public void allowClose() {
        shouldClose.set(true);
    }

    /**
     * Starts, keeps or clears the window: the first call sets the stamp, a call within 1500 ms
     * keeps it, and a later call sets it to 0. For example, calls at t=1000, 2000 and 3000 leave
     * 1000, 1000 and then 0, and a fourth call starts anew; every call re-arms the close gate.
     */
    public void updateStartStamp() {
        if (startStamp <= 0) {
            startStamp = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - startStamp > stampWindowMillis) {
            // After this reset to 0, the next awaitThenClose computes no remaining wait.
            startStamp = 0;
        }
        allowClose();
        AdUtils.logDebug("CoopenHelper", "checkSetStarStamp() mStartStamp "  + startStamp);
    }

    /**
     * Delayed close used on failures: immediately is false, so it may wait out the rest of the
     * window and the flag-4 poll.
     */
    public void closeSplash() {
        requestClose(false);
    }

    /**
     * Called at the end of every closeAndFinish so that the next show starts a fresh window.
     */
    public void resetStartStamp() {
        startStamp = 0;
    }

    /**
     * Loads the TT splash once flag 2 permits it. If isBlockSet(2) is true it loads at once; if
     * not and isAllowFlagSet(2) is already true, it closes without loading; if neither holds, it
     * polls until the allow flag turns on or the timer runs out.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void waitAndLoadJrtt(final Activity activity, final ViewGroup sp_container) {
        if (AdAgreementManager.isBlockSet(2)) {
            loadJrttSplash(activity, sp_container);
        } else {
            AdUtils.logDebug("CoopenHelper", "jrtt not init waiting");
            if (AdAgreementManager.isAllowFlagSet(2)) {
                AdUtils.logDebug("CoopenHelper", "jrtt not init skip");
                awaitCallbackClose(false);
            } else {
                // poll the init state every 100 ms, 50 times at most
                timerDisposable =  Flowable.intervalRange(0, 50, 0, 100,
                        TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            // Runs on each of the 50 ticks, the first at 0 ms and the last at 4900
                            // ms; while the allow flag stays off, a tick does nothing.
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (AdAgreementManager.isAllowFlagSet(2)) {
                                    AdUtils.logDebug("CoopenHelper", "jrtt init end");
                                    // Disposing here stops later ticks and skips doOnComplete, so
                                    // the load or close below happens only once.
                                    timerDisposable.dispose();
                                    if (AdAgreementManager.isBlockSet(2)) {
                                        loadJrttSplash(activity, sp_container);
                                    } else {
                                        AdUtils.logDebug("CoopenHelper", "jrtt not init skip");
                                        awaitCallbackClose(false);
                                    }
                                }
                            }
                        })
                        .doOnComplete(new Action() {
                            // Reached only when none of the 50 ticks saw the allow flag, about 4.9
                            // s after the start; it checks once more in case the flag was set
                            // after the last tick.
                            @Override
                            public void run() throws Exception {
                                AdUtils.logDebug("CoopenHelper", "jrtt init timeout");
                                if (AdAgreementManager.isAllowFlagSet(2)) {
                                    AdUtils.logDebug("CoopenHelper", "jrtt init end");
                                    if (AdAgreementManager.isBlockSet(2)) {
                                        loadJrttSplash(activity, sp_container);
                                    } else {
                                        AdUtils.logDebug("CoopenHelper", "jrtt not init skip");
                                        awaitCallbackClose(false);
                                    }
                                } else {
                                    // Flag 2 never allowed loading, so the splash still ends
                                    // through the delayed close.
                                    AdUtils.logDebug("CoopenHelper", "jrtt not init timeout skip");
                                    awaitCallbackClose(false);
                                }
                            }
                        }).subscribe();
            }
        }
    }

    /**
     * Builds a one-ad TT splash request sized to the full screen and shows the result in
     * sp_container; every failure path ends in closeSplash, while skip and countdown end close
     * immediately.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void loadJrttSplash(Activity activity, ViewGroup sp_container) {

        adNative = AdSdkManager.getAdManager().createAdNative(activity);

        // Express size is given in dp and image size in px; the height comes from
        // getRealScreenHeight and is converted to dp for the express size, so both describe the
        // same full-screen area.
        float w_dp = AdUtils.ScreenUtils.getScreenWidthDp();
        int w_px = AdUtils.ScreenUtils.getScreenWidth();
        int h_px = AdUtils.ScreenUtils.getRealScreenHeight();
        float h_dp = AdUtils.ScreenUtils.pxToDp(h_px);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdAgreementManager.jrttCoopenId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(w_dp, h_dp)
                .setImageAcceptedSize(w_px, h_px)
                .build();

        // The trailing 3000 is the load timeout in ms; when it passes, onTimeout is called.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String s) {
                // The failure is counted in analytics and reported with kind 1 before the delayed
                // close.
                MobclickAgent.onEvent(activity, "csj_open_show_error");
                AdErrorReporter.reportCsjError(1, code, s);
                AdUtils.logError("CoopenHelper", "JRTT onError code: " + code + " s : " + s, true);
                closeSplash();
            }

            @Override
            public void onTimeout() {
                AdUtils.logError("CoopenHelper", "JRTT onTimeout ", true);
                closeSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                AdUtils.logInfo("CoopenHelper", "JRTT onSplashAdLoad ");
                // A null ad ends the splash at once instead of failing on getSplashView.
                if (ttSplashAd == null) {
                    closeSplash();
                    return;
                }
                View view = ttSplashAd.getSplashView();

                // The container is made visible and cleared before the add, so views from an
                // earlier load are not left next to the new one.
                sp_container.setVisibility(View.VISIBLE);
                sp_container.removeAllViews();

                // With no view, or with the activity already finishing, it closes, but the
                // interaction listener below is still attached to the ad.
                if (view != null && !activity.isFinishing()) {
                    sp_container.addView(view);
                } else {
                    closeSplash();
                }

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        MobclickAgent.onEvent(activity, "csj_open_click");
                        AdUtils.logInfo("CoopenHelper", "JRTT onAdClicked ");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        MobclickAgent.onEvent(activity, "csj_open_show");
                        AdUtils.logInfo("CoopenHelper", "JRTT onAdShow ");
                    }

                    // Skip and countdown end both pass true, so neither the window wait nor the
                    // flag-4 poll applies.
                    @Override
                    public void onAdSkip() {
                        AdUtils.logInfo("CoopenHelper", "JRTT onAdSkip ");
                        requestClose(true);
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdUtils.logInfo("CoopenHelper", "JRTT onAdTimeOver ");
                        requestClose(true);
                    }
                });
                // Download events are observed only for ads whose interaction type is download.
                if (ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so the progress callback, which can fire repeatedly,
                        // logs "loading" only once.
                        public boolean loading = false;
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!loading) {
                                loading = true;
                                AdUtils.logInfo("CoopenHelper", "JRTT onDownloadActive loading");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long l, long l1, String s, String s1) {
                            AdUtils.logInfo("CoopenHelper", "JRTT onDownloadPaused ");
                        }

                        @Override
                        public void onDownloadFailed(long l, long l1, String s, String s1) {
                            AdUtils.logError("CoopenHelper", "JRTT onDownloadFailed", true);
                        }

                        @Override
                        public void onDownloadFinished(long l, String s, String s1) {
                            AdUtils.logInfo("CoopenHelper", "JRTT onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String s, String s1) {
                            AdUtils.logInfo("CoopenHelper", "JRTT onInstalled ");
                        }
                    });
                }
            }
        }, 3000);

    }

    /**
     * Closes with the stored coopenListener; true skips all waiting and calls closeAndFinish on
     * the calling thread.
     */
    public void requestClose(boolean immediately) {
        awaitThenClose(coopenListener, immediately);
    }

    /**
     * Passes this object as the SplashADListener and 3000 as the fetch delay, so the Tencent
     * results arrive in the onAD* and onNoAD methods below.
     */
    public void loadTencentSplash(Activity activity, final ViewGroup sp_container) {
        fetchTencentSplash(activity, sp_container, AdAgreementManager.tencentCoopenId, this, 3000);
    }

    /**
     * Runs the close once per arming of shouldClose: a passed listener wins over the stored
     * coopenListener, and the stored activity is then finished unless it is already finishing.
     * Later calls skip both steps but still reset startStamp.
     */
    public final void closeAndFinish(ADHelper.OnCoopenListener listener) {
        if (shouldClose.getAndSet(false)) {
            if (listener != null) {
                listener.onCoopenClose();
            } else if (coopenListener != null) {
                coopenListener.onCoopenClose();
            }

            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        resetStartStamp();
    }

    /**
     * 拉取开屏广告。
     *
     * @param activity      展示广告的Activity
     * @param container     展示广告的大容器
     * @param posId         广告位ID
     * @param adListener     广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    public final void fetchTencentSplash(Activity activity, ViewGroup container, String posId, SplashADListener adListener, int fetchDelay) {
        // Stored before the fetch, so onADLoaded, called back later, sees this ad.
        splashAd = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAd.fetchAndShowIn(container);
    }

    /**
     * Shows the splash inside sp_container. It starts the timing window first, keeps listener and
     * activity only when they are non-null so an earlier pair stays in use, then picks the source
     * by defaultShowType.
     */
    public void showSplash(Activity activity, ViewGroup sp_container, ADHelper.OnCoopenListener listener) {

        updateStartStamp();

        if (listener != null) {
            this.coopenListener = listener;
        }

        if (activity != null) {
            this.activity = activity;
        }

        // the last used source is kept under "COOPEN": 1 tencent, 2 jrtt, 3 jrtt in mode 5
        switch (AdAgreementManager.defaultShowType) {

            // Type 2 alternates starting with Tencent: a stored 0 or 2 writes 1 and prefers
            // Tencent, any other value writes 2 and prefers TT, so from 0 the order is Tencent,
            // TT, Tencent. The other source is tried only when offFallbackEnabled is set and its
            // switch is on.
            case 2: {
                int coopen_source = AdAgreementManager.getAdSetting("COOPEN");
                if (coopen_source != 0 && coopen_source != 2) {
                    AdAgreementManager.setAdSetting("COOPEN", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        waitAndLoadJrtt(activity, sp_container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        loadTencentSplash(activity, sp_container);
                    } else {
                        // Here waitAndLoadJrtt still runs, and its own flag-2 checks decide
                        // between loading and closing.
                        waitAndLoadJrtt(activity, sp_container);
                    }
                } else {
                    AdAgreementManager.setAdSetting("COOPEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        loadTencentSplash(activity, sp_container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        waitAndLoadJrtt(activity, sp_container);
                    } else {
                        waitAndLoadJrtt(activity, sp_container);
                    }
                }
                break;
            }
            // Type 1 is the same rotation starting with TT: a stored 0 or 1 writes 2 and prefers
            // TT, other values write 1 and prefer Tencent, and with neither source usable it uses
            // the delayed close.
            case 1: {
                int coopen_source = AdAgreementManager.getAdSetting("COOPEN");
                if (coopen_source != 0 && coopen_source != 1) {
                    AdAgreementManager.setAdSetting("COOPEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        loadTencentSplash(activity, sp_container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        waitAndLoadJrtt(activity, sp_container);
                    } else {
                        closeSplash();
                    }
                } else {
                    AdAgreementManager.setAdSetting("COOPEN", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        waitAndLoadJrtt(activity, sp_container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        loadTencentSplash(activity, sp_container);
                    } else {
                        closeSplash();
                    }
                }
                break;
            }
            // Types 4 and 3 each use a single source, Tencent and TT respectively, with no
            // rotation and no fallback.
            case 4: {
                if (AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo("CoopenHelper", "open on, go on");
                    loadTencentSplash(activity, sp_container);
                } else {
                    closeSplash();
                }
                break;
            }
            case 3: {
                if (AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo("CoopenHelper", "open on, go on");
                    waitAndLoadJrtt(activity, sp_container);
                } else {
                    closeSplash();
                }
                break;
            }
            // Type 5 cycles through three stored values: 0 or 1 becomes 3 (TT), 3 becomes 2 (TT),
            // and any other value becomes 1 (Tencent). From 0 the order is TT, TT, Tencent, TT,
            // TT, Tencent, so TT shows twice for each Tencent show.
            case 5: {
                int coopen_source = AdAgreementManager.getAdSetting("COOPEN");
                if (coopen_source != 0 && coopen_source != 1) {
                    if (coopen_source == 3) {
                        AdAgreementManager.setAdSetting("COOPEN", 2);
                        if (AdAgreementManager.jrttSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open on, go on");
                            waitAndLoadJrtt(activity, sp_container);
                        } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                            loadTencentSplash(activity, sp_container);
                        } else {
                            closeSplash();
                        }
                    } else {
                        AdAgreementManager.setAdSetting("COOPEN", 1);
                        if (AdAgreementManager.tencentSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open on, go on");
                            loadTencentSplash(activity, sp_container);
                        } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                            waitAndLoadJrtt(activity, sp_container);
                        } else {
                            closeSplash();
                        }
                    }
                } else {
                    AdAgreementManager.setAdSetting("COOPEN", 3);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        waitAndLoadJrtt(activity, sp_container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        loadTencentSplash(activity, sp_container);
                    } else {
                        closeSplash();
                    }
                }
                break;
            }
            // An unknown type shows nothing and closes through the delayed path, using the given
            // listener or else the stored one.
            default:
                awaitCallbackClose(listener);
        }
    }

    /**
     * Uses the same source choice as showSplash but starts SplashJrttActivity or
     * SplashTencentActivity from the given activity, which must be non-null whenever a source is
     * chosen. It does not store the activity, and when nothing can show it closes with
     * awaitCallbackClose(listener).
     */
    public void startSplash(Activity activity, ADHelper.OnCoopenListener listener) {

        updateStartStamp();

        if (listener != null) {
            this.coopenListener = listener;
        }

        switch (AdAgreementManager.defaultShowType) {

            // Reads and writes the same "COOPEN" setting as showSplash, so calls to either method
            // advance one shared rotation.
            case 2: {
                int coopen_source = AdAgreementManager.getAdSetting("COOPEN");
                if (coopen_source != 0 && coopen_source != 2) {
                    AdAgreementManager.setAdSetting("COOPEN", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else {
                        awaitCallbackClose(listener);
                    }
                } else {
                    AdAgreementManager.setAdSetting("COOPEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else {
                        awaitCallbackClose(listener);
                    }
                }
                break;
            }
            case 1: {
                int coopen_source = AdAgreementManager.getAdSetting("COOPEN");
                if (coopen_source != 0 && coopen_source != 1) {
                    AdAgreementManager.setAdSetting("COOPEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else {
                        awaitCallbackClose(listener);
                    }
                } else {
                    AdAgreementManager.setAdSetting("COOPEN", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else {
                        awaitCallbackClose(listener);
                    }
                }
                break;
            }
            case 4: {
                if (AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo("CoopenHelper", "open on, go on");
                    activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                } else {
                    awaitCallbackClose(listener);
                }
                break;
            }
            case 3: {
                if (AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo("CoopenHelper", "open on, go on");
                    activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                } else {
                    awaitCallbackClose(listener);
                }
                break;
            }
            // Same three-step cycle as type 5 in showSplash.
            case 5: {
                int coopen_source = AdAgreementManager.getAdSetting("COOPEN");
                if (coopen_source != 0 && coopen_source != 1) {
                    if (coopen_source == 3) {
                        AdAgreementManager.setAdSetting("COOPEN", 2);
                        if (AdAgreementManager.jrttSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open on, go on");
                            activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                        } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                        } else {
                            awaitCallbackClose(listener);
                        }
                    } else {
                        AdAgreementManager.setAdSetting("COOPEN", 1);
                        if (AdAgreementManager.tencentSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open on, go on");
                            activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                        } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                            AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                            activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                        } else {
                            awaitCallbackClose(listener);
                        }
                    }
                } else {
                    AdAgreementManager.setAdSetting("COOPEN", 3);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open on, go on");
                        activity.startActivity(new Intent(activity, SplashJrttActivity.class));
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo("CoopenHelper", "open off, change the other one");
                        activity.startActivity(new Intent(activity, SplashTencentActivity.class));
                    } else {
                        awaitCallbackClose(listener);
                    }
                }
                break;
            }
            default:
                awaitCallbackClose(listener);
        }
    }

    /**
     * These overloads differ only in the listener and timing they pass: the first two use the
     * stored coopenListener, and the third prefers a non-null argument.
     */
    public void awaitCallbackClose() {
        awaitThenClose(coopenListener, false);
    }

    public void awaitCallbackClose(boolean immediately) {
        awaitThenClose(coopenListener, immediately);
    }

    public void awaitCallbackClose(ADHelper.OnCoopenListener listener) {
        awaitThenClose(listener == null ? coopenListener : listener, false);
    }

    /**
     * With immediately true it closes on the calling thread; otherwise it computes the remaining
     * window at once, does all waiting in a BackgroundRunner task and calls closeAndFinish from
     * onPostExecute.
     */
    public void awaitThenClose(final ADHelper.OnCoopenListener listener, final boolean immediately) {
        if (immediately) {
            closeAndFinish(listener);
        } else {
            // Computed before the task is queued. For example, startStamp 10000 and now 10400 give
            // 1500 - 400 = 1100 ms; a startStamp of 0 gives 0, so no sleep happens.
            final long remaining = startStamp > 0 ?
                    stampWindowMillis - (System.currentTimeMillis() - startStamp) : 0;
            BackgroundRunner.execute(new BackgroundRunner.BackgroundTask<Void>() {
                @Override
                public Void doInBackground() {
                    // The upper bound skips the sleep when the clock has moved back past the
                    // stamp, which would give a value above the window.
                    if (remaining > 0 && remaining <= stampWindowMillis) {
                        AdUtils.logDebug("CoopenHelper", "callback await: " + remaining);
                        try {
                            TimeUnit.MILLISECONDS.sleep(remaining);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the wait short; the close still follows.
                            e.printStackTrace();
                        }
                    }

                    // If flag 4 is switched on but not yet blocked, the close also waits for that
                    // state to change.
                    if (AdAgreementManager.isSwitchOn(4) && !AdAgreementManager.isBlockSet(4)) {
                        AdUtils.logDebug("CoopenHelper", "callback await jrtt-video");

                        int timeout = 40;

                        // Polls every 50 ms until flag 4 is blocked or switched off. timeout
                        // starts at 40 and the post-decrement test ends the loop on the 41st pass,
                        // so this adds at most about 41 × 50 = 2050 ms after the window.
                        while (true) {
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (AdAgreementManager.isBlockSet(4) || AdAgreementManager.isSwitchOff(4)) {
                                break;
                            }
                            if (timeout-- <= 0) {
                                break;
                            }
                        }

                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void v) {
                    // The close runs only after all waiting, with the listener captured when
                    // awaitThenClose was called.
                    closeAndFinish(listener);
                }
            });
        }
    }


    /**
     * Dismissal closes immediately, with no window wait.
     */
    @Override
    public void onADDismissed() {
        AdUtils.logInfo("CoopenHelper", "SplashADDismissed");
        requestClose(true);
    }

    @Override
    public void onNoAD(AdError e) {
        // On a failed load the failure is counted, reported with kind 1 and closed through the
        // delayed path, which may still hold for the window.
        MobclickAgent.onEvent(activity, "tx_open_show_error");
        AdErrorReporter.reportTxError(1, e);
        AdUtils.logError("CoopenHelper", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMsg()), true);
        closeSplash();
    }

    /**
     * Present, click, tick and exposure only log or count analytics events; none of them ends the
     * splash.
     */
    @Override
    public void onADPresent() {
        AdUtils.logInfo("CoopenHelper", "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        AdUtils.logInfo("CoopenHelper", "onADClicked");
        MobclickAgent.onEvent(activity, "tx_open_click");
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        AdUtils.logInfo("CoopenHelper", "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADExposure() {
        MobclickAgent.onEvent(activity, "tx_open_show");
        AdUtils.logInfo("CoopenHelper", "SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        AdUtils.logInfo("CoopenHelper", "SplashADFetch expireTimestamp:" + expireTimestamp);
        // The download confirm listener is attached only when tencentSeconds is 1 and an ad has
        // been fetched through fetchTencentSplash.
        if (splashAd != null && AdAgreementManager.tencentSeconds == 1) {
            splashAd.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
        }
    }
}

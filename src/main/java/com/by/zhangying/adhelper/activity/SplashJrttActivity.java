/*
 * Shows a full-screen splash ad through the bytedance TTAdNative SDK and then ends the page,
 * telling CoopenHelper whether the splash counted as completed. onCreate has three cases. It
 * requests the ad at once when AdAgreementManager.isBlockSet(2) holds. It finishes at once when
 * isAllowFlagSet(2) holds without it. Otherwise it polls both flags on the main thread every 100
 * ms for up to 50 ticks. Each exit, whether an SDK error, a timeout, a skip, time-over, a failed
 * wait or a return after onStop, goes through finishSplash, which closes the page and passes the
 * completed flag on.
 */
package com.by.zhangying.adhelper.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import app.ads.infoflow.CoopenHelper;
import ad.sdk.AdSdkManager;
import ad.core.util.AdUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashJrttActivity extends AppCompatActivity {

    private static final String TAG = "SplashJrttActivity";

    public FrameLayout splashContainer;
    /**
     * Set in onStop and read in onResume, so the first resume never ends the page but any resume
     * after the page was stopped does, as completed.
     */
    public boolean stopped;
    public TTAdNative adNative;
    /**
     * Holds the polling subscription; it stays null when no wait was started, which is why
     * onDestroy checks it before disposing.
     */
    public Disposable initDisposable;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.StatusBarHelper.hideSystemUi(this);
        // A resource id of zero or less means no splash background is set, and the window keeps
        // its default.
        if (RequestApplication.getSplashBackground() > 0) {
            getWindow().getDecorView().setBackgroundResource(RequestApplication.getSplashBackground());
        }
        // Enter animation 0 and the fade-out resource as exit; the same pair is used again when
        // the page finishes.
        overridePendingTransition(0, R.anim.request_fade_out_window);
        setContentView(R.layout.activity_splash_jrtt);
        splashContainer = findViewById(R.id.splash_container);
        // Flag 2 set on the block check means the request can go out now; if only the allow flag
        // is set, the wait is already over without success, so the page closes as not completed.
        if (AdAgreementManager.isBlockSet(2)) {
            requestSplashAd();
        } else {
            AdUtils.logDebug(TAG, "jrtt not init waiting");
            if (AdAgreementManager.isAllowFlagSet(2)) {
                AdUtils.logDebug(TAG, "jrtt not init skip");
                finishSplash(false);
            } else {
                // 每100毫秒检查一次SDK初始化状态，最多检查50次
                initDisposable = Flowable.intervalRange(0L, 50L, 0L, 100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // intervalRange emits 50 values, the first at once and then every
                                // 100 ms (0, 100 … 4900 ms); each tick does nothing until the
                                // allow flag appears.
                                if (AdAgreementManager.isAllowFlagSet(2)) {
                                    AdUtils.logDebug(TAG, "jrtt init end");
                                    // Disposing first stops any later ticks and keeps the
                                    // completion branch below from also running, so only one of
                                    // request or finish happens.
                                    initDisposable.dispose();
                                    if (AdAgreementManager.isBlockSet(2)) {
                                        AdUtils.logDebug(TAG, "jrtt init success skip");
                                        requestSplashAd();
                                    } else {
                                        AdUtils.logDebug(TAG, "jrtt init error skip");
                                        finishSplash(false);
                                    }
                                }
                            }
                        })
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                AdUtils.logDebug(TAG, "jrtt init timeout");
                                // Runs right after the 50th tick, about 4.9 s after the start, and
                                // checks the flags one last time with the same outcome rules as a
                                // tick.
                                if (AdAgreementManager.isAllowFlagSet(2)) {
                                    if (AdAgreementManager.isBlockSet(2)) {
                                        AdUtils.logDebug(TAG, "jrtt init success skip");
                                        requestSplashAd();
                                    } else {
                                        AdUtils.logDebug(TAG, "jrtt init error skip");
                                        finishSplash(false);
                                    }
                                } else {
                                    AdUtils.logDebug(TAG, "jrtt not init timeout skip");
                                    finishSplash(false);
                                }
                            }
                        })
                        .subscribe();
            }
        }
    }

    @Override
    public void onResume() {
        if (stopped) { // 离开过页面后再回来时直接结束开屏
            finishSplash(true);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Raised after super.onStop so that leaving the page, for example through an ad click,
        // makes the next onResume close it as completed.
        stopped = true;
    }

    @Override
    public void onDestroy() {
        // A wait on the SDK still running ends with the page.
        if (initDisposable != null) {
            initDisposable.dispose();
        }
        super.onDestroy();
    }

    public final void requestSplashAd() {
        // Made fresh on each request with this activity as its context.
        adNative = AdSdkManager.getAdManager().createAdNative(this);
        //创建开屏广告请求参数AdSlot
        float expressViewWidth = AdUtils.ScreenUtils.getScreenWidthDp();
        // The express size is given in dp and the image size in raw pixels, both taken from the
        // full screen; the height uses the real screen height so the ad can cover the whole
        // display.
        int originExpressViewWidth = AdUtils.ScreenUtils.getScreenWidth();
        int originExpressViewHeight = AdUtils.ScreenUtils.getRealScreenHeight();
        float expressViewHeight = AdUtils.ScreenUtils.pxToDp(originExpressViewHeight);
        // The container is shown before the request so the ad view is visible as soon as it is
        // added.
        splashContainer.setVisibility(View.VISIBLE);
        // Asks for exactly one ad under AdAgreementManager.jrttCoopenId, loaded directly, with
        // deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(AdAgreementManager.jrttCoopenId)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(originExpressViewWidth, originExpressViewHeight)
                .setSupportDeepLink(true)
                .build();
        //请求开屏广告
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Records the error event, reports it through reportCsjError with the SDK code and
                // message, then closes as not completed.
                MobclickAgent.onEvent(SplashJrttActivity.this, "csj_open_show_error");
                AdErrorReporter.reportCsjError(1, code, message);
                AdUtils.logInfo(TAG, "JRTT onError code: " + code + " s : " + message);
                closeSplash(SplashJrttActivity.this, false);
            }

            @Override
            public void onTimeout() {
                // A load that passes the 5000 ms timeout given to loadSplashAd closes the page as
                // not completed.
                AdUtils.logError(TAG, "JRTT onTimeout ", true);
                closeSplash(SplashJrttActivity.this, false);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                AdUtils.logInfo(TAG, "JRTT onSplashAdLoad ");
                // A null ad gives nothing to show, so the page closes and the rest of this
                // callback is skipped.
                if (ad == null) {
                    closeSplash(SplashJrttActivity.this, false);
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only when one exists and the page is not already finishing;
                // removeAllViews keeps the container holding a single ad view.
                if (view != null && !isFinishing()) {
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    closeSplash(SplashJrttActivity.this, false);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdUtils.logInfo(TAG, "JRTT onAdClicked ");
                        MobclickAgent.onEvent(SplashJrttActivity.this, "csj_open_click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdUtils.logInfo(TAG, "JRTT onAdShow ");
                        MobclickAgent.onEvent(SplashJrttActivity.this, "csj_open_show");
                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over are the two ways this ad counts as completed; clicks
                        // and shows only record events.
                        AdUtils.logInfo(TAG, "JRTT onAdSkip ");
                        closeSplash(SplashJrttActivity.this, true);
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdUtils.logInfo(TAG, "JRTT onAdTimeOver ");
                        closeSplash(SplashJrttActivity.this, true);
                    }
                });
                // The download listener is set only for ads whose interaction type is a download;
                // all other types show without one.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // onDownloadActive repeats as progress changes, so this flag keeps the log
                        // down to the first progress call.
                        public boolean downloadStarted = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadStarted) {
                                AdUtils.logInfo(TAG, "JRTT onDownloadActive loading");
                                downloadStarted = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            AdUtils.logInfo(TAG, "JRTT onDownloadPaused ");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            AdUtils.logInfo(TAG, "JRTT onDownloadFailed");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            AdUtils.logInfo(TAG, "JRTT onDownloadFinished");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            AdUtils.logInfo(TAG, "JRTT onInstalled ");
                        }
                    });
                }
            }
        }, 5000);
    }

    /**
     * Lets the anonymous SDK listeners pass the activity explicitly; the call behaves the same as
     * finishSplash.
     */
    public static void closeSplash(SplashJrttActivity activity, boolean completed) {
        activity.finishSplash(completed);
    }

    public final void finishSplash(boolean completed) {
        // finish comes first so the pending transition that follows becomes the exit animation;
        // CoopenHelper then gets the completed flag, which is true only for skip, time-over or a
        // return after onStop.
        finish();
        overridePendingTransition(0, R.anim.request_fade_out_window);
        CoopenHelper.getInstance().awaitCallbackClose(completed);
    }

}

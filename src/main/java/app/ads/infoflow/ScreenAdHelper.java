/*
 * Shows one full-screen ad per request, choosing between a Tencent UnifiedInterstitialAD and a
 * TTAdSdk full-screen video ad ("Csj") from AdAgreementManager.defaultShowType and a rotation
 * value stored under "SCREEN". showScreenAd advances the rotation and picks a network;
 * loadTencentScreen or createCsjAdNative then builds a request, and the ad is displayed straight
 * from the SDK's success callback. A flag counter passed down each path allows at most one error
 * fallback to the other network. The shared instance keeps the current ad objects in its fields,
 * and each new request replaces them.
 */
package app.ads.infoflow;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import ad.core.util.AdUtils;
import app.ads.helper.core.common.AdDownloadConfirm;

import java.util.Locale;

/**
 * Callers normally reach the shared instance through getInstance, but the constructor is public,
 * so separate instances with their own ad fields can also exist.
 */
public class ScreenAdHelper {
    /**
     * The current Tencent ad, replaced on each Tencent load; its listener callbacks read this
     * field rather than a captured reference, so they act on whichever ad is current when they
     * fire.
     */
    public UnifiedInterstitialAD iad;
    /**
     * Recreated by createCsjAdNative on every Csj request; requestCsjFullScreenAd dereferences it,
     * so it must run after createCsjAdNative.
     */
    public TTAdNative mTTAdNative;
    public String TAG = "ScreenHelper";
    /**
     * Set only when a Csj load delivers a non-null ad, and not cleared by close callbacks, so
     * after one success it holds the most recently loaded ad.
     */
    public TTFullScreenVideoAd mttFullVideoAd;

    /**
     * The rotation value is written before any load starts, so a turn counts as used even if the
     * request fails or both switches are off and nothing is requested. A defaultShowType other
     * than 1 to 5 matches no case, so nothing is shown and the stored value is unchanged.
     */
    public void showScreenAd(final Activity activity, final int width, final int height) {
        switch (AdAgreementManager.defaultShowType) {
            case 1://穿山甲与腾讯轮流
                // Stored 2 marks that a Csj turn was just taken and 1 that a Tencent turn was; a
                // stored 0 is handled like 1. Trace: 0 → store 2, Csj; 2 → store 1, Tencent; 1 →
                // store 2, Csj, so the networks alternate starting with Csj.
                int spInt = AdAgreementManager.getAdSetting("SCREEN");
                if (spInt == 0 || spInt == 1) {
                    AdAgreementManager.setAdSetting("SCREEN", 2);
                    // If the chosen network's switch is off, the other one is used only when
                    // offFallbackEnabled is also set. Otherwise this turn shows nothing.
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        loadCsjScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        showTencentScreen(activity, width, height);
                    }
                } else {
                    AdAgreementManager.setAdSetting("SCREEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        showTencentScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        loadCsjScreen(activity, width, height);
                    }
                }
                break;
            case 2://腾讯与穿山甲轮流
                // Same 1/2 meaning as case 1, but 0 falls on the Tencent side: 0 → store 1,
                // Tencent; 1 → store 2, Csj; 2 → store 1, Tencent.
                int spInt1 = AdAgreementManager.getAdSetting("SCREEN");
                if (spInt1 == 0 || spInt1 == 2) {
                    AdAgreementManager.setAdSetting("SCREEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        showTencentScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        loadCsjScreen(activity, width, height);
                    }
                } else {
                    AdAgreementManager.setAdSetting("SCREEN", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        loadCsjScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        showTencentScreen(activity, width, height);
                    }
                }
                break;
            case 3://仅穿山甲
                // Passes flag 0 directly, so a load error never falls back to Tencent, and
                // offFallbackEnabled is not consulted.
                if (AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo(TAG, "lscr on, go on");
                    createCsjAdNative(activity, width, height, 0);
                }
                break;
            case 4://仅腾讯
                // Flag 0 here too, so a Tencent onNoAD ends the attempt with no switch to Csj.
                if (AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(TAG, "lscr on, go on");
                    loadTencentScreen(activity, width, height, 0);
                }
                break;
            case 5://穿山甲两次，腾讯一次
                // Three-step cycle. Trace: 0 → store 3, Csj; 3 → store 2, Csj; 2 → store 1,
                // Tencent; 1 → store 3, Csj, giving Csj, Csj, Tencent repeatedly. Any stored value
                // other than 0, 1 or 3 takes the Tencent branch.
                int lscr = AdAgreementManager.getAdSetting("SCREEN");
                if (lscr == 0 || lscr == 1) {
                    AdAgreementManager.setAdSetting("SCREEN", 3);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        loadCsjScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        showTencentScreen(activity, width, height);
                    }
                } else if (lscr == 3) {
                    AdAgreementManager.setAdSetting("SCREEN", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        loadCsjScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        showTencentScreen(activity, width, height);
                    }
                } else {
                    AdAgreementManager.setAdSetting("SCREEN", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr on, go on");
                        showTencentScreen(activity, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "lscr off, change the other one");
                        loadCsjScreen(activity, width, height);
                    }
                }
                break;
        }
    }


    /**
     * flag counts the remaining error fallbacks: above 0, an onNoAD hands over to Csj with flag -
     * 1. Display is not done here but in onRenderSuccess, after loadAD has fetched and rendered
     * the ad.
     */
    public final void loadTencentScreen(final Activity activity, final int width, final int height, final int flag) {
        // The previous ad is closed and destroyed first, so at most one Tencent ad object is live
        // and the field can be reassigned.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(activity, AdAgreementManager.tencentScreenId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                AdUtils.logInfo(TAG, "tencent onADReceive");
                // Video lifecycle callbacks, which only log, are attached only to a video ad.
                if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            AdUtils.logInfo(TAG, "tencent onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            AdUtils.logInfo(TAG, "tencent onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(long l) {
                            AdUtils.logInfo(TAG, "tencent onVideoReady :" + "videoDuration = " + l);
                        }

                        @Override
                        public void onVideoStart() {
                            AdUtils.logInfo(TAG, "tencent onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            AdUtils.logInfo(TAG, "tencent onVideoPause");
                        }

                        @Override
                        public void onVideoComplete() {
                            AdUtils.logInfo(TAG, "tencent onVideoComplete");
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            AdUtils.logError(TAG, "tencent onVideoError :" + " code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg(), true);
                        }

                        @Override
                        public void onVideoPageOpen() {
                            AdUtils.logInfo(TAG, "tencent onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose() {
                            AdUtils.logInfo(TAG, "tencent onVideoPageClose");
                        }
                    });
                }
            }

            @Override
            public void onADOpened() {
                // eCPM values are read from the field, which at this point holds the ad that
                // opened unless a newer load has replaced it.
                AdUtils.logInfo(TAG, "tencent onADOpened : " + "eCPM = "
                        + iad.getECPM() + " , eCPMLevel = " + iad.getECPMLevel());
            }

            @Override
            public void onADExposure() {
                // The show and click analytics events fire from exposure and click callbacks, not
                // from load success.
                MobclickAgent.onEvent(activity, "tx_lscr_show");
                AdUtils.logInfo(TAG, "tencent onADExposure");
            }

            @Override
            public void onADClicked() {
                MobclickAgent.onEvent(activity, "tx_lscr_click");
                AdUtils.logInfo(TAG, "tencent onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                AdUtils.logInfo(TAG, "tencent onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                AdUtils.logInfo(TAG, "tencent onADClosed");
                // The null check guards against the field having been cleared; close is called
                // here even though the user has already dismissed the ad.
                if (iad != null) {
                    iad.close();
                }
            }

            @Override
            public void onRenderSuccess() {
                AdUtils.logInfo(TAG, "tencent onRenderSuccess");
                // Showing as a popup window is the only display call on the Tencent path, so a
                // render failure leaves nothing on screen and triggers no fallback.
                if (iad != null) {
                    iad.showAsPopupWindow();
                }
            }

            @Override
            public void onRenderFail() {
                AdUtils.logError(TAG, "tencent onRenderFail", true);
            }

            @Override
            public void onNoAD(AdError adError) {
                MobclickAgent.onEvent(activity, "tx_lscr_show_error");
                // Reports under category 6, the same value the Csj onError path passes to
                // reportCsjError for this ad kind.
                AdErrorReporter.reportTxError(6, adError);
                String msg = String.format(Locale.getDefault(),
                        "onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg());
                AdUtils.logError(TAG, "tencent onNoAD : " + msg, true);
                // Trace: showTencentScreen passes flag 1; onNoAD calls createCsjAdNative with 0;
                // if Csj then errors, its flag-0 check fails and the chain stops after one hop.
                if (flag > 0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo(TAG, "lscr error, change the other one " + flag);
                    createCsjAdNative(activity, width, height, flag - 1);
                }
            }

            @Override
            public void onVideoCached() {
                AdUtils.logInfo(TAG, "tencent onVideoCached");
            }
        });
        // Must follow the constructor, because configureVideoOption dereferences the field without
        // a null check.
        configureVideoOption();
        // The download confirmation listener is attached only when tencentSeconds equals exactly
        // 1; any other value skips it and only logs.
        if (null != iad && AdAgreementManager.tencentSeconds == 1) {
            AdUtils.logInfo(TAG, "showTencentScreen second open", true);
            iad.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
        } else {
            AdUtils.logInfo(TAG, "showTencentScreen second close", true);
        }
        iad.loadAD();
    }


    /**
     * Operates on the current iad field, so calling it before any Tencent load throws a
     * NullPointerException. Video plays muted in both the ad and its detail page, and the duration
     * bounds are set to 5 and 15.
     */
    public final void configureVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .build();
        iad.setVideoOption(option);
        iad.setMinVideoDuration(5);
        iad.setMaxVideoDuration(15);
    }


    /**
     * Entry point used by the rotation cases; flag 1 permits one fallback to Csj when
     * errorFallbackEnabled and the Csj switch allow it.
     */
    public final void showTencentScreen(final Activity activity, final int width, final int height) {
        loadTencentScreen(activity, width, height, 1);
    }

    /**
     * Csj counterpart of showTencentScreen, likewise granting one fallback to Tencent.
     */
    public final void loadCsjScreen(final Activity activity, final int width, final int height) {
        createCsjAdNative(activity, width, height, 1);
    }

    /**
     * Each call builds a new TTAdNative from the given activity and overwrites the field before
     * the request reads it.
     */
    public final void createCsjAdNative(final Activity activity, final int width, final int height, final int flag) {
        //step1:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        requestCsjFullScreenAd(activity, width, height, flag);//横竖屏可以在代码中控制
    }

    /**
     * 请求穿山甲全屏视频广告，加载成功后立即展示；flag 大于 0 时失败可切换到腾讯
     */
    public final void requestCsjFullScreenAd(final Activity activity, final int width, final int height, int flag) {
        // Only ORIENTATION_PORTRAIT maps to VERTICAL; landscape and an undefined orientation both
        // request HORIZONTAL.
        int hor;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            hor = TTAdConstant.VERTICAL;
        } else {
            hor = TTAdConstant.HORIZONTAL;
        }
        //step2:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdAgreementManager.jrttScreenId)//广告位类型
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(true)
                .setOrientation(hor)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setExpressViewAcceptedSize(width, height)//必传参数
                .build();
        //step4:请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are counted in analytics and reported before the fallback decision, so
                // they are recorded even when no fallback follows.
                MobclickAgent.onEvent(activity, "csj_lscr_show_error");
                AdErrorReporter.reportCsjError(6, code, message);
                AdUtils.logInfo(TAG, "screen load error:" + code + ":" + message);
                // Mirrors the Tencent fallback: it needs flag > 0, errorFallbackEnabled and the Tencent
                // switch, and it passes flag - 1 so the chain ends after one hop.
                if (flag > 0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(TAG, "lscr error, change the other one " + flag);
                    loadTencentScreen(activity, width, height, flag - 1);
                }
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onFullScreenVideoCached() {
                // This and the other cached callback only log; display does not wait for caching.
                AdUtils.logInfo(TAG, "screen: onFullScreenVideoCached---------");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdUtils.logInfo(TAG, "screen onFullScreenVideoAdLoad---------ads");
                // A null ad ends the request silently: no fallback, no error event and no toast.
                if (ad == null) {
                    return;
                }
                mttFullVideoAd = ad;
                // The interaction listener is attached before showCsjFullScreenAd, so show and
                // click events fire for this ad.
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdUtils.logInfo(TAG, "onAdShow ");
                        MobclickAgent.onEvent(activity, "csj_lscr_show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdUtils.logInfo(TAG, "onAdVideoBarClick ");
                        MobclickAgent.onEvent(activity, "csj_lscr_click");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing only logs; the ad stays in mttFullVideoAd until the next
                        // successful load replaces it.
                        AdUtils.logInfo(TAG, "onAdClose ");

                    }

                    @Override
                    public void onVideoComplete() {
                        AdUtils.logInfo(TAG, "onVideoComplete ");
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdUtils.logInfo(TAG, "onSkippedVideo ");

                    }
                });
                // The ad is shown from this load callback, once its listener is set and before
                // onFullScreenVideoCached, so playback may still stream over the network.
                showCsjFullScreenAd(activity);//展示广告
            }

            //视频广告完全加载完毕，视频资源缓存成功，在此回调后播放本地视频，流畅不卡顿，建议在收到此回调后再展示广告
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdUtils.logInfo(TAG, "screen: onFullScreenVideoCached---------ttFullScreenVideoAd");

            }
        });
    }

    public final void showCsjFullScreenAd(Activity activity) {
        //step5:展示广告
        if (mttFullVideoAd != null) {
            // Shown with the GAME_GIFT_BONUS scene constant and a null custom scene string.
            mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            // Reached only when this is called before any Csj load has stored an ad; the load
            // callback always sets the field first.
            AdUtils.showToast("广告加载失败");
        }
    }


    public ScreenAdHelper() {
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first initialized, which the JVM
     * performs once, even under concurrent first access.
     */
    public static class InstanceHolder {
        public static final ScreenAdHelper INSTANCE = new ScreenAdHelper();

        public static ScreenAdHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every call returns the same instance, so ad fields and the loaded ads in them are shared by
     * all callers of this method.
     */
    public static ScreenAdHelper getInstance() {
        return InstanceHolder.getInstance();
    }
}

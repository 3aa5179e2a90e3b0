/*
 * Loads one native express feed ad from either the Pangolin SDK (com.bytedance) or the Tencent SDK
 * (com.qq.e) and shows it in a caller's ViewGroup, with the choice driven by AdAgreementManager
 * flags. showInfoFlow is the entry point: it paints the container background, sets width with
 * updateWidth, then picks a network from defaultShowType and the stored "INFO" setting, which it
 * rewrites so later calls rotate between networks. When a load fails, each loader can call the
 * other loader with its count lowered by one, so a count of 1 allows at most one cross-network
 * fallback. The loaders share instance state (width, height, adNative, expressAd, downloadActive),
 * normally through the single instance held by InstanceHolder.
 */
package app.ads.infoflow;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import app.ads.helper.core.common.AdDownloadConfirm;
import ad.sdk.AdSdkManager;
import ad.core.util.AdUtils;

import java.util.List;

/**
 * 信息流广告
 */
public class InformationFlowHelper {

    /**
     * Log tag passed to every AdUtils log call in this class.
     */
    public String TAG = "InformationFlowHelper";


    /**
     * 穿山甲信息流广告 相关
     */
    public TTAdNative adNative;
    /**
     * Holds the most recently loaded Pangolin ad, assigned in onNativeExpressAdLoad;
     * destroyExpressAd releases it and sets the field back to null.
     */
    public TTNativeExpressAd expressAd;

    //广告容器宽高
    public int width = 0;
    /**
     * Width is in dp and is written by updateWidth; height is never assigned in this class, so
     * Pangolin requests ask for a height of 0 unless a caller sets it. Both values go to Pangolin
     * as the accepted view size, and width alone goes to Tencent's ADSize.
     */
    public int height = 0;

    //开始下载的标记
    public boolean downloadActive = false;

    /**
     * Returns the shared instance, so the width, ad and download fields are shared by every caller
     * that uses getInstance.
     */
    public static InformationFlowHelper getInstance() {
        return InstanceHolder.get();
    }
    public InformationFlowHelper() {
    }

    /**
     * 加载腾讯广点通信息流广告
     */
    public final void loadTencentAd(final Activity activity, final ViewGroup container, final int backCount) {
        // The layout fix runs on the container before the request is built, and only when the
        // agreement flag enables it.
        if (AdAgreementManager.fixTencentFlowLayout) {
            AdUtils.AdLayoutFixer.autoFixTencentFlowAd(container);
        }
        // AUTO_HEIGHT lets the SDK choose the height, while the width comes from the field, so
        // updateWidth must already have run (showInfoFlow does this first).
        ADSize adSize = new ADSize(width, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, AdAgreementManager.tencentInfoFlowId, new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Display is handed to showTencentAds, which uses only the first view in the list.
                showTencentAds(list, container);
                AdUtils.logInfo(TAG, " Tencent onADLoaded");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AdUtils.logError(TAG, " Tencent onRenderFail ", true);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                AdUtils.logInfo(TAG, " Tencent onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure and click each send a separate analytics event id, keyed to the
                // activity captured by this listener.
                MobclickAgent.onEvent(activity, "tx_info_show");
                AdUtils.logInfo(TAG, " Tencent onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                MobclickAgent.onEvent(activity, "tx_info_click");
                AdUtils.logInfo(TAG, " Tencent onADClicked");
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Teardown happens only when the closed view still has children: the ad view is
                // destroyed first and then the container is emptied.
                if (null != nativeExpressADView) {
                    if (nativeExpressADView.getChildCount() > 0) {
                        nativeExpressADView.destroy();
                        container.removeAllViews();
                        AdUtils.logInfo(TAG, " Tencent onADClosed");
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                AdUtils.logInfo(TAG, " Tencent onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError adError) {
                MobclickAgent.onEvent(activity, "tx_info_show_error");
                AdErrorReporter.reportTxError(2,adError);
                AdUtils.logError(TAG, "Tencent onNoAD: " + adError.getErrorCode() + " :" + adError.getErrorMsg(), true);

                // Fallback to Pangolin needs a positive backCount, the error-fallback flag and the
                // Pangolin switch. Example: loadTencentAdDefault passes 1, so a failure here calls
                // loadPangolinAdRetry with 0, and if that also fails it stops instead of coming
                // back here.
                if (backCount > 0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo(TAG, "info error, change the other one " + backCount);
                    loadPangolinAdRetry(activity, container, width, height, backCount - 1);
                }

            }
        });
        // Video options must be set on the NativeExpressAD before loadAD, which is why the two
        // steps are grouped in loadTencentAdNow.
        loadTencentAdNow(nativeExpressAD);

    }

    /**
     * Safe to call repeatedly; after the first call the field is null and later calls do nothing.
     */
    public void destroyExpressAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }


    /**
     * 穿山甲加载
     *
     * @param mActivity    Activity
     * @param container    需要放置的adView或ViewGroup，不能为空
     * @param expressViewW 广告容器宽度
     * @param expressViewH 广告容器高度
     */
    public final void loadPangolinAd(Activity mActivity, ViewGroup container, float expressViewW, float expressViewH) {
        // Starts with one retry allowed, so a Pangolin failure may fall back to Tencent once.
        loadPangolinAdRetry(mActivity, container, expressViewW, expressViewH, 1);
    }

    /**
     * Creates a fresh TTAdNative from the application context on every call, but only when
     * AdAgreementManager.isBlockSet(2) is true. A false result makes loadPangolinAdRetry return
     * before any request, so no error callback fires and no fallback happens.
     */
    public final boolean initAdNative() {
        if (AdAgreementManager.isBlockSet(2)) {
            adNative = AdSdkManager.getAdManager().createAdNative(ADHelper.getContext());
            return true;
        }
        return false;
    }

    public final void loadPangolinAdRetry(final Activity mActivity, final ViewGroup container, float expressViewW, float expressViewH, final int retryTimes) {
        if (!initAdNative()) {
            return;
        }
        if (AdAgreementManager.fixJrttFlowLayout) {
            // 容错处理
            AdUtils.AdLayoutFixer.autoFixJrttFlowAd(container);
        }
        // The old ad is cleared before the request, so the container stays empty until
        // onRenderSuccess adds the new view.
        container.removeAllViews();

        // Requests exactly one template ad for the Pangolin feed slot id, with deep links allowed
        // and the accepted size set from the dp values passed in.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdAgreementManager.jrttInfoFlowId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                //期望模板广告view的size
                .setExpressViewAcceptedSize(expressViewW, expressViewH)
                .build();
        //请求广告
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MobclickAgent.onEvent(mActivity, "csj_info_show_error");
                AdErrorReporter.reportCsjError(2,code,message);
                AdUtils.logError(TAG, "onError \uff1a code = " + code + " message = " + message, true);

                // Mirrors the Tencent side: retryTimes above 0 plus the off-fallback flag and the
                // Tencent switch send the request to loadTencentAd with one fewer attempt, so the
                // chain always ends.
                if (retryTimes > 0 && AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(TAG, "info error, change the other one " + retryTimes);
                    loadTencentAd(mActivity, container, retryTimes - 1);
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                AdUtils.logInfo(TAG, "onNativeExpressAdLoad \uff1a ads = " + ads.size());
                // An empty result shows nothing and does not trigger the Tencent fallback, because
                // onError is not called.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Listeners are attached before render() so that onRenderSuccess can place the
                // rendered view into the container.
                expressAd = ads.get(0);
                setInteractionListeners(expressAd, container, mActivity);
                expressAd.render();

            }
        });


    }


    /**
     * Wires click, show and render callbacks, the dislike callback, and for download-type ads
     * only, a download progress listener.
     */
    public final void setInteractionListeners(TTNativeExpressAd ad, final ViewGroup container, final Activity activity) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                MobclickAgent.onEvent(activity, "csj_info_click");
                AdUtils.logInfo(TAG, " pangolin onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                MobclickAgent.onEvent(activity, "csj_info_show");
                AdUtils.logInfo(TAG, " pangolin onAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                AdUtils.logError(TAG, " pangolin onRenderFail : code = " + code + " message = " + msg, true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdUtils.logInfo(TAG, " pangolin onRenderSuccess");
                // The rendered view replaces anything already in the container, and the container
                // is made visible, since the caller may have hidden it.
                container.removeAllViews();
                container.addView(view);
                container.setVisibility(View.VISIBLE);
            }
        });
        // Setting a dislike callback needs an Activity, so a null activity skips it and leaves the
        // other listeners in place.
        if (null != activity) {
            //dislike设置
            setDislikeListener(ad, activity, container);
        }
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Only ads whose interaction type is download receive the TTAppDownloadListener; every
            // other type returns here.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdUtils.logInfo(TAG, " pangolin TTAppDownloadListener onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdUtils.logInfo(TAG, " pangolin TTAppDownloadListener onDownloadActive");
                // The flag turns true on the first progress callback and nothing in this class
                // sets it back, so it records that any download has started since the instance was
                // created.
                if (!downloadActive) {
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdUtils.logInfo(TAG, " pangolin TTAppDownloadListener onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdUtils.logError(TAG, " pangolin TTAppDownloadListener onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdUtils.logInfo(TAG, " pangolin TTAppDownloadListener onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdUtils.logInfo(TAG, " pangolin TTAppDownloadListener onInstalled");
            }
        });
    }


    /**
     * Choosing a dislike reason empties the container, which removes the ad; cancelling or simply
     * showing the dialog changes nothing.
     */
    public final void setDislikeListener(TTNativeExpressAd ad, Activity activity, final ViewGroup container) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                AdUtils.logInfo(TAG, " pangolin TTAdDislike.DislikeInteractionCallback onSelected");
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
                AdUtils.logInfo(TAG, " pangolin TTAdDislike.DislikeInteractionCallback onCancel");
            }

            @Override
            public void onShow() {
                AdUtils.logInfo(TAG, " pangolin TTAdDislike.DislikeInteractionCallback onShow");

            }
        });
    }

    /**
     * 加载信息流广告
     */
    public final void loadTencentAdNow(NativeExpressAD nativeExpressAD) {
        // Video ads autoplay only on Wi-Fi and start muted, and loadAD(1) asks for a single ad.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                        .setAutoPlayMuted(true)
                        .build());
        nativeExpressAD.loadAD(1);
    }

    /**
     * 默认加载信息流广告
     */
    public final void loadTencentAdDefault(Activity activity, ViewGroup container) {
        // Uses one fallback attempt, the same count as loadPangolinAd.
        loadTencentAd(activity, container, 1);
    }

    /**
     * 展示腾讯广告
     */
    public final void showTencentAds(List<NativeExpressADView> list, final ViewGroup container) {
        // Only the first view is used, so an empty list displays nothing and leaves the container
        // as it was.
        if (list.size() > 0) {
            final NativeExpressADView adView = list.get(0);

            // Download confirmation is attached only when tencentSeconds equals 1; any other value
            // logs that it is off.
            if (null != adView && AdAgreementManager.tencentSeconds == 1) {
                AdUtils.logInfo(TAG, "TencentInforFlow  second open ", true);
                //设置二次确认下载
                adView.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
            } else {
                AdUtils.logInfo(TAG, "TencentInforFlow  second close ", true);
            }

            // Video ads are preloaded and added only when onVideoCached fires, while other ads are
            // rendered and added at once.
            if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                adView.setMediaListener(new NativeExpressMediaListener() {
                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoInit ");
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoLoading ");
                    }

                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                        // The view reaches the container only after caching, and any previous
                        // child is removed first, so the container never holds two ads.
                        if (adView != null) {
                            AdUtils.logInfo(TAG, "onVideoCached ");
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            container.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                        container.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoStart ");
                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoPause ");
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoComplete ");
                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                        AdUtils.logError(TAG, "onVideoError: " + adError.getErrorCode() + "  :" + adError.getErrorMsg(), true);
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoPageOpen: ");
                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(TAG, "onVideoPageClose: ");
                    }
                });
                //视频广告先预加载，缓存完成后在 onVideoCached 中展示
                adView.preloadVideo();
            } else {
                // Non-video path: render is requested, then the view replaces any existing child
                // and the container is made visible.
                adView.render();
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showInfoFlow(Activity activity, ViewGroup container, int adMarginDP) {
        // The background is set before any load, so the container shows this color while it waits
        // for an ad.
        container.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_info_flow));
        // The width must be computed before any loader runs, because both networks read the width
        // field.
        updateWidth(activity, adMarginDP);
        // Cases 1, 2 and 5 read the stored "INFO" value and write a new one before loading, which
        // rotates the network across calls. Cases 3 and 4 use a single network with a count of 0,
        // so no fallback.
        switch (AdAgreementManager.defaultShowType) {
            // Stored value 0 or 1 leads to Pangolin and stores 2; any other value leads to Tencent
            // and stores 1. Starting from 0, successive calls go Pangolin, Tencent, Pangolin, and
            // so on. If the chosen switch is off, the other network is tried only when
            // offFallbackEnabled is set.
            case 1:
                int type_t = AdAgreementManager.getAdSetting("INFO");
                if (type_t == 1 || type_t == 0) {
                    AdAgreementManager.setAdSetting("INFO", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadPangolinAd(activity, container, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, container);
                    }
                } else {
                    AdAgreementManager.setAdSetting("INFO", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadTencentAdDefault(activity, container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadPangolinAd(activity, container, width, height);
                    }
                }
                break;
            // The mirror of case 1: stored 0 or 2 leads to Tencent and stores 1, and otherwise to
            // Pangolin, storing 2. Starting from 0, calls go Tencent, Pangolin, Tencent, and so
            // on.
            case 2:
                int type_p = AdAgreementManager.getAdSetting("INFO");
                if (type_p == 2 || type_p == 0) {
                    AdAgreementManager.setAdSetting("INFO", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadTencentAdDefault(activity, container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadPangolinAd(activity, container, width, height);
                    }
                } else {
                    AdAgreementManager.setAdSetting("INFO", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadPangolinAd(activity, container, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, container);
                    }
                }
                break;
            // Pangolin only, with retry count 0, so a failure never falls back to Tencent.
            case 3:
                if (AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo(TAG, "info on, go on");
                    loadPangolinAdRetry(activity, container, width, height, 0);
                }

                break;
            // Tencent only, with backCount 0, so onNoAD never falls back to Pangolin.
            case 4:
                if (AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(TAG, "info on, go on");
                    loadTencentAd(activity, container, 0);
                }

                break;
            // A three-step cycle: 0 or 1 leads to Pangolin and stores 3; 3 leads to Pangolin and
            // stores 2; anything else leads to Tencent and stores 1. Starting from 0, calls go
            // Pangolin, Pangolin, Tencent, then repeat, giving two Pangolin loads for each Tencent
            // load.
            case 5:
                int type_all = AdAgreementManager.getAdSetting("INFO");
                if (type_all == 0 || type_all == 1) {
                    AdAgreementManager.setAdSetting("INFO", 3);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadPangolinAd(activity, container, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, container);
                    }
                } else if (type_all == 3) {
                    AdAgreementManager.setAdSetting("INFO", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadPangolinAd(activity, container, width, height);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadTencentAdDefault(activity, container);
                    }
                } else {
                    AdAgreementManager.setAdSetting("INFO", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(TAG, "info on, go on");
                        loadTencentAdDefault(activity, container);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(TAG, "info off, change the other one");
                        loadPangolinAd(activity, container, width, height);
                    }
                }
                break;
            // Any other defaultShowType loads nothing, though the background color and width have
            // already been applied.
            default:
                break;
        }
    }

    /**
     * Converts the screen's short side to dp and subtracts the margin on both sides. Example: if
     * pxToDp returns 360 and adMarginDP is 16, width becomes 360 - 32 = 328.
     */
    public final void updateWidth(Activity activity, int adMarginDP) {
        // 竖屏取屏幕宽度，横屏取屏幕高度，再减去两侧边距
        int screenWidth = AdUtils.ScreenUtils.pxToDp(
                activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        AdUtils.ScreenUtils.getScreenWidth() : AdUtils.ScreenUtils.getScreenHeight());
        width = screenWidth - 2 * adMarginDP;
    }


    /**
     * The nested holder creates INSTANCE when the JVM first initialises InstanceHolder, which
     * happens once, on the first getInstance call. The public constructor still allows separate
     * instances with their own fields.
     */
    public static class InstanceHolder {

        public static final InformationFlowHelper INSTANCE = new InformationFlowHelper();

        public static InformationFlowHelper get() {
            return INSTANCE;
        }
    }
}

/*
 * Fills a caller's ViewGroup with one express info-flow ad from the Csj (openadsdk) or Tencent
 * (qq.e) SDK, through one shared instance. showInfoLeft picks the network from
 * AdAgreementManager.defaultShowType and the stored "InfoLeft" rotation value, then calls a show
 * method. The show method loads with a retry budget of 1, so a failed load may try the other
 * network once. Csj results go through bindCsjAd and enter the group on render success; Tencent
 * results go through bindTencentAds. The width field set by showInfoLeft is later read by
 * loadTencentAd, so showInfoLeft should run before any Tencent load.
 */
package app.ads.infoflow;

import android.app.Activity;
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
import ad.core.util.AdUtils;
import ad.core.util.AdUtils.ScreenUtils;
import app.ads.helper.core.common.AdDownloadConfirm;
import ad.sdk.AdSdkManager;

import java.util.List;

/**
 * Singleton helper that fills a caller's ViewGroup with one left info-flow express ad from either
 * the Csj (openadsdk) or the Tencent (qq.e) SDK. The choice depends on AdAgreementManager.defaultShowType
 * and on a rotation counter stored under "InfoLeft".
 */
public class InfoLeftFlowHelper {


    /**
     * Log tag passed to every AdUtils log call in this class.
     */
    public String tag = "InformationLeftFlowHelper";

    public InfoLeftFlowHelper() {

    }
    /**
     * Returns the one instance held by InfoLeftFlowHelperHolder; its static field is built when
     * the JVM first initializes that nested class, which happens on the first call here.
     */
    public static InfoLeftFlowHelper getInstance() {
        return InfoLeftFlowHelperHolder.getInstance();
    }
    public static class InfoLeftFlowHelperHolder {

        public static final InfoLeftFlowHelper instance = new InfoLeftFlowHelper();

        public static InfoLeftFlowHelper getInstance() {
            return instance;
        }
    }
    /**
     * Kept so destroyExpressAd can release it; each successful Csj load replaces it with the first
     * returned ad.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Created anew by initAdNative before every Csj load.
     */
    public TTAdNative adNative;
    /**
     * Ad width in dp: screen width in dp minus the margin on both sides, set by showInfoLeft and
     * read by loadTencentAd for its ADSize. Example: a 360 dp screen with margin 12 gives 336.
     */
    public int width;
    /**
     * Becomes true on the first download progress report of a Csj download ad; nothing in this
     * class sets it back to false.
     */
    public boolean downloadActive = false;

    /**
     * The counter is written before any load starts, so it advances even when nothing ends up
     * being shown. If the preferred network's switch is off, the other network is tried only when
     * offFallbackEnabled and that network's switch are both on. Otherwise the group stays as it
     * is.
     */
    public void showInfoLeft(final ViewGroup group, final Activity activity, final int margin) {
        // The background is set for every defaultShowType, even a value that loads no ad.
        group.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_info_flow));
        //穿山甲不用传入宽度，广点通必须调用
        width = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth()) - margin * 2;
        // Types 1, 2 and 5 rotate networks through the stored "InfoLeft" value and go through the
        // show methods, which allow one error fallback. Types 3 and 4 call a single network's load
        // with budget 0. Any other value loads nothing.
        switch (AdAgreementManager.defaultShowType) {
            case 1:
                // 第一次启动显示穿山甲，第二次启动显示广点通，第三次穿山甲，这样套娃
                int infoLeftSpInt = AdAgreementManager.getAdSetting("InfoLeft");
                // A value of 0 or 1 means Csj is next. The 2 written here sends the following call
                // to the else branch, which writes 1, so the networks alternate starting with Csj:
                // 0 → Csj, 2 → Tencent, 1 → Csj.
                if (infoLeftSpInt == 0 || infoLeftSpInt == 1) {
                    AdAgreementManager.setAdSetting("InfoLeft", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 穿山甲
                        showCsjAd(group, activity, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        //流程开关关闭 广点通
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showTencentAd(activity, group, margin);
                    }
                } else {
                    AdAgreementManager.setAdSetting("InfoLeft", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 广点通
                        showTencentAd(activity, group, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        //流程开关关闭 穿山甲
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showCsjAd(group, activity, margin);
                    }
                }
                break;
            case 2:
                // 广点通、穿山甲交替显示，先显示广点通
                int csjSpInt = AdAgreementManager.getAdSetting("InfoLeft");
                // Mirror of case 1 that starts with Tencent: 0 or 2 picks Tencent and writes 1,
                // and anything else picks Csj and writes 2. Trace: 0 → Tencent, 1 → Csj, 2 →
                // Tencent.
                if (csjSpInt == 0 || csjSpInt == 2) {
                    AdAgreementManager.setAdSetting("InfoLeft", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 广点通
                        showTencentAd(activity, group, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        //流程开关关闭 穿山甲
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showCsjAd(group, activity, margin);
                    }
                } else {
                    AdAgreementManager.setAdSetting("InfoLeft", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 穿山甲
                        showCsjAd(group, activity, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        //流程开关关闭 广点通
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showTencentAd(activity, group, margin);
                    }
                }
                break;
            case 3:
                // 只显示穿山甲
                if (AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo(tag, "infol on, go on");
                    // Budget 0 means a load error here is only reported and not handed to Tencent;
                    // offFallbackEnabled is not consulted in this case.
                    loadCsjAd(group, activity, margin, 0);
                }
                break;
            case 4:
                // 只显示广点通
                if (AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(tag, "infol on, go on");
                    // Same as case 3 for Tencent: no switch fallback and no error fallback.
                    loadTencentAd(activity, group, margin, 0);
                }
                break;
            // Three-step cycle of two Csj turns then one Tencent turn. 0 or 1 → Csj, store 3; 3 →
            // Csj, store 2; any other value (2 in the cycle) → Tencent, store 1. Trace from 0: Csj
            // (3), Csj (2), Tencent (1), Csj (3).
            case 5:
                int infoLeftSpInt5;
                infoLeftSpInt5 = AdAgreementManager.getAdSetting("InfoLeft");
                if (infoLeftSpInt5 == 0 || infoLeftSpInt5 == 1) {
                    AdAgreementManager.setAdSetting("InfoLeft", 3);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 穿山甲
                        showCsjAd(group, activity, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        //流程开关关闭 广点通
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showTencentAd(activity, group, margin);
                    }
                } else if (infoLeftSpInt5 == 3) {
                    AdAgreementManager.setAdSetting("InfoLeft", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 穿山甲
                        showCsjAd(group, activity, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        //流程开关关闭 广点通
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showTencentAd(activity, group, margin);
                    }
                } else {
                    AdAgreementManager.setAdSetting("InfoLeft", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "infol on, go on");
                        //正常流程 广点通
                        showTencentAd(activity, group, margin);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        //流程开关关闭 穿山甲
                        AdUtils.logInfo(tag, "infol off, change the other one");
                        showCsjAd(group, activity, margin);
                    }
                }
                break;
        }
    }

    /**
     * Entry point for the rotation path. Budget 1 lets a Csj load error try Tencent once, and that
     * Tencent call gets budget 0, so the two networks cannot keep calling each other.
     */
    public final void showCsjAd(ViewGroup group, Activity activity, int margin) {
        loadCsjAd(group, activity, margin, 1);
    }

    /**
     * Releases only the stored Csj ad; Tencent views are destroyed in onADClosed or when replaced
     * in bindTencentAds. Clearing the field makes a second call do nothing.
     */
    public void destroyExpressAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * Returns false and leaves adNative unchanged when AdAgreementManager.isBlockSet(2) is false.
     * Otherwise it replaces adNative with a new one from the SDK manager, built on the context
     * from ADHelper.getContext().
     */
    public final boolean initAdNative() {
        if (!AdAgreementManager.isBlockSet(2)) {
            return false;
        }
        adNative = AdSdkManager.getAdManager().createAdNative(ADHelper.getContext());
        return true;
    }


    /**
     * num is the remaining cross-network retry budget: when it is above 0, a load error may call
     * loadTencentAd with num - 1. The width is recomputed here rather than read from the width
     * field, so the Csj size does not depend on showInfoLeft having run.
     */
    public final void loadCsjAd(final ViewGroup group, final Activity activity, final int margin, final int num) {
        if (!initAdNative()) {
            return;
        }
        int unAcceptedWidth = margin * 2;
        float expectedWidth = ScreenUtils.pxToDp(ScreenUtils.getScreenWidth()) - unAcceptedWidth;
        // The group is emptied before the request, so the old ad disappears even if this load
        // fails.
        group.removeAllViews();
        // Requests one express ad sized to the computed dp width, with image size 640 by 320; for
        // example, a 360 dp screen with margin 16 asks for 328 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdAgreementManager.jrttInfoFlowLeftId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(expectedWidth, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                MobclickAgent.onEvent(activity, "csj_info_left_show_error");
                AdErrorReporter.reportCsjError(3, errorCode, errorMsg);
                AdUtils.logError(tag, "onError ： code = " + errorCode + " message = " + errorMsg, true);
                // The fallback gate here is errorFallbackEnabled, not the offFallbackEnabled used
                // when choosing a network in showInfoLeft.
                if (num > 0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(tag, "infol error, change the other one " + num);
                    loadTencentAd(activity, group, margin, num - 1);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                AdUtils.logInfo(tag, "onNativeExpressAdLoad ： ads = " + ads.size());
                if (ads == null || ads.size() == 0) {
                    return;
                }
                expressAd = ads.get(0);
                // Listeners are bound before render so that onRenderSuccess, which puts the view
                // into the group, is already in place when rendering finishes.
                bindCsjAd(expressAd, group, activity);
                expressAd.render();//调用render开始渲染广告
            }

        });
    }

    /**
     * Wires the Csj ad's callbacks: show and click send Umeng events, render success swaps the
     * rendered view into the group, and a dislike choice empties it. A download listener is added
     * only for ads whose interaction type is download.
     */
    public final void bindCsjAd(TTNativeExpressAd ad, final ViewGroup group, final Activity activity) {
        //广告事件监听
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdUtils.logInfo(tag, " pangolin onAdClicked");
                MobclickAgent.onEvent(activity, "csj_info_left_click");
            }

            @Override
            public void onAdShow(View view, int type) {
                AdUtils.logInfo(tag, " pangolin onAdShow");
                MobclickAgent.onEvent(activity, "csj_info_left_show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged and triggers no fallback to Tencent.
                AdUtils.logError(tag, " pangolin onRenderFail : code = "+code+" message = " + msg, true);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                AdUtils.logInfo(tag, " pangolin onRenderSuccess");
                // Clearing first makes this view replace whatever the group held.
                group.removeAllViews();
                group.addView(view);
                group.setVisibility(View.VISIBLE);
            }
        });
        bindDislike(ad, false, activity, group);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //如果是下载类型的广告，可以注册下载的监听器，
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActive) {
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Removes the ad view from the group when the user picks a dislike reason; showing or
     * cancelling the dislike dialog changes nothing. The dislike UI is tied to the given activity.
     */
    public final void bindDislike(TTNativeExpressAd ad, boolean customStyle, Activity activity, final ViewGroup group) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                group.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 请求广告
     */
    public final void requestTencentAd(NativeExpressAD nativeExpressAD) {
        // Video ads auto-play only on Wi-Fi and start muted. loadAD(1) asks for a single ad, whose
        // result arrives in onADLoaded or onNoAD.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.loadAD(1);
    }


    public final void showTencentAd(final Activity activity, ViewGroup group, final int margin) {
        loadTencentAd(activity, group, margin, 1);
    }

    /**
     * Builds a NativeExpressAD sized to the width field in dp with automatic height, then sends
     * the request through requestTencentAd. num has the same meaning as in loadCsjAd, and a Csj
     * fallback from here gets num - 1.
     */
    public final void loadTencentAd(Activity activity, ViewGroup group, final int margin, final int num) {
        NativeExpressAD nativeExpressAD = new NativeExpressAD(
                activity,
                new ADSize(width, ADSize.AUTO_HEIGHT),
                AdAgreementManager.tencentInfoFlowLeftId,
                new NativeExpressAD.NativeExpressADListener() {
                    /**
                     * 广告加载失败时调用
                     */
                    @Override
                    public void onNoAD(AdError error) {
                        MobclickAgent.onEvent(activity, "tx_info_left_show_error");
                        AdErrorReporter.reportTxError(3, error);
                        AdUtils.logError(tag,
                                "Tencent onNoAD: " + error.getErrorCode() + " :" + error.getErrorMsg(), true);
                        // Falls back to Csj under the same errorFallbackEnabled rule used in the Csj
                        // error path.
                        if (num > 0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                            AdUtils.logInfo(tag, "infol error, change the other one " + num);
                            loadCsjAd(group, activity, margin, num - 1);
                        }
                    }

                    /**
                     * 请求成功后的回调(只表示请求成功)
                     */
                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // Loaded does not mean shown: bindTencentAds decides when the view enters
                        // the group.
                        bindTencentAds(adList, group);
                        AdUtils.logInfo(tag, "Tencent onADLoaded");
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        AdUtils.logInfo(tag, "Tencent onADExposure");
                        MobclickAgent.onEvent(activity, "tx_info_left_show");
                    }

                    /**
                     * 广告被点击回调
                     */
                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        AdUtils.logInfo(tag, "Tencent onADClicked");
                        MobclickAgent.onEvent(activity, "tx_info_left_click");
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        // The view is destroyed and the group emptied only when the closed view
                        // still has children; otherwise the close is ignored.
                        if (null != adView && adView.getChildCount() > 0) {
                            adView.destroy();
                            group.removeAllViews();
                            AdUtils.logInfo(tag, " Tencent onADClosed");
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {
                        AdUtils.logInfo(tag, "Tencent onADLeftApplication");
                    }


                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        // Only logged, with no fallback to Csj.
                        AdUtils.logError(tag, "Tencent onRenderFail", true);
                    }

                    /**
                     * 广告渲染成功回调
                     */
                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "Tencent onRenderSuccess");

                    }
                });
        requestTencentAd(nativeExpressAD);
    }

    /**
     * Uses only the first view, and an empty list leaves the group unchanged. Video ads join the
     * group only after onVideoCached fires, while other ads are rendered and placed right away.
     */
    public final void bindTencentAds(List<NativeExpressADView> adList, ViewGroup group) {
        NativeExpressADView adView;
        if (adList.size() > 0) {
            adView = adList.get(0);
            // When tencentSeconds equals 1, the shared AdDownloadConfirm listener is attached to
            // this view; for any other value, nothing is attached.
            if (adView != null && AdAgreementManager.tencentSeconds == 1) {
                AdUtils.logInfo(tag, "tencentInforFlowLeft second open", true);
                adView.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
            } else {
                AdUtils.logInfo(tag, "tencentInforFlowLeft second close", true);
            }
            // Video ads wait for caching: preloadVideo starts it, and onVideoCached then puts the
            // view into the group and renders it.
            if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                adView.setMediaListener(new NativeExpressMediaListener() {
                    @Override
                    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                    }

                    @Override
                    public void onVideoStart(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoStart ");
                    }

                    @Override
                    public void onVideoPause(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoPause ");
                    }

                    @Override
                    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoComplete ");
                    }

                    @Override
                    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                        AdUtils.logError(tag,
                                "onVideoError: " + adError.getErrorCode() + "  :" + adError.getErrorMsg(), true);
                    }

                    @Override
                    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoPageOpen: ");
                    }

                    @Override
                    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoPageClose: ");
                    }

                    /**
                     * 视频缓存成功回调
                     */
                    @Override
                    public void onVideoCached(NativeExpressADView nativeExpressADView) {
                        if (null != adView) {
                            AdUtils.logInfo(tag, "onVideoCached ");
                            if (group.getChildCount() > 0) {
                                group.removeAllViews();
                            }
                            group.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                        group.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVideoInit(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoInit ");
                    }

                    @Override
                    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                        AdUtils.logInfo(tag, "onVideoLoading ");
                    }
                });
                adView.preloadVideo();
            } else {
                // Before the new view is added, an older Tencent view in the first slot is
                // destroyed rather than only detached.
                adView.render();
                if (group.getChildCount() > 0) {
                    if (group.getChildAt(0) instanceof NativeExpressADView) {
                        ((NativeExpressADView) group.getChildAt(0)).destroy();
                    }
                    group.removeAllViews();
                }
                group.addView(adView);
                group.setVisibility(View.VISIBLE);
            }
        }
    }
}

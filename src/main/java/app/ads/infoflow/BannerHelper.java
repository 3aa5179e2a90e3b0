/*
 * Loads a banner ad into a caller's container from one of two ad SDKs: Pangolin through
 * TTAdNative, or Tencent through UnifiedBannerView. loadBanner first resolves default pixel sizes.
 * It then picks the platform from defaultShowType and the stored counter, and in the rotating
 * modes it rewrites the counter so the next call takes its turn. Both loaders clear the container
 * before the request and put the ad into it. On a load error, each loader may hand over to the
 * other, governed by a type budget that show* sets to 1 and each hand-off lowers by one. Analytics
 * events and error reports are sent for shows, clicks and failures.
 */
package app.ads.infoflow;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import ad.core.util.AdUtils;
import app.ads.helper.core.common.AdDownloadConfirm;
import ad.sdk.AdSdkManager;

import java.util.List;
import java.util.Locale;

/**
 * Shows one banner per call from one of two ad platforms. The order is chosen by
 * AdAgreementManager.defaultShowType and the "BANNER" counter in shared preferences.
 */
public class BannerHelper {

    /**
     * Width-to-height ratio for default heights. Because it is a public static, changing it
     * affects every later call that passes -1 for the height.
     */
    public static float aspectRatio = 6.4F;

    public String tag = "BannerHelper";

    public BannerHelper() {
    }

    /**
     * Returns the shared instance held by SingletonHolder.
     */
    public static BannerHelper getInstance() {
        return SingletonHolder.get();
    }

    /**
     * A width of -1 means the full screen width in portrait, or half of it otherwise. A height of
     * -1 is derived from the width; for example, 1080 px wide gives 1080 / 6.4 = 168.75 px tall.
     * All sizes are in pixels.
     */
    public void loadBanner(final ViewGroup adContainer, final Activity activity, float mWidth, float mHeight) {
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mWidth == -1f) {
                mWidth = AdUtils.ScreenUtils.getScreenWidth();
            }
        } else {
            if (mWidth == -1f) {
                mWidth = AdUtils.ScreenUtils.getScreenWidth() / 2;
            }
        }
        if (mHeight == -1f) {
            mHeight = mWidth / aspectRatio;
        }


        // the stored "BANNER" value alternates which platform is tried first
        int lastType = AdAgreementManager.defaultShowType;
        // In modes 1, 2 and 5 the counter is written before any platform is tried, so the rotation
        // advances even when both switches are off and nothing is shown. Values outside 1 to 5 do
        // nothing.
        switch (lastType) {
            // Mode 1 alternates and starts with Pangolin. A stored 0 or 1 shows Pangolin and
            // stores 2; a stored 2 shows Tencent and stores 1, which leads back to Pangolin on the
            // next call.
            case 1:
                int tencentFreq = AdAgreementManager.getAdSetting("BANNER");
                if (tencentFreq == 0 || tencentFreq == 1) {
                    AdAgreementManager.setAdSetting("BANNER", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    }
                } else {
                    AdAgreementManager.setAdSetting("BANNER", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    }
                }
                break;
            // Mode 2 mirrors mode 1 but starts with Tencent. A stored 0 or 2 shows Tencent and
            // stores 1; any other value shows Pangolin and stores 2.
            case 2:
                int CsjFreq = AdAgreementManager.getAdSetting("BANNER");
                if (CsjFreq == 0 || CsjFreq == 2) {
                    AdAgreementManager.setAdSetting("BANNER", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    }
                } else {
                    AdAgreementManager.setAdSetting("BANNER", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    }
                }
                break;
            // Modes 3 and 4 use one platform only. They pass a budget of 0, so a load error never
            // falls back, and they leave the counter unchanged.
            case 3:
                if (AdAgreementManager.jrttSwitchOn) {
                    AdUtils.logInfo(tag, "ban on, go on");
                    loadPangolinBanner(adContainer, activity, mWidth, mHeight, 0);
                }
                break;
            case 4:
                if (AdAgreementManager.tencentSwitchOn) {
                    AdUtils.logInfo(tag, "ban on, go on");
                    loadTencentBanner(adContainer, activity, mWidth, mHeight, 0);
                }
                break;
            // Mode 5 runs a three-step cycle of two Pangolin calls followed by one Tencent call. A
            // stored 0 or 1 stores 3 and a stored 3 stores 2, both showing Pangolin; a 2 or any
            // other value stores 1 and shows Tencent.
            case 5:
                int BANNER = AdAgreementManager.getAdSetting("BANNER");
                if (BANNER == 0 || BANNER == 1) {
                    AdAgreementManager.setAdSetting("BANNER", 3);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    }
                } else if (BANNER == 3) {
                    AdAgreementManager.setAdSetting("BANNER", 2);
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    }
                } else {
                    AdAgreementManager.setAdSetting("BANNER", 1);
                    if (AdAgreementManager.tencentSwitchOn) {
                        AdUtils.logInfo(tag, "ban on, go on");
                        showTencentBanner(adContainer, activity, mWidth, mHeight);
                    } else if (AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban off, change the other one");
                        showPangolinBanner(adContainer, activity, mWidth, mHeight);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Entry points with a fallback budget of 1. If this platform errors, the other is tried with a
     * budget of 0, so at most one hand-off happens and the two never bounce back and forth.
     */
    public final void showTencentBanner(ViewGroup adContainer, Activity activity, float width, float height) {
        loadTencentBanner(adContainer, activity, width, height, 1);
    }

    public final void showPangolinBanner(ViewGroup adContainer, Activity activity, float width, float height) {
        loadPangolinBanner(adContainer, activity, width, height, 1);
    }

    /**
     * The type argument is the number of error hand-offs to Tencent still allowed. The container
     * is emptied before the request, so it stays blank until rendering succeeds.
     */
    public final void loadPangolinBanner(final ViewGroup adContainer, final Activity activity, float width, float height, final int type) {
        adContainer.removeAllViews();
        TTAdManager ttAdManager = AdSdkManager.getAdManager();
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        try {
            // bannerExpressView
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdAgreementManager.jrttBannerId).setSupportDeepLink(true)
                    .setNativeAdType(1)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(AdUtils.ScreenUtils.pxToDp(width), AdUtils.ScreenUtils.pxToDp(height)).build();
            // The slot size was converted from pixels to dp above. Results arrive through this
            // listener; both onError and an empty result leave the container empty.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    MobclickAgent.onEvent(activity,"csj_ban_show_error");
                    AdErrorReporter.reportCsjError(5, code, message);
                    AdUtils.logWarn(tag, "pangolin onError : code = " + code + " message = " + message, true);
                    // Fallback also requires errorFallbackEnabled and the other platform's switch.
                    // Otherwise the container stays empty.
                    if (type > 0 && AdAgreementManager.errorFallbackEnabled) {
                        if (AdAgreementManager.tencentSwitchOn) {
                            AdUtils.logInfo(tag, "ban error, change the other one " + type);
                            loadTencentBanner(adContainer, activity, width, height, type - 1);
                        }
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    AdUtils.logInfo(tag, "pangolin onNativeExpressAdLoad");
                    // A null or empty list ends quietly with no fallback, unlike onError.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    // Only the first ad is used, even if more come back.
                    TTNativeExpressAd mTTAd = ads.get(0);
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdUtils.logInfo(tag, "pangolin onAdClicked");
                            MobclickAgent.onEvent(activity,"csj_ban_click");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdUtils.logInfo(tag, "pangolin onAdShow");
                            MobclickAgent.onEvent(activity,"csj_ban_show");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure is only logged; no fallback is tried, and the
                            // container stays empty.
                            AdUtils.logWarn(tag, "pangolin onRenderFail " + code + " :" + msg, true);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            AdUtils.logInfo(tag, "pangolin onRenderSuccess");
                            // Clearing again before adding keeps the container down to this one
                            // rendered view.
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    // The dislike callback is attached before render(), so it is already in place
                    // when the view appears.
                    bindDislike(mTTAd, false, adContainer, activity);
                    mTTAd.render();
                }
            });
        } catch (Exception e) {
            // Exceptions from building the slot or starting the load are printed and leave the
            // container empty, with no fallback.
            e.printStackTrace();
        }
    }

    /**
     * Unlike the Pangolin path, the banner view is added and made visible immediately, before any
     * ad data arrives. Its size goes through createLayoutParams without pxToDp.
     */
    public final void loadTencentBanner(final ViewGroup adContainer, final Activity activity, float width, float height, final int type) {
        // A previous Tencent banner in the first slot is destroyed before it is removed, so its
        // SDK object is released and not merely detached.
        if (adContainer.getChildAt(0) instanceof UnifiedBannerView) {
            ((UnifiedBannerView) adContainer.getChildAt(0)).destroy();
        }
        adContainer.removeAllViews();
        UnifiedBannerView bv = new UnifiedBannerView(activity, AdAgreementManager.tencentBannerId, new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                AdUtils.logInfo(tag, "tencent onADExposure");
                MobclickAgent.onEvent(activity,"tx_ban_show");
            }

            @Override
            public void onADReceive() {
                AdUtils.logInfo(tag, "tencent onADReceive");
            }

            @Override
            public void onADClosed() {
                // A user close clears the container but does not request a new banner.
                adContainer.removeAllViews();
                AdUtils.logInfo(tag, "tencent onADClosed");
            }

            @Override
            public void onADClicked() {
                AdUtils.logInfo(tag, "tencent onADClicked");
                MobclickAgent.onEvent(activity,"tx_ban_click");
            }

            @Override
            public void onADLeftApplication() {
                AdUtils.logInfo(tag, "tencent onADLeftApplication");
            }

            @Override
            public void onNoAD(AdError error) {
                MobclickAgent.onEvent(activity,"tx_ban_show_error");
                AdErrorReporter.reportTxError(5, error);
                String str = String.format(Locale.getDefault(), "tencent onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
                AdUtils.logWarn(tag, "tencent onNoAD = " + str, true);
                // The failed banner view is still in the container at this point; the
                // removeAllViews in loadPangolinBanner clears it when the hand-off runs.
                if (type > 0 && AdAgreementManager.errorFallbackEnabled) {
                    if (AdAgreementManager.jrttSwitchOn) {
                        AdUtils.logInfo(tag, "ban error, change the other one " + type);
                        loadPangolinBanner(adContainer, activity, width, height, type - 1);
                    }
                }
            }
        });

        // Only a value of 1 routes download confirmations through the shared AdDownloadConfirm
        // listener; any other value attaches no confirm listener.
        if (AdAgreementManager.tencentSeconds == 1) {
            AdUtils.logWarn(tag, "tencentBanner second open", true);
            bv.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
        } else {
            AdUtils.logWarn(tag, "tencentBanner second close", true);
        }
        adContainer.addView(bv, createLayoutParams(activity, width, height));
        adContainer.setVisibility(View.VISIBLE);
        /* 发起广告请求，收到广告数据后会展示数据 */
        bv.loadAD();
    }

    public final FrameLayout.LayoutParams createLayoutParams(Activity activity, float width, float height) {
        // Casting truncates toward zero, so 168.75 becomes 168 px.
        int w = (int) width;
        int h = (int) height;
        return new FrameLayout.LayoutParams(w, h);
    }

    public final void bindDislike(TTNativeExpressAd ad, boolean customStyle, final ViewGroup adContainer, Activity activity) {
        // Choosing a dislike reason removes the banner from the container, while cancelling or
        // showing the dislike UI does nothing.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });
    }

    public void release() {

    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which getInstance triggers on its
         * first call.
         */
        public static final BannerHelper INSTANCE = new BannerHelper();

        public static BannerHelper get() {
            return INSTANCE;
        }
    }

}

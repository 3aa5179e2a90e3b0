/*
 * Static and singleton entry point for the ad modules. An init overload first loads ad IDs and
 * switch flags into AdAgreementManager's static fields, then initSDK starts the Umeng, GDT,
 * TTAdSdk and ValvoZoClient SDKs according to those flags and finally sets
 * AdAgreementManager.sdkInitialized. The info-flow, splash, reward-video, banner and screen
 * methods delegate to their helper only after that flag is set and their arguments are non-null;
 * otherwise they log, and the splash and reward-video ones still answer the caller's callback. The
 * Context they all use is the static sContext, filled by setContext or by
 * AdAgreementManager.ensureContext while it is null.
 */
package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.by.zhangying.adhelper.ttvideo.DrawVideoFullScreenActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import ad.agreement.AdAgreementManager;
import app.ads.infoflow.BannerHelper;
import app.ads.infoflow.CoopenHelper;
import app.ads.infoflow.InfoLeftFlowHelper;
import app.ads.infoflow.InformationFlowHelper;
import app.ads.infoflow.RewardVideoHelper;
import app.ads.infoflow.ScreenAdHelper;
import ad.sdk.AdSdkManager;
import ad.core.util.AdUtils;
import app.ad.feed.DramaFeedManager;
import app.ad.feed.WidgetFactory;
import app.valvozo.ValvoZoClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主类，用于调用广告模块
 * 单例类（唯一入口）
 */
public class ADHelper {

    /**
     * Log tag passed to every AdUtils log call in this class.
     */
    public static String TAG = "ADHelper";
    /**
     * Application context shared by every static and instance method; setContext stores only an
     * application context here, and getContext and the constructor ask
     * AdAgreementManager.ensureContext to fill it while it is still null.
     */
    public static Context sContext;

    public ADHelper() {
        //依赖注入sContext
        if (sContext == null) {
            // The constructor runs once, when InstanceHolder is initialized, so this fill-in
            // happens at most once through this path.
            AdAgreementManager.ensureContext();
        }
    }

    //利用一个内部类来维护单例
    public static class InstanceHolder {
        /**
         * The JVM initializes this nested class only on first access, so the single instance is
         * created lazily and exactly once.
         */
        public static final ADHelper instance = new ADHelper();

        // 这里提供了一个供外部访问本class的静态方法，可以直接访问
        public static ADHelper getInstance() {
            // Returns the one instance built during class initialization; the outer getInstance
            // delegates here.
            return instance;
        }
    }

    /**
     * 切换是否使用个性化广告
     *
     * @param enable true 为开启个性化广告
     */
    public static void changeADPersonal(boolean enable) {
        // GDT takes the inverse value: enable true gives state 0, enable false gives state 1.
        // initSDK uses the same mapping.
        GlobalSetting.setPersonalizedState(!enable ? 1 : 0);
        // Rebuilds the TTAdSdk config with the new choice, using getContext so a null sContext is
        // filled first.
        TTAdSdk.updateAdConfig(AdSdkManager.buildAdConfig(getContext(), enable));
        // Stores the choice so a later initSDK applies the same personalized state to both SDKs.
        AdAgreementManager.setPersonalAdsOn(enable);
    }

    /**
     * 设置调用Context并返回一个ADHelper单例对象
     *
     * @param context 调用广告SDK的Context
     * @return 返回ADHelper实例为了链式调用
     */
    @Deprecated
    public static ADHelper createPageFactory(Context context) {
        // Context is stored before the instance is fetched, so the constructor sees a non-null
        // sContext when the context is alive.
        setContext(context);

        return ADHelper.getInstance();
    }

    /**
     * @return 返回一个ADHelper单例对象
     */
    public synchronized static ADHelper getInstance() {
        // Synchronized, although the holder already guarantees a single instance; it only adds
        // locking around the lookup.
        return InstanceHolder.getInstance();
    }

    /**
     * Ignores a context that AdUtils.AppStateChecker reports as not alive, keeping any previous
     * sContext.
     */
    public static void setContext(Context context) {
        //判断context有效（提供依赖）
        if (AdUtils.AppStateChecker.isContextAlive(context)) {
            // Storing the application context rather than the passed one keeps an Activity from
            // being held by this static field.
            sContext = context.getApplicationContext();
        }
    }

    /**
     * 获取sContext依赖上下文（调用）
     */
    public static Context getContext() {
        if (sContext == null) {
            //依赖注入context
            AdAgreementManager.ensureContext();
        }
        // Returns whatever sContext holds after the ensureContext call; callers pass it straight
        // to the SDK init calls.
        return sContext;
    }

    /**
     * @param context    调用广告SDK的Context
     * @param jrttOff    头条广告开关
     * @param tencentOff 腾讯广告开关
     * @param showOrder  广告展示顺序
     * @param ids        以“-”分隔的广告ID字符串
     */
    @Deprecated
    public static void init(Context context, boolean jrttOff, boolean tencentOff, int showOrder, String ids) {
        // Context must be stored first because initSDK reads it through getContext.
        setContext(context);
        // showOrder only takes effect when useDefaultAdStyle is set; otherwise the existing
        // defaultShowType decides the branch below.
        if (AdAgreementManager.useDefaultAdStyle) {
            AdAgreementManager.defaultShowType = showOrder;
        }
        // Show type 0 clears all switch flags and skips ID parsing, so initSDK then starts no
        // switch-gated SDK.
        if (AdAgreementManager.defaultShowType == 0)
            AdAgreementManager.clearSwitchFlags();
        else {
            // Switch values 2 and 1 are written only when ads are enabled, and take the passed
            // flags as given.
            if (AdAgreementManager.adEnabled) {
                AdAgreementManager.setSwitch(2, jrttOff);
                AdAgreementManager.setSwitch(1, tencentOff);
            }
            // Parses the dash-separated ID string before the video switch is set.
            setID(ids);
            //4：头条视频
            AdAgreementManager.setSwitch(4, !TextUtils.isEmpty(AdAgreementManager.dpScheme)
                    && AdAgreementManager.dpScheme.length() > 10
                    && AdAgreementManager.ttVideoEnabled);
            // Runs after setSwitch, so type 3 drops switch 1 and type 4 drops switch 2 even if it
            // was just set on; other types leave the switches as set.
            switch (AdAgreementManager.defaultShowType) {
                case 3:
                    AdAgreementManager.removeSwitchFlag(1);
                    break;
                case 4:
                    AdAgreementManager.removeSwitchFlag(2);
                    break;
            }
        }
        // Called on both branches, so sdkInitialized becomes true even when show type 0 cleared
        // every switch.
        initSDK();
    }

    /**
     * 使用MAP版初始化
     */
    public static void init(Context context, Map<String, Object> info) {
        // Context must be set before initSDK reads it through getContext.
        setContext(context);
        // Entries are applied in the map's iteration order; each goes through setID(String,
        // Object), so AD_SHOW_ORDER can change defaultShowType before the check below.
        for (Map.Entry<String, Object> entry : info.entrySet()) {
            setID(entry.getKey(), entry.getValue());
        }
        // Switches set by AD_*_OFF entries in the loop are wiped here when the show type ends up
        // 0.
        if (AdAgreementManager.defaultShowType == 0) {
            AdAgreementManager.clearSwitchFlags();
        } else {
            //4：头条视频
            AdAgreementManager.setSwitch(4, !TextUtils.isEmpty(AdAgreementManager.dpScheme)
                    && AdAgreementManager.dpScheme.length() > 10
                    && AdAgreementManager.ttVideoEnabled);
            // Same override as the string overload: type 3 removes switch 1, type 4 removes switch
            // 2.
            switch (AdAgreementManager.defaultShowType) {
                case 3:
                    AdAgreementManager.removeSwitchFlag(1);
                    break;
                case 4:
                    AdAgreementManager.removeSwitchFlag(2);
                    break;
            }
        }
        // Always runs, whatever the entries were.
        initSDK();
    }

    /**
     * k must be non-null, since a switch on a null String throws NullPointerException; unknown
     * keys fall through and change nothing.
     */
    public static void setID(String k, Object v) {
        switch (k) {
            case "AD_SHOW_ORDER":
                if (AdAgreementManager.useDefaultAdStyle) {
                    // Needs an Integer value; any other type throws ClassCastException on this
                    // cast.
                    AdAgreementManager.defaultShowType = (int) v;
                }
                break;
            case "AD_TK_OFF":
                if (AdAgreementManager.adEnabled) {
                    // AD_TK_OFF sets switch 16, the one initSDK tests before starting
                    // ValvoZoClient; the value must be a Boolean.
                    AdAgreementManager.setSwitch(16, (boolean) v);
                }
                break;
            case "AD_Tencent_OFF":
                if (AdAgreementManager.adEnabled) {
                    AdAgreementManager.setSwitch(1, (boolean) v);
                }
                break;
            case "AD_JRTT_OFF":
                if (AdAgreementManager.adEnabled) {
                    AdAgreementManager.setSwitch(2, (boolean) v);
                }
                break;
            case "JRTT_APP_ID":
                // String.valueOf turns a null value into the text "null" rather than leaving the
                // field null.
                AdAgreementManager.jrttAppId = String.valueOf(v);
                break;
            case "JRTT_COOPEN_ID":
                AdAgreementManager.jrttCoopenId = String.valueOf(v);
                break;
            case "JRTT_VIDEO_ID":
                if (AdAgreementManager.useDefaultAdStyle) {
                    // Like AD_SHOW_ORDER, the video ID is taken only when useDefaultAdStyle is
                    // set.
                    AdAgreementManager.videoAdId = String.valueOf(v);
                }
                break;
            case "JRTT_INFO_FLOW_ID":
                AdAgreementManager.jrttInfoFlowId = String.valueOf(v);
                break;
            case "JRTT_INFO_FLOW_LEFT_ID":
                AdAgreementManager.jrttInfoFlowLeftId = String.valueOf(v);
                break;
            case "JRTT_BANNER_ID":
                AdAgreementManager.jrttBannerId = String.valueOf(v);
                break;
            case "JRTT_SCREEN_ID":
                AdAgreementManager.jrttScreenId = String.valueOf(v);
                break;
            case "TencentAppId":
                AdAgreementManager.tencentAppId = String.valueOf(v);
                break;
            case "Tencent_COOPEN_ID":
                AdAgreementManager.tencentCoopenId = String.valueOf(v);
                break;
            case "Tencent_Banner_ID":
                AdAgreementManager.tencentBannerId = String.valueOf(v);
                break;
            case "Tencent_SCREEN_ID":
                AdAgreementManager.tencentScreenId = String.valueOf(v);
                break;
            case "Tencent_VIDEO_ID":
                AdAgreementManager.tencentVideoId = String.valueOf(v);
                break;
            case "Tencent_INFO_FLOW_ID":
                AdAgreementManager.tencentInfoFlowId = String.valueOf(v);
                break;
            case "Tencent_INFO_FLOW_LEFT_ID":
                AdAgreementManager.tencentInfoFlowLeftId = String.valueOf(v);
                break;
            case "AD_TK_ID":
                // Passed later to ValvoZoClient.getInstance in initSDK.
                AdAgreementManager.tkId = String.valueOf(v);
                break;
        }
    }

    /**
     * Splits info on "-" and fills IDs by position, index 0 first.
     */
    public static void setID(String info) {
        // Empty input returns before any field is written.
        if (AdUtils.isEmpty(info)) return;
        List<String> idList = new ArrayList<>();
        // String.split drops trailing empty strings, so "a-b-" gives 2 parts while "-a" gives 2
        // parts with an empty first one.
        String[] parts = info.split("-");
        for (int i = 0; i < parts.length; i++) {
            idList.add(parts[i]);
        }
        // Cases fall through on purpose: a list of n parts assigns every slot from index n-1 down
        // to 0. For "a-b-c", 3 parts give tencentBannerId "c", tencentCoopenId "b", tencentAppId
        // "a".
        switch (idList.size()) {
            case 14:
                AdAgreementManager.jrttInfoFlowLeftId = idList.get(13);
            case 13:
                AdAgreementManager.jrttInfoFlowId = idList.get(12);
            case 12:
                // Without useDefaultAdStyle the twelfth part is skipped, but the fall-through
                // still assigns the parts below it.
                if (AdAgreementManager.useDefaultAdStyle) {
                    AdAgreementManager.videoAdId = idList.get(11);
                }
            case 11:
                AdAgreementManager.jrttScreenId = idList.get(10);
            case 10:
                AdAgreementManager.jrttBannerId = idList.get(9);
            case 9:
                AdAgreementManager.jrttCoopenId = idList.get(8);
            case 8:
                AdAgreementManager.jrttAppId = idList.get(7);
            case 7:
                AdAgreementManager.tencentInfoFlowLeftId = idList.get(6);
            case 6:
                AdAgreementManager.tencentInfoFlowId = idList.get(5);
            case 5:
                AdAgreementManager.tencentVideoId = idList.get(4);
            case 4:
                AdAgreementManager.tencentScreenId = idList.get(3);
            case 3:
                AdAgreementManager.tencentBannerId = idList.get(2);
            case 2:
                AdAgreementManager.tencentCoopenId = idList.get(1);
            case 1:
                AdAgreementManager.tencentAppId = idList.get(0);
                break;
            default:
                // More than 14 parts hit default and change nothing at all, not even the first 14
                // IDs.
                return;

        }
    }

    /**
     * Each block is gated by its switch value (32, 1, 14, 16) and by AdAgreementManager's allow
     * and block checks; after starting an SDK a block adds the allow and block flags for that same
     * value.
     */
    public static void initSDK() {
        //32：友盟
        if (AdAgreementManager.isSwitchOn(32) && (AdAgreementManager.isNotAllowed(32) || AdAgreementManager.isNotBlocked(32))) {
            //1.初始化友盟
            AdUtils.MainThreadRunner.runOnMainThreadDelayed(() -> {
                // This body runs later on the main thread, after umengInitDelayMillis, so it can
                // finish after sdkInitialized is already set below.
                AdUtils.logInfo(TAG, "umeng init", true);
                // Reads the context at run time through getContext, not when the task was posted.
                UMConfigure.init(ADHelper.getContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
                UMConfigure.setProcessEvent(true);//支持多进程打点
                // Umeng logging follows the debug mode setting.
                UMConfigure.setLogEnabled(AdAgreementManager.isDebugMode());
                //友盟加密
                UMConfigure.setEncryptEnabled(false);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // Flags 32 are added only after the delayed init has run, not when it is
                // scheduled.
                AdAgreementManager.addBlockFlag(32);
                AdAgreementManager.addAllowFlag(32);
            }, AdAgreementManager.umengInitDelayMillis);
        }
        //2.1初始化腾讯SDK（1：腾讯）
        if (AdAgreementManager.isSwitchOn(1)) {
            // When neither isNotAllowed(1) nor isNotBlocked(1) holds, only the personalized state
            // is pushed; otherwise the full GDT setup below runs.
            if (!AdAgreementManager.isNotAllowed(1) && !AdAgreementManager.isNotBlocked(1)) {
                // Same mapping as changeADPersonal: personal ads on gives 0, off gives 1.
                GlobalSetting.setPersonalizedState(AdAgreementManager.isPersonalAdsOn() ? 0 : 1);
            } else {
                AdUtils.logInfo(TAG, "tencent init", true);
                // The channel is set before GDTAdSdk.init.
                GlobalSetting.setChannel(AdAgreementManager.getChannelCode(AdAgreementManager.getChannelName()));
                GlobalSetting.setPersonalizedState(AdAgreementManager.isPersonalAdsOn() ? 0 : 1);
                // Uses tencentAppId as loaded by setID, so IDs must be set before this runs.
                GDTAdSdk.init(getContext(), AdAgreementManager.tencentAppId);
                // Flags for value 1 are added after init, matching the check at the top of this
                // block.
                AdAgreementManager.addBlockFlag(1);
                AdAgreementManager.addAllowFlag(1);
            }
        }
        //2.2初始化头条SDK（14：头条集合）
        if (AdAgreementManager.isSwitchOn(14)) {
            // The video and novel steps run only on this branch; the other branch only calls
            // AdSdkManager.initJrtt.
            if (!AdAgreementManager.isNotAllowed(14) && !AdAgreementManager.isNotBlocked(14)) {
                // Pushes the current personal-ads choice into the TTAdSdk config, as
                // changeADPersonal does.
                TTAdSdk.updateAdConfig(AdSdkManager.buildAdConfig(getContext(), AdAgreementManager.isPersonalAdsOn()));
                //4.初始化视频SDK
                if (AdAgreementManager.isSwitchOn(4) && (AdAgreementManager.isNotAllowed(4) || AdAgreementManager.isNotBlocked(4))) {
                    // Widget setup for switch 4, which init enables only with a dpScheme longer
                    // than 10 characters and ttVideoEnabled set.
                    WidgetFactory.getInstance().initWidget(getContext());
                    AdUtils.logInfo(TAG, "jrtt-video init", true);
                }
                //5.小说SDK
                if (AdAgreementManager.isSwitchOn(8) && (AdAgreementManager.isNotAllowed(8) || AdAgreementManager.isNotBlocked(8))) {
                    // For switch 8 the switch and block flags are removed and the allow flag
                    // added; no SDK call is made here beyond the log.
                    AdAgreementManager.removeSwitchFlag(8);
                    AdAgreementManager.removeBlockFlag(8);
                    AdAgreementManager.addAllowFlag(8);
                    AdUtils.logInfo(TAG, "jrtt-novel init", true);
                }
            } else {
                AdUtils.logInfo(TAG, "jrtt init", true);
                // Passes the context obtained through getContext, filling sContext first if it is
                // null.
                AdSdkManager.initJrtt(getContext());
            }
        }
        //6.初始化淘客SDK（16：淘客）
        if (AdAgreementManager.isSwitchOn(16) && (AdAgreementManager.isNotAllowed(16) || AdAgreementManager.isNotBlocked(16))) {
            AdUtils.logInfo(TAG, "tk init", true);
            // Called for its effect of creating the client with tkId; the returned instance is not
            // kept.
            ValvoZoClient.getInstance(AdAgreementManager.tkId);
            // Flags for value 16 are added after the client is created, mirroring the Tencent and
            // Umeng blocks.
            AdAgreementManager.addBlockFlag(16);
            AdAgreementManager.addAllowFlag(16);
        }
        if (AdAgreementManager.agrtUpdateEnabled) {
            // Optional agreement refresh, gated by agrtUpdateEnabled.
            AdAgreementManager.refreshAgrts();
        }
        // Set unconditionally at the end, even when no SDK block ran; the show methods test only
        // this flag, not each SDK.
        AdAgreementManager.sdkInitialized = true;
    }

    public void setCoopenStarStamp() {
        // Delegates to CoopenHelper with no sdkInitialized check.
        CoopenHelper.getInstance().updateStartStamp();
    }

    /**
     * 获取头条视频Fragment，SDK未初始化时返回null
     */
    public Fragment getTTVideoFragment(Context context) {
        // Needs both ttVideoEnabled and block flag 4; otherwise the logs below tell whether video
        // was enabled but not ready or not enabled, and null is returned.
        if (AdAgreementManager.ttVideoEnabled && AdAgreementManager.isBlockSet(4)) {
            AdUtils.logDebug(TAG, "TT-VIDEO start");
            // The fragment comes from DramaFeedManager for the given context.
            return DramaFeedManager.getInstance(context).getFragment();
        }
        if (AdAgreementManager.ttVideoEnabled) {
            AdUtils.logInfo(TAG, "VIDEO-SDK未初始化成功", true);
        } else {
            AdUtils.logInfo(TAG, "VIDEO-SDK未初始化", true);
        }
        return null;
    }

    public void startTTVideoActivity(Context context) {
        // Same gate as getTTVideoFragment; on failure it only logs and starts nothing.
        if (AdAgreementManager.ttVideoEnabled && AdAgreementManager.isBlockSet(4)) {
            AdUtils.logDebug(TAG, "TT-VIDEO start");
            context.startActivity(new Intent(context, DrawVideoFullScreenActivity.class));
        } else if (AdAgreementManager.ttVideoEnabled) {
            AdUtils.logInfo(TAG, "VIDEO-SDK未初始化成功", true);
        } else {
            AdUtils.logInfo(TAG, "VIDEO-SDK未初始化", true);
        }
    }

    //展示信息流广告
    public void showInfoAD(Activity activity, ViewGroup adContainer, int imgId) {
        // Delegates only when the SDK is initialized and both activity and container are non-null;
        // the two else branches only log which condition failed.
        if (AdAgreementManager.sdkInitialized && activity != null && adContainer != null) {
            AdUtils.logDebug(TAG, "info start");
            InformationFlowHelper.getInstance().showInfoFlow(activity, adContainer, imgId);
        } else if (AdAgreementManager.sdkInitialized) {
            AdUtils.logInfo(TAG, "info activity = null 或adContainer = null", true);
        } else
            AdUtils.logInfo(TAG, "info SDK未初始化", true);
    }

    public void showLeftInfoAD(Activity activity, ViewGroup adContainer, int imgId) {
        if (AdAgreementManager.sdkInitialized && activity != null && adContainer != null) {
            AdUtils.logDebug(TAG, "infol start");
            // InfoLeftFlowHelper takes the container before the activity, the reverse of
            // InformationFlowHelper.showInfoFlow.
            InfoLeftFlowHelper.getInstance().showInfoLeft(adContainer, activity, imgId);
        } else if (AdAgreementManager.sdkInitialized) {
            AdUtils.logInfo(TAG, "infol activity = null 或 adContainer = null", true);
        } else
            AdUtils.logInfo(TAG, "infol SDK未初始化", true);
    }

    /**
     * Callback invoked when the splash flow closes.
     */
    public interface OnCoopenListener {
        void onCoopenClose();
    }

    /**
     * 展示开屏广告
     *
     * @param activity         当前Activity
     * @param onCoopenListener 开屏结束的回调
     */
    public void showCoopenAD(Activity activity, OnCoopenListener onCoopenListener) {
        // Only activity is checked here; a null listener is passed on unchanged.
        if (AdAgreementManager.sdkInitialized && activity != null) {
            AdUtils.logDebug(TAG, "open start");
            CoopenHelper.getInstance().startSplash(activity, onCoopenListener);
        } else {
            // Fallback path: allowClose runs before awaitCallbackClose receives the same listener,
            // so the listener reaches CoopenHelper on either branch.
            CoopenHelper.getInstance().allowClose();
            CoopenHelper.getInstance().awaitCallbackClose(onCoopenListener);
            if (AdAgreementManager.sdkInitialized) {
                AdUtils.logInfo(TAG, "open activity = null", true);
            } else
                AdUtils.logInfo(TAG, "open SDK未初始化", true);
        }
    }

    /**
     * 展示开屏广告，使用传入的布局
     */
    public void showNewCoopenAD(Activity activity, ViewGroup adLayout, OnCoopenListener onCoopenListener) {
        // Unlike showCoopenAD, this one also requires a non-null adLayout, which
        // CoopenHelper.showSplash uses.
        if (AdAgreementManager.sdkInitialized && activity != null && adLayout != null) {
            AdUtils.logDebug(TAG, "open start");
            CoopenHelper.getInstance().showSplash(activity, adLayout, onCoopenListener);
        } else {
            // Same fallback as showCoopenAD, in the same order.
            CoopenHelper.getInstance().allowClose();
            CoopenHelper.getInstance().awaitCallbackClose(onCoopenListener);
            if (AdAgreementManager.sdkInitialized) {
                AdUtils.logInfo(TAG, "open activity or adLayout = null", true);
            } else
                AdUtils.logInfo(TAG, "open SDK未初始化", true);
        }
    }

    /**
     * 展示视频广告
     *
     * @param activity 当前Activity
     */
    @Deprecated
    public void showVideoAD(Activity activity, RewardVideoHelper.SimpleCallback callback) {
        // Uses RewardVideoHelper.loadAd, while the ResultCallback overload uses showRewardVideo.
        if (AdAgreementManager.sdkInitialized && activity != null) {
            AdUtils.logDebug(TAG, "video start");
            RewardVideoHelper.getInstance().loadAd(activity, callback);
        } else {
            if (AdAgreementManager.sdkInitialized) {
                // With the SDK initialized but no activity, onSuccess runs only when video jump is
                // disabled; when it is enabled the callback gets nothing.
                if (callback != null && !AdAgreementManager.isVideoJumpEnabled())
                    callback.onSuccess();
                AdUtils.logInfo(TAG, "video activity = null", true);
            } else {
                // Before initialization the callback always gets onSuccess.
                if (callback != null)
                    callback.onSuccess();
                AdUtils.logInfo(TAG, "video SDK未初始化", true);
            }
        }
    }

    /**
     * Adapts a MessageCallback to the ResultCallback overload, flattening code and message into
     * one string.
     */
    @Deprecated
    private void showVideoAD(Activity activity, RewardVideoHelper.MessageCallback callback) {
        // The anonymous ResultCallback selects the public ResultCallback overload, not this one.
        showVideoAD(activity, new RewardVideoHelper.ResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                // Code -1 with message "video activity = null" becomes "-1 video activity = null".
                if (callback != null)
                    callback.onFailure(code + " " + throwable.getMessage());
            }
        });
    }

    /**
     * Same gates as the SimpleCallback overload, but it calls showRewardVideo and reports failure
     * instead of staying silent.
     */
    public void showVideoAD(Activity activity, RewardVideoHelper.ResultCallback callback) {
        if (AdAgreementManager.sdkInitialized && activity != null) {
            AdUtils.logDebug(TAG, "video start");
            RewardVideoHelper.getInstance().showRewardVideo(activity, callback);
        } else {
            if (AdAgreementManager.sdkInitialized) {
                if (callback != null) {
                    // With video jump enabled the callback gets onFailure with code -1; otherwise
                    // it gets onSuccess.
                    if (AdAgreementManager.isVideoJumpEnabled())
                        callback.onFailure(-1, new Exception("video activity = null"));
                    else
                        callback.onSuccess();
                }
                AdUtils.logInfo(TAG, "video activity = null", true);
            } else {
                // Before initialization the callback always gets onSuccess.
                if (callback != null)
                    callback.onSuccess();
                AdUtils.logInfo(TAG, "video SDK未初始化", true);
            }
        }
    }

    /**
     * 显示横幅广告
     *
     * @param activity 当前activity
     */
    public void showBannerAD(Activity activity, ViewGroup adContainer, float widthPercent, float heightPercent) {
        // Width and height percentages are passed to BannerHelper.loadBanner after the container
        // and activity.
        if (AdAgreementManager.sdkInitialized && activity != null && adContainer != null) {
            AdUtils.logDebug(TAG, "ban start");
            BannerHelper.getInstance().loadBanner(adContainer, activity, widthPercent, heightPercent);
        } else {
            if (AdAgreementManager.sdkInitialized) {
                AdUtils.logInfo(TAG, "ban activity = null 或adContainer = null", true);
            } else
                AdUtils.logInfo(TAG, "ban SDK未初始化", true);
        }
    }

    /**
     * Passes -1.0F for both percentages; otherwise the same as the four-argument overload.
     */
    public void showBannerAD(Activity activity, ViewGroup adContainer) {
        if (AdAgreementManager.sdkInitialized && activity != null && adContainer != null) {
            AdUtils.logDebug(TAG, "ban start");
            BannerHelper.getInstance().loadBanner(adContainer, activity, -1.0F, -1.0F);
        } else {
            if (AdAgreementManager.sdkInitialized) {
                AdUtils.logInfo(TAG, "ban activity = null 或adContainer = null", true);
            } else
                AdUtils.logInfo(TAG, "ban SDK未初始化", true);
        }
    }

    /**
     * 销毁banner广告
     */
    public void destroyBannerAD() {
        // Release runs only after initialization; otherwise it only logs.
        if (AdAgreementManager.sdkInitialized)
            BannerHelper.getInstance().release();
        else AdUtils.logInfo(TAG, "band SDK未初始化", true);
    }

    /**
     * 销毁banner广告
     *
     * @param activity 当前activity
     */
    public void destroyBannerAD(Activity activity) {
        // Behaves the same as the no-argument overload.
        if (AdAgreementManager.sdkInitialized)
            BannerHelper.getInstance().release();
        else AdUtils.logInfo(TAG, "band SDK未初始化", true);
    }

    /**
     * Width and height go unchanged to ScreenAdHelper; no container is needed, so only activity is
     * checked.
     */
    public void showScreenAD(Activity activity, int width, int height) {
        if (AdAgreementManager.sdkInitialized && activity != null) {
            AdUtils.logDebug(TAG, "lscr start");
            ScreenAdHelper.getInstance().showScreenAd(activity, width, height);
        } else {
            if (AdAgreementManager.sdkInitialized) {
                AdUtils.logInfo(TAG, "lscr activity = null", true);
            } else
                AdUtils.logInfo(TAG, "lscr SDK未初始化", true);
        }
    }

    /**
     * 销毁信息流广告
     */
    public void destroyInfoAD() {
        // Destroys through InformationFlowHelper only after initialization.
        if (AdAgreementManager.sdkInitialized)
            InformationFlowHelper.getInstance().destroyExpressAd();
        else AdUtils.logInfo(TAG, "infod SDK未初始化", true);
    }

    /**
     * 销毁信息流广告
     */
    public void destroyInfoAD(Activity activity) {
        // Behaves the same as the no-argument overload.
        if (AdAgreementManager.sdkInitialized)
            InformationFlowHelper.getInstance().destroyExpressAd();
        else AdUtils.logInfo(TAG, "infod SDK未初始化", true);
    }

    /**
     * Left info-flow counterpart of destroyInfoAD, using InfoLeftFlowHelper.
     */
    public void destroyLeftInfoAD() {
        if (AdAgreementManager.sdkInitialized)
            InfoLeftFlowHelper.getInstance().destroyExpressAd();
        else AdUtils.logInfo(TAG, "infold SDK未初始化", true);
    }

    /**
     * Behaves the same as the no-argument destroyLeftInfoAD.
     */
    public void destroyLeftInfoAD(Activity activity) {
        if (AdAgreementManager.sdkInitialized)
            InfoLeftFlowHelper.getInstance().destroyExpressAd();
        else AdUtils.logInfo(TAG, "infold SDK未初始化", true);
    }
}

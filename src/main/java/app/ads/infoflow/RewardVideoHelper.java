/*
 * Chooses between two reward-video networks, the ad SDK used through TTAdNative and the
 * RewardVideoAD type, then loads and shows the video and reports the outcome to a ResultCallback
 * and an optional MessageCallback. The choice comes from AdAgreementManager.defaultShowType plus a
 * stored "VIDEO" setting. Each call rewrites that setting, so repeated calls take turns between
 * networks. getInstance returns one shared instance, whose fields hold the current ads and the
 * rewarded and download flags used by the listener classes. Each load passes a count, 1 by
 * default. A load or play error may switch once to the other network with count minus one, so the
 * switched load cannot switch back.
 */
package app.ads.infoflow;

import android.app.Activity;

import com.by.zhangying.adhelper.ADHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import ad.core.util.AdUtils;
import app.ads.helper.core.common.AdDownloadConfirm;
import ad.sdk.AdSdkManager;

import java.util.Map;

public class RewardVideoHelper
{
    /**
     * Recreated on every loadTtRewardVideo call that gets past the block check.
     */
    public TTAdNative adNative;
    /**
     * Set when a video loads and cleared to null once the cached video has been shown.
     */
    public TTRewardVideoAd ttRewardVideoAd;
    /**
     * The listener callbacks of loadQqRewardVideo read this field rather than a local, so they act
     * on whichever ad it holds when they run.
     */
    public RewardVideoAD qqRewardVideoAd;
    /**
     * Cleared at the start of each load and set by reward or completion events. Close and error
     * handlers read it to pick success or failure.
     */
    public boolean rewarded;
    /**
     * 下载进行中时设为true，空闲时设为false
     */
    public boolean downloadActive;

    /**
     * The closeMessage text becomes the failure message when a video is closed without a reward.
     */
    public String logTag = "RewardVideoHelper";
    public String disabledMessage = "广告未开启";
    public String closeMessage = "close";

    public RewardVideoHelper(){
    }
    /**
     * Holds the instance returned by getInstance. It is created when this holder class is first
     * initialised, normally on the first getInstance call.
     */
    public static class InstanceHolder{
        public static final RewardVideoHelper instance = new RewardVideoHelper();

        public static RewardVideoHelper getInstance(){
            return instance;
        }
    }
    public static RewardVideoHelper getInstance(){
        return InstanceHolder.getInstance();
    }

    public String getLogTag(){
        return logTag;
    }

    public String getCloseMessage(){
        return closeMessage;
    }

    public boolean isRewarded(){
        return rewarded;
    }

    public void setRewarded(boolean rewarded){
        this.rewarded = rewarded;
    }

    public boolean isDownloadActive(){
        return downloadActive;
    }

    public void setDownloadActive(boolean downloadActive){
        this.downloadActive = downloadActive;
    }

    public TTRewardVideoAd getTtRewardVideoAd(){
        return ttRewardVideoAd;
    }

    public void setTtRewardVideoAd(TTRewardVideoAd ad){
        this.ttRewardVideoAd = ad;
    }

    /**
     * Picks the network from AdAgreementManager.defaultShowType. When no network is allowed, the callback
     * gets onSuccess at once and no ad is shown.
     */
    public void showRewardVideo(Activity ctx, ResultCallback callback){
        switch (AdAgreementManager.defaultShowType){
            // Any show type without its own case falls through to case 0: the callback succeeds at
            // once and nothing loads.
            default:
            case 0:
                if(callback!=null){
                    callback.onSuccess();
                }
                break;
            case 1:
            {
                // Stored 2 means the ad SDK network was tried last and 1 means RewardVideoAD.
                // Starting from 0, calls go ad SDK, RewardVideoAD, ad SDK, and so on. The setting
                // is written before the switch checks, so it advances even when no ad loads.
                int type1 = AdAgreementManager.getAdSetting("VIDEO");
                if(type1 == 0 || type1 == 1){
                    AdAgreementManager.setAdSetting("VIDEO", 2);
                    // The preferred network runs if its switch is on. Otherwise the other one runs
                    // only when offFallbackEnabled and its switch are both on. Otherwise the
                    // caller gets success without a video. Every branch of cases 1, 2 and 5
                    // follows this pattern.
                    if(AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadTtRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadQqRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }else {
                    AdAgreementManager.setAdSetting("VIDEO", 1);
                    if(AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadQqRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadTtRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }
                break;
            }
            case 2:
            {
                // Same alternation as case 1 but started from the other side: stored 0 or 2 leads
                // to RewardVideoAD, so from 0 the order is RewardVideoAD, ad SDK, RewardVideoAD.
                int type2 = AdAgreementManager.getAdSetting("VIDEO");
                if(type2 == 0 || type2 == 2){
                    AdAgreementManager.setAdSetting("VIDEO", 1);
                    if(AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadQqRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadTtRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }else {
                    AdAgreementManager.setAdSetting("VIDEO", 2);
                    if(AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadTtRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadQqRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }
                break;
            }
            case 3:
                //3只pai
                if(AdAgreementManager.jrttSwitchOn){
                    AdUtils.logInfo(logTag, "video on, go on");
                    // Count 0 disables the error switch, so a failed load ends with the callbacks
                    // and never tries the other network.
                    loadTtRewardVideo(ctx, callback, null, 0);
                }else {
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }
                break;
            case 4:
                //4只腾
                if(AdAgreementManager.tencentSwitchOn){
                    AdUtils.logInfo(logTag, "video on, go on");
                    // Count 0 here too, so errors never switch to the ad SDK network.
                    loadQqRewardVideo(ctx, callback, null, 0);
                }else {
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }
                break;
            case 5:
            {
                // Runs a three-step cycle through stored values 3, 2 and 1. From 0: ad SDK (store
                // 3), ad SDK (store 2), RewardVideoAD (store 1), then back to ad SDK (store 3).
                // That gives two ad SDK videos for each RewardVideoAD one.
                int type5 = AdAgreementManager.getAdSetting("VIDEO");
                //轮流请求
                if(type5 == 0 || type5 == 1){
                    AdAgreementManager.setAdSetting("VIDEO", 3);
                    if(AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadTtRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadQqRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }else if(type5 == 3){
                    AdAgreementManager.setAdSetting("VIDEO", 2);
                    if(AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadTtRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadQqRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }else {
                    AdAgreementManager.setAdSetting("VIDEO", 1);
                    if(AdAgreementManager.tencentSwitchOn){
                        AdUtils.logInfo(logTag, "video on, go on");
                        loadQqRewardVideo(ctx, callback, null);
                    }else if(AdAgreementManager.offFallbackEnabled && AdAgreementManager.jrttSwitchOn){
                        AdUtils.logInfo(logTag, "video off, change the other one");
                        loadTtRewardVideo(ctx, callback, null);
                    }else {
                        if(callback!=null){
                            callback.onSuccess();
                        }
                    }
                }

                break;
            }
        }
    }

    @Deprecated
    public void loadAd(Activity ctx, SimpleCallback callback){
        // Only success reaches the SimpleCallback. Failures are dropped, so a failed show gives
        // the caller no callback at all.
        showRewardVideo(ctx, new ResultCallback() {
            @Override
            public void onSuccess() {
                if(callback!=null)
                    callback.onSuccess();
            }

            @Override
            public void onFailure(int code, Throwable tr) {

            }
        });
    }

    public final void loadQqRewardVideo(final Activity ctx, final ResultCallback callback, final MessageCallback msg){
        // Count 1 allows one switch to the ad SDK network if this load errors.
        loadQqRewardVideo(ctx, callback, msg, 1);
    }
    public final void loadQqRewardVideo(final Activity activity, final ResultCallback callback, final MessageCallback msg, final int count){
        // Cleared before the new ad is created so a reward from an earlier video cannot make this
        // one count as rewarded.
        rewarded = false;
        qqRewardVideoAd = new RewardVideoAD(activity, AdAgreementManager.tencentVideoId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdUtils.logInfo(logTag, "onAdLoaded-- 广告拉取成功");
                // The download confirm listener is attached only when tencentSeconds equals 1. The
                // other branch only logs.
                if(qqRewardVideoAd!=null && AdAgreementManager.tencentSeconds==1){
                    AdUtils.logInfo(logTag, "tencentVideo  second open", true);
                    qqRewardVideoAd.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
                }else{
                    AdUtils.logInfo(logTag, "tencentVideo  second close", true);
                }
            }

            @Override
            public void onVideoCached() {
                // The video is shown as soon as it is cached, so loading and showing are one step
                // for the caller.
                qqRewardVideoAd.showAD(activity);
            }

            @Override
            public void onADShow() {
                AdUtils.logInfo(logTag, "onADShow");
            }

            @Override
            public void onADExpose() {
                MobclickAgent.onEvent(activity, "tx_video_show");
                AdUtils.logInfo(logTag, "onADExpose");
            }

            @Override
            public void onADClose() {
                AdUtils.logInfo(logTag, "onClose: ");
                // Close outcome: rewarded gives success on both callbacks. Unrewarded gives
                // failure with code -1 and closeMessage when video jump is enabled, otherwise
                // onSuccess on the result callback. The message callback gets closeMessage as a
                // failure.
                if(rewarded){
                    if(callback!=null){
                        callback.onSuccess();
                    }
                    if(msg!=null){
                        msg.onSuccess();
                    }
                }else{
                    if(callback!=null){
                        if(AdAgreementManager.isVideoJumpEnabled()){
                            callback.onFailure(-1, new Exception(closeMessage));
                        }else{
                            callback.onSuccess();
                        }
                    }
                    if(msg!=null){
                        msg.onFailure(closeMessage);
                    }
                }
            }

            @Override
            public void onADClick() {
                MobclickAgent.onEvent(activity, "tx_video_click");
            }

            @Override
            public void onError(AdError adError) {
                MobclickAgent.onEvent(activity, "tx_video_show_error");
                AdErrorReporter.reportTxError(4, adError);
                String showMsg = "onError: code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg();
                AdUtils.logError(logTag, showMsg, true);
                // Switches only while count is above 0 and both errorFallbackEnabled and
                // jrttSwitchOn are set. Otherwise the error is reported as on close, using the
                // SDK error code and message.
                if(count>0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.jrttSwitchOn){
                    AdUtils.logInfo(logTag, "video error, change the other one " + count, true);
                    // For example, with count 1 this loads the ad SDK video with count 0, whose
                    // listener then cannot switch back here.
                    loadTtRewardVideo(activity, callback, msg,count - 1);
                }else {
                    if(rewarded){
                        if(callback!=null){
                            callback.onSuccess();
                        }
                        if(msg!=null){
                            msg.onSuccess();
                        }
                    }else {
                        if(callback!=null){
                            if(AdAgreementManager.isVideoJumpEnabled()){
                                callback.onFailure(adError.getErrorCode(), new Exception(adError.getErrorMsg()));
                            }else{
                                callback.onSuccess();
                            }
                        }
                        if(msg!=null){
                            // The message callback gets the full text with code and message, while
                            // the result callback gets only the SDK message.
                            msg.onFailure(showMsg);
                        }
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Both onReward and onVideoComplete mark the video as rewarded. The transId value
                // from the map is only logged.
                rewarded = true;
                Object transId = map.get("transId");
                AdUtils.logInfo(logTag, "onReward " + transId);
            }
            @Override
            public void onVideoComplete() {
                rewarded = true;
                AdUtils.logInfo(logTag, "onVideoComplete");
            }
        });
        // Loading is asynchronous. Display and every callback outcome come later through the
        // listener above.
        qqRewardVideoAd.loadAD();
    }

    public final void loadTtRewardVideo(final Activity activity, final ResultCallback callback, final MessageCallback msg){
        loadTtRewardVideo(activity, callback, msg, 1);
    }

    public final void loadTtRewardVideo(final Activity activity, final ResultCallback callback, final MessageCallback msg, final int count){
        // When isBlockSet(2) is false, both callbacks succeed at once. No ad loads and the
        // rewarded flag is left unchanged.
        if(!AdAgreementManager.isBlockSet(2)){
            if(callback!=null){
                callback.onSuccess();
            }
            if(msg!=null){
                msg.onSuccess();
            }
        }else {
            rewarded = false;
            // A fresh TTAdNative is created for each load, from the context that ADHelper provides
            // rather than the passed activity.
            adNative = AdSdkManager.getAdManager().createAdNative(ADHelper.getContext());
            // The slot asks for the configured video ad id and user id, the full screen size and
            // vertical playback. The load result goes to a RewardVideoLoadListener that carries
            // this call's activity, count and callbacks.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdAgreementManager.videoAdId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(AdUtils.ScreenUtils.getScreenWidth(), AdUtils.ScreenUtils.getScreenHeight())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setUserID(AdAgreementManager.rewardUserId)//用户id
                    .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                    .build();
            //广告加载中
            adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(this, activity, count, callback, msg));
        }
    }


    @Deprecated
    public interface SimpleCallback{
        void onSuccess();
    }

    /**
     * onFailure gets -1 for an unrewarded close or a playback error, and the SDK error code for a
     * load error. Each happens only when video jump is enabled.
     */
    public interface ResultCallback{
        void onSuccess();

        void onFailure(int code, Throwable tr);
    }

    @Deprecated
    public interface MessageCallback{
        void onSuccess();
        void onFailure(String message);
    }

}

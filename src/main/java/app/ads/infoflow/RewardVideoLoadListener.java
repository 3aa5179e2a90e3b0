/*
 * Receives the ad SDK's load result for one loadTtRewardVideo call and keeps that call's helper,
 * activity, callbacks and remaining retry count. RewardInteractionListener and AppDownloadListener
 * reach these through it. On load it stores the ad on the helper and attaches both listeners. When
 * the video is cached it shows the ad and clears the helper's reference. On a load error it either
 * switches to loadQqRewardVideo or settles both callbacks.
 */
package app.ads.infoflow;

import android.app.Activity;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import ad.core.util.AdUtils;
import app.ads.infoflow.RewardVideoHelper.MessageCallback;
import app.ads.infoflow.RewardVideoHelper.ResultCallback;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoHelper helper;
    public final Activity activity;
    public final ResultCallback resultCallback;
    /**
     * Switches still allowed to the other network: 1 from the three-argument loadTtRewardVideo, 0
     * from show type 3 or after a switch.
     */
    public final int retryCount;
    public final MessageCallback messageCallback;
    public RewardVideoLoadListener(RewardVideoHelper helper, Activity activity, int retryCount, ResultCallback resultCallback, MessageCallback messageCallback) {
        this.helper = helper;
        this.activity = activity;
        this.retryCount = retryCount;
        this.resultCallback = resultCallback;
        this.messageCallback = messageCallback;
    }

    /**
     * Runs when the ad fails to load, before any interaction listener exists. The rewarded flag
     * was cleared when this load started.
     */
    @Override
    public void onError(int code, String message) {
        MobclickAgent.onEvent(activity, "csj_video_show_error");
        AdErrorReporter.reportCsjError(4, code, message);

        String showMsg = "pangolin onVideoError "+code+" :"+message;
        AdUtils.logError(helper.getLogTag(), showMsg, true);
        // Falls back to loadQqRewardVideo only while retryCount is above 0 and both
        // errorFallbackEnabled and tencentSwitchOn are set.
        if(retryCount>0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.tencentSwitchOn){
            // With retryCount 1, the RewardVideoAD load gets count 0, so its own error handler
            // cannot switch back here.
            helper.loadQqRewardVideo(activity, resultCallback, messageCallback, retryCount - 1);
        }else {
            if(helper.isRewarded()){
                if(resultCallback!=null){
                    resultCallback.onSuccess();
                }
                if(messageCallback !=null){
                    messageCallback.onSuccess();
                }
            }else {
                if(resultCallback!=null){
                    if(AdAgreementManager.isVideoJumpEnabled()){
                        // Unlike a playback error, a load failure passes on the SDK's own code and
                        // message rather than -1.
                        resultCallback.onFailure(code, new Exception(message));
                    }else{
                        resultCallback.onSuccess();
                    }
                }
                if(messageCallback !=null){
                    messageCallback.onFailure(showMsg);
                }
            }
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad){
        // The toast tells the user to wait while the video caches, before it is shown.
        Toast.makeText(ADHelper.getContext(), "加载中，请稍后", Toast.LENGTH_SHORT).show();
        AdUtils.logInfo(helper.getLogTag(), "pangolin onRewardVideoAdLoad");
        // The ad is stored and its listeners attached here, so they are in place before
        // onRewardVideoCached shows it.
        helper.setTtRewardVideoAd(ad);
        helper.getTtRewardVideoAd().setRewardAdInteractionListener(new RewardInteractionListener(this));
        helper.getTtRewardVideoAd().setDownloadListener(new AppDownloadListener(this));
    }

    @Override
    public void onRewardVideoCached() {
        AdUtils.logInfo(helper.getLogTag(), "pangolin onRewardVideoCached");
        if(helper.getTtRewardVideoAd() != null){
            AdUtils.logInfo(helper.getLogTag(), "pangolin onRewardVideoCached");
            // The reference is cleared after showing, so a later cached callback finds null and
            // shows a toast instead of replaying the same ad.
            helper.getTtRewardVideoAd().showRewardVideoAd(activity);
            helper.setTtRewardVideoAd(null);
        }else {
            Toast.makeText(ADHelper.getContext(), "请先加载广告", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
        // This variant only logs. The no-argument onRewardVideoCached shows the ad.
        AdUtils.logInfo(helper.getLogTag(), "pangolin onRewardVideoCached - TTRewardVideoAd");
    }
}

/*
 * Turns playback events of a loaded reward video from the ad SDK into the result and message
 * callbacks held by the load listener. onVideoComplete, onRewardVerify and onRewardArrived set the
 * helper's shared rewarded flag, and onAdClose and onVideoError read it to choose success or
 * failure. The flag is cleared when loadTtRewardVideo starts a load, so only a reward event during
 * this video makes close count as success. On a video error it can hand over to loadQqRewardVideo,
 * passing the listener's retry count minus one.
 */
package app.ads.infoflow;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import ad.core.util.AdUtils;

public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoLoadListener loadListener;
    public RewardInteractionListener(RewardVideoLoadListener loadListener){
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onAdShow");
        MobclickAgent.onEvent(loadListener.activity, "csj_video_show");
    }

    @Override
    public void onAdVideoBarClick() {
        MobclickAgent.onEvent(loadListener.activity, "csj_video_click");
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onAdVideoBarClick");
    }

    @Override
    public void onAdClose() {
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onAdClose");
        // A rewarded close succeeds on both callbacks, whether or not video jump is enabled.
        if(loadListener.helper.isRewarded()) {
            if(loadListener.resultCallback !=null){
                loadListener.resultCallback.onSuccess();
            }
            if(loadListener.messageCallback !=null){
                loadListener.messageCallback.onSuccess();
            }
        }else {
            if(loadListener.resultCallback !=null){
                // Without a reward, the result callback fails with code -1 and the helper's close
                // message only when video jump is enabled; otherwise it still gets onSuccess. The
                // message callback always gets onFailure here.
                if(AdAgreementManager.isVideoJumpEnabled()){
                    loadListener.resultCallback.onFailure(-1, new Exception(loadListener.helper.getCloseMessage()));
                }else{
                    loadListener.resultCallback.onSuccess();
                }
            }
            if(loadListener.messageCallback !=null){
                loadListener.messageCallback.onFailure(loadListener.helper.getCloseMessage());
            }
        }
    }

    @Override
    public void onVideoComplete() {
        // Finishing the video counts as rewarded even if no reward verification arrives.
        loadListener.helper.setRewarded(true);
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onVideoComplete");
    }

    @Override
    public void onVideoError() {
        MobclickAgent.onEvent(loadListener.activity, "csj_video_show_error");
        AdErrorReporter.reportCsjError(4, 0, "no message");
        AdUtils.logError(loadListener.helper.getLogTag(), "pangolin onVideoError", true);
        // Switches to the other network only while retries remain and both flags are on. For
        // example, retryCount 1 calls loadQqRewardVideo with count 0, and that call's own onError
        // then needs count above 0, so it cannot switch back.
        if(loadListener.retryCount >0 && AdAgreementManager.errorFallbackEnabled && AdAgreementManager.tencentSwitchOn){
            AdUtils.logInfo(loadListener.helper.getLogTag(), "video error, change the other one " + loadListener.retryCount, true);
            loadListener.helper.loadQqRewardVideo(loadListener.activity, loadListener.resultCallback, loadListener.messageCallback, loadListener.retryCount - 1);
        }else {
            // Without a switch, the outcome follows the same rules as onAdClose, but the failure
            // text is "pangolin onVideoError" instead of the close message.
            if(loadListener.helper.isRewarded()){
                if(loadListener.resultCallback !=null){
                    loadListener.resultCallback.onSuccess();
                }
                if(loadListener.messageCallback !=null){
                    loadListener.messageCallback.onSuccess();
                }
            }else {
                if(loadListener.resultCallback !=null){
                    if(AdAgreementManager.isVideoJumpEnabled()){
                        loadListener.resultCallback.onFailure(-1, new Exception("pangolin onVideoError"));
                    }else{
                        loadListener.resultCallback.onSuccess();
                    }
                }
                if(loadListener.messageCallback !=null){
                    loadListener.messageCallback.onFailure("pangolin onVideoError");
                }
            }
        }
    }

    /**
     * 奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String errorMsg) {
        String message = "verify:" + rewardVerify + " amount:" + rewardAmount +
                " name:" + rewardName + " errorCode:" + code +" errorMsg:"+errorMsg;
        AdUtils.logInfo(loadListener.helper.getLogTag(), "onRewardVerify Callback --> " + message);
        // Only a verified reward sets the flag. A false verification leaves it as it was and never
        // clears a reward already granted.
        if(rewardVerify){
            loadListener.helper.setRewarded(true);
        }
    }

    @Override
    public void onSkippedVideo() {
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onSkippedVideo");
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        String message = "isRewardValid:" + isRewardValid + " rewardType:" + rewardType +" extraInfo:"+extraInfo;
        AdUtils.logInfo(loadListener.helper.getLogTag(), "onRewardArrived Callback --> " + message);
        // Same rule as onRewardVerify: a valid reward sets the flag, and an invalid one changes
        // nothing.
        if(isRewardValid){
            loadListener.helper.setRewarded(true);
        }
    }
}

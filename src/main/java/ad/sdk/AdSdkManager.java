/*
 * Builds the Pangle configuration from AdAgreementManager's settings and starts the SDK with it,
 * then records the outcome as flag 2 so that code waiting on the start-up can go on. buildAdConfig
 * feeds initJrtt, and getAdManager hands out the SDK's manager.
 */
package ad.sdk;

import android.content.Context;

import com.by.zhangying.adhelper.ADHelper;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import ad.agreement.AdAgreementManager;
import ad.core.util.AdUtils;

/**
 * Starts the Pangle (jrtt) SDK and hands out its TTAdManager.
 */
public class AdSdkManager {

    public static final String TAG = "AdSdkManager";

    /**
     * Asks the SDK on every call; nothing is cached here.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * The app id is AdAgreementManager.jrttAppId; personal turns personalised ads on or off.
     */
    public static TTAdConfig buildAdConfig(Context context, boolean personal) {
        return new TTAdConfig.Builder()
                .appId(AdAgreementManager.jrttAppId)
                .appName(AdUtils.AppInfo.getAppLabel())
                .debug(AdAgreementManager.isDebugMode())
                .personalized(personal)
                .build();
    }

    /**
     * When the start-up ends, flag 2 (jrtt) goes into allowFlags, and into blockFlags too when it
     * succeeded: CoopenHelper, SplashJrttActivity and the helpers wait for these two. A success runs
     * ADHelper.initSDK once more, which now takes its started branch and starts the video and novel
     * parts.
     */
    public static void initJrtt(Context context) {
        // isPersonalAdsOn is read once here, so the configuration holds the value it had when
        // initJrtt ran.
        TTAdSdk.init(context, buildAdConfig(context, AdAgreementManager.isPersonalAdsOn()), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                AdUtils.logInfo(TAG, "jrtt init success", true);
                // The block flag goes in before the allow flag, so after a success flag 2 is never
                // allowed on this thread without already being blocked.
                AdAgreementManager.addBlockFlag(2);
                AdAgreementManager.addAllowFlag(2);
                ADHelper.initSDK();
            }

            @Override
            public void fail(int code, String msg) {
                AdUtils.logError(TAG, "jrtt init fail code: " + code + " msg: " + msg, true);
                // A failure still sets the allow flag, so waiters go on without jrtt, while flag 2
                // stays out of blockFlags.
                AdAgreementManager.addAllowFlag(2);
            }
        });
    }
}

// Stand-in for the Pangle ad SDK's TTAdSdk: start-up (answered on the main thread through InitCallback), the
// config update, and the TTAdManager that creates TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        config = adConfig;
        Log.d("TTAdSdk", "init appId=" + (adConfig == null ? null : adConfig.appId));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                // Init always succeeds in this stub and fail is never called, while the real SDK
                // reports start-up errors through fail.
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}

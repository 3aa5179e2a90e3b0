/*
 * Starts the content SDK through one lazily made shared instance and records the outcome as flag 4
 * in AdAgreementManager; create hands its params straight to the SDK's factory.
 */
package app.ad.feed;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

import ad.agreement.AdAgreementManager;
import ad.core.util.AdUtils;

/**
 * Starts the Pangle content (short-video) SDK and makes its widgets.
 */
public class WidgetFactory {

    public static final String TAG = "WidgetFactory";

    /**
     * Class initialisation runs once, on the first getInstance call, so only one WidgetFactory is
     * ever made.
     */
    public static class InstanceHolder {
        public static final WidgetFactory INSTANCE = new WidgetFactory();
    }

    public static WidgetFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Starts the SDK with the configured dpScheme. When the start-up ends, flag 4 (jrtt video) goes
     * into allowFlags; a success also puts it into blockFlags, a failure switches it off. CoopenHelper
     * waits for either before it closes the splash, and ADHelper offers the video once it is blocked.
     */
    public void initWidget(Context context) {
        DPSdk.init(context, AdAgreementManager.dpScheme, new DPSdk.StartListener() {
            @Override
            public void onStartComplete(boolean success, String message) {
                if (success) {
                    AdUtils.logInfo(TAG, "jrtt-video init success", true);
                    AdAgreementManager.addBlockFlag(4);
                } else {
                    AdUtils.logError(TAG, "jrtt-video init fail: " + message, true);
                    // A failure clears switch flag 4 instead of adding it to the block flags.
                    AdAgreementManager.removeSwitchFlag(4);
                }
                // This is added on both branches, after the block or switch change, so a waiter
                // sees the final state of flag 4 once it is allowed.
                AdAgreementManager.addAllowFlag(4);
            }
        });
    }

    /**
     * The full-screen short-video widget for the params.
     */
    public IDPWidget create(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}

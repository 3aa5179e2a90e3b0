/*
 * Checks the screen's shape from the physical display size.
 */
package app.valvozo.sdk.core.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Facts about the device's screen.
 */
public class DeviceUtils {

    /**
     * Whether the device has a full-screen display (18:9 or taller).
     */
    public static boolean isFullScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Taking the min and max makes the ratio the same in portrait and landscape.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        // 1080×2160 gives 2.0 and counts as full screen; 1080×1920 gives 1.78 and does not.
        return width > 0 && (float) height / width >= 1.97f;
    }
}

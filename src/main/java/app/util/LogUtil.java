/*
 * Writes error-level messages to the Android log only while the static enabled flag is true, which
 * is its starting value.
 */
package app.util;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;

    public static void logError(String tag, String message) {
        if (LogUtil.enabled) {
            Log.e(tag, message);
        }
    }
}

/*
 * Writes error messages to the Android log under the tag OkHttp, but only while the static DEBUG
 * flag is true.
 */
package app.http.util;

import android.util.Log;

public class OkLogger {

    public static boolean DEBUG = false;

    public static void logError(String msg) {
        if (DEBUG) {
            Log.e("OkHttp", msg);
        }
    }

}

/*
 * Static helpers that identify the device and the installed app and decode the IR service's text.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class CodecUtil {
    /**
     * A number for this device, taken from its Android id; 0 when the id cannot be read.
     */
    public static int getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return 0;
        }
        // String.hashCode depends only on the characters, so the same Android id always gives the
        // same number; different ids can give the same one.
        return Math.abs(androidId.hashCode());
    }

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The IR code service's encoding, shared with the server: Base64 of UTF-8 text.
     */
    public static String decode(String s) throws UnsupportedEncodingException {
        // Base64.DEFAULT tolerates line breaks in the input; malformed Base64 makes Base64.decode
        // throw IllegalArgumentException, which is not caught here.
        return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
    }
}

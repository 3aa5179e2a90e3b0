// Stand-in for the Umeng common SDK's UMConfigure: start-up (only logged) and its settings.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init deviceType=" + deviceType);
    }

    /**
     * These setters are ignored in this stub, while the SDK applies them.
     */
    public static void setProcessEvent(boolean enable) {
    }

    public static void setLogEnabled(boolean enable) {
    }

    public static void setEncryptEnabled(boolean enable) {
    }
}

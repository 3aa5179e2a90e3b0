// Stand-in for the Umeng analytics SDK's MobclickAgent: custom events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d("MobclickAgent", "event " + eventId + " " + map);
    }

    /**
     * Ignored here, unlike the SDK, which sets the page mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}

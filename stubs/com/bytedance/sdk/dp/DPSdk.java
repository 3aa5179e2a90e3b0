// Stand-in for the Pangle content (short-video) SDK's DPSdk: start-up, answered on the main thread, and the
// factory of its widgets.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class DPSdk {

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DPDrawWidget(params);
        }
    };

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    public static void init(Context context, String configName, final StartListener listener) {
        Log.d("DPSdk", "init " + configName);
        // Always reports success with an empty message one main-loop turn later, while the real
        // start-up can fail.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartComplete(true, "");
                }
            }
        });
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}

// Part of the stand-in for the Pangle ad SDK: the placeholder ad views, the full-screen placeholder that the
// video ads show, and the main-thread handler every stand-in class posts its callbacks on.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

final class StandIn {

    /** How long a splash or video placeholder stays up before the SDK reports its end. */
    static final long SHOW_MILLIS = 1000;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long delay) {
        MAIN.postDelayed(r, delay);
    }

    static TextView adView(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3a, 0x6e, 0xa5));
        view.setMinHeight(120);
        return view;
    }

    /** Full-screen placeholder for a video ad; null when the activity can no longer show a window. */
    static Dialog showFullScreen(Activity activity, String label) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(adView(activity, label));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

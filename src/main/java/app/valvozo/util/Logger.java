/*
 * A static toolbox for the shop screens. It logs under one tag and shows toasts through ADHelper's
 * context. It also derives pixel sizes from the display, formats text and money, and routes links
 * to TKH5Activity or out of WebView pages. The tag is the only state; every method works from its
 * arguments or the given context.
 */
package app.valvozo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;
import com.zx.taokesdk.core.activity.TKH5Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log output and the small helpers of the shop screens: sizes, amounts, dates, toasts and links.
 */
public class Logger {

    public static final String TAG = "ValvoZoSDK";

    public static void log(String msg) {
        // String.valueOf turns a null message into "null", so Log.d never receives null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void showToast(String msg) {
        // ADHelper's context lets this be called without an activity; like any Toast, it must run
        // on a thread with a Looper.
        Toast.makeText(ADHelper.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //=================================尺寸=============================================

    /**
     * Width and height of the screen in pixels.
     */
    public static float[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            // getMetrics can leave out system bars, so the height may be less than the physical
            // height that DeviceUtils reads.
            windowManager.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new float[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * The size unit of the shop screens: a tenth of the screen width (108 px on a 1080 px wide
     * screen).
     */
    public static int getUnitSize(Context context) {
        // The cast truncates: a 1080 px width gives 108, and a 1079 px width gives 107.
        return (int) (getScreenSize(context)[0] / 10);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The system's own status bar dimen is looked up by name; an id of 0 means it was not
        // found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return dpToPx(context, 24f);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * An alpha on the 0-255 scale as 0-1.
     */
    public static float toAlpha(int alpha) {
        // Out-of-range values are clamped first: 300 gives 1.0, -5 gives 0.0 and 128 gives about
        // 0.5.
        return Math.max(0, Math.min(255, alpha)) / 255f;
    }

    //=================================文本=============================================

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Cuts str to at most max characters, the last three of them "...".
     */
    public static String shorten(String str, int max) {
        if (str == null || str.length() <= max) {
            return str;
        }
        // With max 10, "abcdefghijkl" becomes "abcdefg..."; strings of max characters or fewer are
        // returned untouched.
        return str.substring(0, Math.max(0, max - 3)) + "...";
    }

    /**
     * RRGGBB of a colour, without the alpha.
     */
    public static String toHexColor(int color) {
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 gives "336699"; %06X keeps
        // leading zeros, so pure blue gives "0000FF".
        return String.format(Locale.US, "%06X", color & 0xFFFFFF);
    }

    /**
     * An amount in fen as yuan.
     */
    public static float toAmount(long fen) {
        return fen / 100f;
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 5 gives "0.05".
     */
    public static String formatAmount(long fen) {
        // Dividing as a double gives "123.45" for 12345; Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    /**
     * Rewrites date from the pattern from to the pattern to; an unparsable date is returned as
     * it is.
     */
    public static String formatDate(String from, String to, String date) {
        if (date == null) {
            return null;
        }
        try {
            // New formatters are made on each call, so none is shared between threads; an invalid
            // pattern throws IllegalArgumentException, which is not caught.
            Date parsed = new SimpleDateFormat(from, Locale.CHINA).parse(date);
            return new SimpleDateFormat(to, Locale.CHINA).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    //=================================链接=============================================

    /**
     * Opens a goods link in the shop's web page.
     */
    public static void openLink(Activity activity, String link) {
        if (isBlank(link)) {
            return;
        }
        Intent intent = new Intent(activity, TKH5Activity.class);
        intent.putExtra("url", link);
        intent.putExtra("title", "");
        activity.startActivity(intent);
    }

    /**
     * A link followed in a shop web page stays in the app (with the page's JavaScript and bridges)
     * only within the site of the page shown; a link to another site or scheme is handed to the
     * system instead. Returns whether it was handed on.
     */
    public static boolean openOutside(WebView view, String url) {
        Uri link = Uri.parse(url);
        // Only hosts are compared, so a subdomain counts as another site, and the "http" prefix
        // also matches https. A null view url becomes the text "null", which parses to no host.
        if (url.startsWith("http") && TextUtils.equals(link.getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost())) {
            return false;
        }
        try {
            // A failure to start, such as no app for the scheme, is only logged, and true is still
            // returned.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}

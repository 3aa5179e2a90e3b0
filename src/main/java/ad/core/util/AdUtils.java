/*
 * Static helpers for the ad module, grouped into nested classes: debug-gated logging, toasts,
 * blank-string checks, fixed-offset time formatting, status and navigation bar styling, screen
 * metrics, ad layout repair, context liveness checks, main-thread dispatch, package and signature
 * info, hashing and file handling. Many helpers read the shared application context from
 * ADHelper.getContext(), so that context must be set before they run. The layout-repair code walks
 * a view tree depth first and resizes matched ad views in place, and the autoFix methods hook that
 * walk to global layout passes. Mutable static state is held in three fields: the last toast, the
 * cached DisplayMetrics and the lazily made main-thread Handler.
 */
package ad.core.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.zhangying.adhelper.ADHelper;

import ad.agreement.AdAgreementManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 广告模块内部使用的通用工具方法
 */

public class AdUtils {

    // ===========================================================
    // 日志方法封装，仅在调试模式下输出；带 forceDebug 参数的方法可强制输出
    // ===========================================================
    private static final String TAG = "zyAdCore_";

    /**
     * Prints only while AdAgreementManager.isDebugMode() is true; the tag is prefixed with TAG, so
     * tag "ADFix" logs under "zyAdCore_ADFix".
     */
    public static void logError(String tag, String msg, Throwable t) {
        if (AdAgreementManager.isDebugMode()) {
            Log.e(TAG + tag, msg, t);
        }
    }

    public static void logError(String tag, String msg) {
        if (AdAgreementManager.isDebugMode()) {
            Log.e(TAG + tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (AdAgreementManager.isDebugMode()) {
            Log.i(TAG + tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (AdAgreementManager.isDebugMode()) {
            Log.w(TAG + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (AdAgreementManager.isDebugMode()) {
            Log.d(TAG + tag, msg);
        }
    }

    /**
     * forceDebug true prints even outside debug mode; every layout-repair message further down
     * passes true, so those messages always reach logcat.
     */
    public static void logError(String tag, String msg, boolean forceDebug) {
        if (forceDebug || AdAgreementManager.isDebugMode()) {
            Log.e(TAG + tag, msg);
        }
    }

    public static void logInfo(String tag, String msg, boolean forceDebug) {
        if (forceDebug || AdAgreementManager.isDebugMode()) {
            Log.i(TAG + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg, boolean forceDebug) {
        if (forceDebug || AdAgreementManager.isDebugMode()) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void logWarn(String tag, String msg, boolean forceDebug) {
        if (forceDebug || AdAgreementManager.isDebugMode()) {
            Log.w(TAG + tag, msg);
        }
    }

    /**
     * The Throwable overloads of warn and error have no forceDebug variant, so stack traces are
     * logged only in debug mode.
     */
    public static void logWarn(String tag, String msg, Throwable t) {
        if (AdAgreementManager.isDebugMode()) {
            Log.w(TAG + tag, msg, t);
        }
    }

    public static void logWarn(String tag, Throwable t) {
        if (AdAgreementManager.isDebugMode()) {
            Log.w(TAG + tag, t);
        }
    }

    // ===========================================================
    // toast
    // ===========================================================

    public static Toast lastToast;

    /**
     * Uses the long duration by default.
     */
    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * The previous toast is cancelled on the calling thread before anything else, so rapid calls
     * replace the shown message rather than queue behind it. Off the main thread, creation and
     * show are posted through MainThreadRunner, and lastToast is only reassigned when that
     * runnable runs.
     */
    public static void showToast(final String message, final int length) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        if (!MainThreadRunner.isMainThread()) {
            MainThreadRunner.runOnMainThread(() -> {
                lastToast = Toast.makeText(ADHelper.getContext(), message, length);
                lastToast.show();
            });
            return;
        }
        lastToast = Toast.makeText(ADHelper.getContext(), message, length);
        lastToast.show();
    }

    /**
     * The resource is formatted through Context.getString, e.g. a resource "%1$d ads" with param 3
     * shows "3 ads", then shown with the long duration.
     */
    public static void showToastResource(final int resId, final Object... params) {
        showToast(ADHelper.getContext().getString(resId, params));
    }

    // ===========================================================
    // 字符串判空
    // ===========================================================

    public static boolean isEmpty(String str) {
        // trim drops every char up to U+0020, control chars included, so a string holding only
        // U+0001 counts as empty here while isBlank, which uses Character.isWhitespace, reports it
        // as not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Null, empty and all-whitespace sequences are blank; the scan stops at the first
     * non-whitespace char.
     */
    public static boolean isBlank(CharSequence charSequence) {
        if (charSequence != null) {
            int strLen = charSequence.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; ++i) {
                    if (!Character.isWhitespace(charSequence.charAt(i))) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Exact negation of isBlank: null or empty input gives false.
     */
    public static boolean hasNonWhitespace(CharSequence charSequence) {
        if (charSequence != null) {
            int strLen = charSequence.length();
            if (strLen != 0) {
                for (int i = 0; i < strLen; ++i) {
                    if (!Character.isWhitespace(charSequence.charAt(i))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    // ===========================================================
    // 日期时间相关
    // ===========================================================

    public static class DateFormatter {

        /**
         * 以中国时区（GMT+08）格式化当前时间
         *
         * @param pattern 格式
         * @return 格式化后的时间
         */
        public static String formatChinaTime(String pattern) {
            // A new SimpleDateFormat per call avoids sharing that non-thread-safe class. "GMT+08"
            // is a fixed +08:00 offset with no daylight saving, so the output does not depend on
            // the device zone. An invalid pattern throws IllegalArgumentException from the
            // constructor.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            Date currentGMTTime = new Date();
            return simpleDateFormat.format(currentGMTTime);
        }

    }

    // ===========================================================
    // 状态栏
    // ===========================================================

    public static class StatusBarHelper {

        /**
         * Builds one system UI visibility mask and one set of window flags, then applies both. On
         * Lollipop and later a transparent status bar lets content draw beneath it, a light
         * statusBarColor selects dark status icons over a transparent bar while a dark one paints
         * the bar black, and the navigation bar takes statusBarColor; KitKat only gets the
         * translucent-status flag. Any exception is printed and swallowed, leaving the steps
         * before it applied.
         */
        public static void setStatusBarStyle(AppCompatActivity activity, @ColorInt int statusBarColor,
                                             boolean transparentStatusBar, boolean fullScreen, boolean hideActionBar, boolean hideNavigationBar) {
            try {
                Window window = activity.getWindow();
                View decorView = activity.getWindow().getDecorView();
                int desiredUiVisibility = 0;
                int bits;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (transparentStatusBar) {
                            desiredUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                        } else {
                            desiredUiVisibility = 0;
                        }

                        // Example: white has luminance 1.0 and adds the light-status flag; pure
                        // red has about 0.21 and takes the black branch.
                        if (ColorHelper.isLightColor(statusBarColor)) {
                            desiredUiVisibility = desiredUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                            window.setStatusBarColor(Color.TRANSPARENT);
                        } else {
                            window.setStatusBarColor(Color.BLACK);
                        }
                        window.setNavigationBarColor(statusBarColor);
                        // setStatusBarColor and setNavigationBarColor only take effect while
                        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is added to the window
                        // further down.
                        bits = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                    } else {
                        bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    }
                } else {
                    bits = 0;
                }

                // On the versions strictly between Honeycomb and KitKat the mask is set to the raw
                // value 8 whatever the arguments are; fullScreen and hideNavigationBar are
                // honoured only from KitKat on.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    desiredUiVisibility = 8;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (fullScreen) {
                        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly and then hides
                        // them again, instead of clearing the hide flags.
                        desiredUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }

                    if (hideNavigationBar) {
                        desiredUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                }

                // The mask replaces the decor view's previous visibility flags entirely rather
                // than adding to them.
                decorView.setSystemUiVisibility(desiredUiVisibility);
                // addFlags only adds; flags set by an earlier call with different arguments stay
                // on the window.
                window.addFlags(bits);

                // 隐藏ActionBar
                if (hideActionBar) {
                    ActionBar bar = activity.getSupportActionBar();
                    if (bar != null) {
                        bar.hide();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Unconditional variant: from KitKat on it hides both the navigation and status bars in
         * sticky immersive mode, on the versions between Honeycomb and KitKat it uses the raw
         * value 8, and it always hides the support action bar when one exists. Window flags and
         * bar colours are left untouched.
         */
        public static void hideSystemUi(AppCompatActivity activity) {
            try {
                View decorView = activity.getWindow().getDecorView();
                if (decorView == null) {
                    return;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(8);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }


                // 隐藏ActionBar
                ActionBar bar = activity.getSupportActionBar();
                if (bar != null) {
                    bar.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Density values come from the cached DisplayMetrics, while screen width and height read the
     * application context's resources on every call.
     */
    public static class ScreenUtils {

        /**
         * 获取屏幕密度
         */
        public static float getDensity() {
            return getDisplayMetrics().density;
        }

        /**
         * densityDpi is an int, widened to float here.
         */
        public static float getDensityDpi() {
            return getDisplayMetrics().densityDpi;
        }

        /**
         * Built once by getDisplayMetrics with setToDefaults, not read from a Context's Resources;
         * because the field is public, assigning it changes what getDensity and getDensityDpi
         * return for every caller.
         */
        public static DisplayMetrics cachedMetrics;

        public static DisplayMetrics getDisplayMetrics() {
            if (cachedMetrics == null) {
                // The null test is repeated inside the lock so that only the first thread through
                // the lock creates the instance.
                synchronized (ScreenUtils.class) {
                    if (cachedMetrics == null) {
                        cachedMetrics = new DisplayMetrics();
                        cachedMetrics.setToDefaults();
                    }
                }
            }

            return cachedMetrics;
        }

        /**
         * 获取屏幕高度
         */
        public static int getScreenHeight() {
            // Values from resources may exclude system decoration; getRealScreenHeight reads the
            // full display size instead.
            DisplayMetrics dm = ADHelper.getContext().getResources()
                    .getDisplayMetrics();
            return dm.heightPixels;
        }

        /**
         * 真实的屏幕高度，包含全面屏的高度
         */
        public static int getRealScreenHeight() {
            Point point = new Point();
            WindowManager wm = (WindowManager) ADHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
            // getRealSize includes system decorations such as the navigation bar.
            wm.getDefaultDisplay().getRealSize(point);
            return point.y;
        }

        /**
         * 获取屏幕宽度，单位像素。
         */
        public static int getScreenWidth() {
            DisplayMetrics dm = ADHelper.getContext().getResources()
                    .getDisplayMetrics();
            return dm.widthPixels;
        }

        /**
         * 获取屏幕宽度，单位dp。
         */
        public static float getScreenWidthDp() {
            // A zero or negative density is treated as 1 to avoid dividing by zero. Example: 1080
            // px at density 3.0 gives 360 + 0.5 = 360.5; the float is returned as is, not
            // truncated.
            float density = getDensity();
            if (density <= 0) {
                density = 1;
            }
            int screenWidth = getScreenWidth();
            return 0.5f + screenWidth / density;
        }

        /**
         * Looks up the framework dimen "status_bar_height" by name; identifier 0 means it was not
         * found and yields 0. The int pixel size is widened to float.
         */
        public static float getStatusBarHeight() {
            Resources resources = ADHelper.getContext().getApplicationContext().getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }

            return 0;
        }

        /**
         * 将尺寸值除以屏幕密度并四舍五入取整
         *
         * @param pxValue 要换算的尺寸
         * @return 换算后的尺寸
         */
        public static int pxToDp(float pxValue) {
            // Example: 45 px at density 3.0 gives 15.0 + 0.5, truncated to 15; 46 px gives 15.83 +
            // 0.5, truncated to 16.
            final float scale = getDensity();
            return (int) (pxValue / scale + 0.5f);
        }
    }

    /**
     * 颜色相关help
     */
    public static class ColorHelper {

        /**
         * 亮度不低于0.5即视为浅色
         */
        public static boolean isLightColor(@ColorInt int color) {
            // calculateLuminance gives relative luminance from 0 (black) to 1 (white); mid-grey
            // 0x808080 is only about 0.22, so it counts as dark.
            return ColorUtils.calculateLuminance(color) >= 0.5;
        }
    }

    /**
     * No arguments give true; the first null ends the scan with false.
     */
    public static boolean allNotNull(Object... objArr) {
        for (Object obj : objArr) {
            if (obj == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 广告布局修复工具
     */
    public static class AdLayoutFixer {

        /**
         * 递归侦测并修复今日头条信息流广告
         *
         * @param rootView 侦测的视图
         * @return 找到此类广告布局时为1，否则为0
         */
        public static int detectFlowAd(View rootView) {
            // Pre-order depth-first search: each FrameLayout is tried with fixJrttFlowBottom
            // before its children, and the first match returns 1 and stops the walk, so at most
            // one label is repaired per call. Null and non-group views give 0.
            if (rootView != null && (rootView instanceof ViewGroup)) {
                if (rootView instanceof FrameLayout) {
                    if (AdLayoutFixer.fixJrttFlowBottom((FrameLayout) rootView)) {
                        return 1;
                    }
                }
                ViewGroup viewGroup = (ViewGroup) rootView;
                int count = viewGroup.getChildCount();
                for (int index = 0; index < count; index++) {
                    View view = viewGroup.getChildAt(index);
                    if (detectFlowAd(view) == 1) {
                        return 1;
                    }
                }
            }
            return 0;
        }

        /**
         * 递归侦测广告，此方法目前用于侦测腾讯的信息流广告布局
         *
         * @param rootView 侦测的视图
         * @return 顶部与底部都找到时为2，否则为0
         */
        public static int detectAd(View rootView) {
            return detectAdWithFlags(rootView, false, false);
        }

        /**
         * 递归侦测广告，此方法目前用于侦测腾讯的信息流广告布局
         *
         * @param rootView 侦测的视图
         * @param top      顶部是否已被修复
         * @param bottom   底部是否已被修复
         * @return 顶部与底部都找到时为2，否则为传入标记中为true的个数
         */
        public static int detectAdWithFlags(View rootView, boolean top, boolean bottom) {
            // topFixed and bottomFixed start from the caller's flags, and || short-circuits, so
            // once a part is found its fixer is not run again deeper down. Example: a FrameLayout
            // matching only the top passes (true, false) to its children; a descendant FrameLayout
            // matching the bottom then yields 2, which propagates all the way up.
            if (rootView != null && (rootView instanceof ViewGroup)) {
                boolean topFixed = top;
                boolean bottomFixed = bottom;
                if (rootView instanceof FrameLayout) {
                    topFixed = top || AdLayoutFixer.fixTencentFlowTop((FrameLayout) rootView);
                    bottomFixed = bottom || AdLayoutFixer.fixTencentFlowBottom((FrameLayout) rootView);
                    // & evaluates both sides, but both booleans are already computed, so it acts
                    // as &&.
                    if (topFixed & bottomFixed) {
                        return 2;
                    }
                }
                ViewGroup viewGroup = (ViewGroup) rootView;
                int count = viewGroup.getChildCount();
                for (int index = 0; index < count; index++) {
                    View view = viewGroup.getChildAt(index);
                    // Children get the flags found so far, so a top part here and a bottom part
                    // below it add up to 2.
                    if (detectAdWithFlags(view, topFixed, bottomFixed) == 2) {
                        return 2;
                    }
                }
            }
            // Falls back to the incoming flags, not the ones found in this subtree, so a root
            // called with (false, false) returns 0 even when one part was found and repaired.
            return (top ? 1 : 0) + (bottom ? 1 : 0);
        }

        /**
         * 修复腾讯信息流广告中，底部布局的样式问题
         *
         * @param rootView 根视图
         * @return 如果存在此类广告，则为true，否则为false
         */
        public static boolean fixTencentFlowBottom(FrameLayout rootView) {
            // Matches a FrameLayout whose child 1 is a TextView and child 2 a LinearLayout;
            // getChildAt returns null for missing indexes, which allNotNull rejects. Returns true
            // whenever that shape matches, whether or not a resize was needed.
            if (rootView != null) {
                View textViewAd = rootView.getChildAt(1);
                View linearLayout = rootView.getChildAt(2);
                if (allNotNull(textViewAd, linearLayout)) {
                    if ((textViewAd instanceof TextView) && (linearLayout instanceof LinearLayout)) {
                        int[] locations = new int[2];
                        // The same two-element array is reused for both screen positions; only
                        // index 0, the x coordinate, is read.
                        textViewAd.getLocationOnScreen(locations);
                        int left = locations[0];
                        int right = textViewAd.getMeasuredWidth();
                        TextView textView = (TextView) textViewAd;
                        Paint paint = textView.getPaint();
                        // Text width is the measured width, or, while still unmeasured (0), the
                        // paint's width of the current text; adding the screen x turns it into the
                        // text's right edge.
                        int width = right > 0 ? right : paint == null ? right : (int) paint.measureText(textView.getText().toString());
                        width += left;
                        linearLayout.getLocationOnScreen(locations);
                        int limit = locations[0];
                        // Example: text at x=100 with width 300 ends at 400; if the LinearLayout
                        // starts at x=350 the text is narrowed to 250 and ellipsized on one line,
                        // otherwise nothing changes.
                        if (width > limit) {
                            ViewGroup.LayoutParams params = textViewAd.getLayoutParams();
                            params.width = limit - left;
                            textView.setLayoutParams(params);
                            textView.setMaxLines(1);
                            textView.setSingleLine();
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textViewAd.invalidate();
                            AdUtils.logDebug("ADFix", "fixTencentFlowADBottom fixed", true);
                        } else {
                            AdUtils.logDebug("ADFix", "fixTencentFlowADBottom no fix", true);
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 修复腾讯信息流广告中，顶部布局的样式问题
         *
         * @param rootView 根视图
         * @return 如果存在此类广告，则为true，否则为false
         */
        public static boolean fixTencentFlowTop(FrameLayout rootView) {
            // Matches a FrameLayout whose child 0 is a LinearLayout holding an ImageView then a
            // TextView, and whose child 1 is a FrameLayout starting with an ImageView. The whole
            // LinearLayout row, not only the title, is narrowed so it ends where that FrameLayout
            // starts.
            if (rootView != null) {
                int[] locations = new int[2];
                View linearLayout = rootView.getChildAt(0);
                View frameLayout = rootView.getChildAt(1);
                if (allNotNull(linearLayout, frameLayout)) {
                    if ((linearLayout instanceof LinearLayout) && (frameLayout instanceof FrameLayout)) {
                        View appIcon = ((LinearLayout) linearLayout).getChildAt(0);
                        View textViewTitle = ((LinearLayout) linearLayout).getChildAt(1);
                        View imageViewTencent = ((FrameLayout) frameLayout).getChildAt(0);
                        if (allNotNull(appIcon, linearLayout, frameLayout) ) {
                            if ( (appIcon instanceof ImageView) && (textViewTitle instanceof TextView) && (imageViewTencent instanceof ImageView)) {
                                linearLayout.getLocationOnScreen(locations);
                                int left = locations[0];
                                int right = linearLayout.getMeasuredWidth();
                                TextView textView = (TextView) textViewTitle;
                                Paint paint = textView.getPaint();
                                // Unmeasured fallback: the title's left offset inside the row plus
                                // its text width, then shifted by the row's screen x. Example: a
                                // row at x=20 measured 500 ends at 520; a FrameLayout at x=480
                                // sets the row width to 460 and ellipsizes the title.
                                int width = right > 0 ? right : paint == null ? right : textViewTitle.getLeft() + (int) paint.measureText(textView.getText().toString());
                                width += left;
                                frameLayout.getLocationOnScreen(locations);
                                int limit = locations[0];
                                if (width > limit) {
                                    ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
                                    params.width = limit - left;
                                    linearLayout.setLayoutParams(params);
                                    textView.setMaxLines(1);
                                    textView.setSingleLine();
                                    textView.setEllipsize(TextUtils.TruncateAt.END);
                                    linearLayout.invalidate();
                                    AdUtils.logDebug("ADFix", "fixTencentFlowADTop fixed", true);
                                }
                                AdUtils.logDebug("ADFix", "fixTencentFlowADTop no fix", true);
                                // Reports the shape as found even when no resize happened, which
                                // is what lets detectAdWithFlags count this part.
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * 修复今日头条信息流广告中，底部“广告”标签高度不足的问题
         *
         * @param rootView 根视图
         * @return 如果存在此类广告，则为true，否则为false
         */
        public static boolean fixJrttFlowBottom(FrameLayout rootView) {
            // Matches a FrameLayout whose first two children are FrameLayouts holding, at index 0,
            // an ImageView and a TextView respectively, and only when that TextView's trimmed text
            // equals the fixed label string; only then does it return true.
            if (rootView != null) {
                View iconLayout = rootView.getChildAt(0);
                View labelLayout = rootView.getChildAt(1);
                if (allNotNull(iconLayout, labelLayout)) {
                    if ((iconLayout instanceof FrameLayout) && (labelLayout instanceof FrameLayout)) {
                        View imageViewIcon = ((FrameLayout) iconLayout).getChildAt(0);
                        View textViewLabel = ((FrameLayout) labelLayout).getChildAt(0);
                        if (allNotNull(imageViewIcon, textViewLabel)) {
                            if ((imageViewIcon instanceof ImageView) && (textViewLabel instanceof TextView)) {
                                TextView textView = (TextView) textViewLabel;
                                if (textView.getText().toString().trim().equals("\u5e7f\u544a")) {
                                    int measuredHeight = textViewLabel.getMeasuredHeight();
                                    // 标签高度取字体高度的1.5倍
                                    int height = (textView.getPaint() != null ? (int) getFontHeight(textView.getPaint()) : measuredHeight) * 3 / 2;
                                    // Compares against the label layout's inner height. Example:
                                    // font height 21 gives 21 * 3 / 2 = 31 in integer maths; a
                                    // layout measured 28 with 2 px padding top and bottom has 24
                                    // inside, so both the layout and the label are set to 31 px.
                                    // Reassigning the params requests a new layout pass.
                                    if (height > labelLayout.getMeasuredHeight() - labelLayout.getPaddingTop()
                                            - labelLayout.getPaddingBottom()) {
                                        ViewGroup.LayoutParams params = labelLayout.getLayoutParams();
                                        params.height = height;
                                        labelLayout.setLayoutParams(params);
                                        ViewGroup.LayoutParams labelParams = textViewLabel.getLayoutParams();
                                        labelParams.height = height;
                                        textViewLabel.setLayoutParams(labelParams);
                                        textViewLabel.invalidate();
                                        labelLayout.invalidate();
                                        AdUtils.logDebug("ADFix", "fixJrttFlowADBottom fixed", true);
                                    }
                                    AdUtils.logDebug("ADFix", "fixJrttFlowADBottom no fix", true);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }

        /**
         * A null paint gives 0. ascent is negative, the distance above the baseline, so the result
         * is the ascent's size plus the density value; example: ascent -28 at density 3.0 gives
         * 31.
         */
        public static float getFontHeight(Paint paint) {
            if (paint == null) {
                return 0;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.ascent;
            float density = ScreenUtils.getDensity();
            return density - fontHeight;
        }

        /**
         * 在布局完成后自动寻找并修复腾讯信息流广告
         *
         * @param container 广告容器
         */
        public static void autoFixTencentFlowAd(final ViewGroup container) {
            // The container's tag doubles as a registration marker: only an untagged container
            // gets a listener and is then tagged 1, so repeat calls do nothing, and a container
            // already carrying any tag is never hooked. The listener is not removed, so detection
            // and repair rerun on every global layout pass once the container has children and a
            // positive size; only child 0 is searched.
            if ((container != null) && (container.getTag() == null)) {
                AdUtils.logDebug("ADFix", "add autoFixTencentFlowAD", true);
                container.setTag(1);
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = container.getMeasuredWidth();
                        int height = container.getMeasuredHeight();
                        if (container.getChildCount() > 0 && (height > 0) && (width > 0)) {
                            AdUtils.logDebug("ADFix", "autoFixTencentFlowAD start finding", true);
                            int result = AdLayoutFixer.detectTencentFlowAd(container.getChildAt(0));
                            if (result > 0) {
                                AdUtils.logDebug("ADFix", "autoFixTencentFlowAD found " + result, true);
                            } else {
                                AdUtils.logDebug("ADFix", "autoFixTencentFlowAD not found", true);
                            }
                        }
                    }
                });
            }
        }

        /**
         * 在布局完成后自动寻找并修复今日头条信息流广告
         *
         * @param container 广告容器
         */
        public static void autoFixJrttFlowAd(final ViewGroup container) {
            // Same tag marker and listener life cycle as autoFixTencentFlowAd, but it searches
            // child 0 with detectJrttFlowAd; since both methods use the tag, hooking one of them
            // on a container prevents hooking the other.
            if ((container != null) && (container.getTag() == null)) {
                AdUtils.logDebug("ADFix", "add autoFixJtrrFlowAD", true);
                container.setTag(1);
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = container.getMeasuredWidth();
                        int height = container.getMeasuredHeight();
                        if (container.getChildCount() > 0 && (height > 0) && (width > 0)) {
                            AdUtils.logDebug("ADFix", "autoFixJtrrFlowAD start finding", true);
                            int result = AdLayoutFixer.detectJrttFlowAd(container.getChildAt(0));
                            if (result > 0) {
                                AdUtils.logDebug("ADFix", "autoFixJtrrFlowAD found " + result, true);
                            } else {
                                AdUtils.logDebug("ADFix", "autoFixJtrrFlowAD not found", true);
                            }
                        }
                    }
                });
            }
        }

        /**
         * 递归侦测广告，此方法目前用于侦测今日头条的信息流广告布局
         *
         * @param rootView 侦测的视图
         * @return 找到此类广告布局时为1，否则为0
         */
        public static int detectJrttFlowAd(View rootView) {
            return detectFlowAd(rootView);
        }

        /**
         * 递归侦测广告，此方法目前用于侦测腾讯的信息流广告布局
         *
         * @param rootView 侦测的视图
         * @return 顶部与底部都找到时为2，否则为0
         */
        public static int detectTencentFlowAd(View rootView) {
            return detectAd(rootView);
        }
    }

    /**
     * 应用与组件状态检测工具类
     */
    public static class AppStateChecker {
        /**
         * Reads FLAG_DEBUGGABLE from the named package's application info; a missing package or
         * any other exception leaves the result false.
         */
        public static boolean isDebuggable(String pkgName) {
            boolean debuggable = false;
            try {
                PackageInfo pinfo = ADHelper.getContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
                debuggable = (pinfo != null) && ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } catch (Exception e) {
            }
            return debuggable;
        }

        /**
         * 判断Context是否可用
         *
         * @param context 要判断的Context
         * @return true为可用，反之不可用
         */
        public static boolean isContextAlive(Context context) {
            // An Activity is alive until it starts finishing, a Service while the running-services
            // list holds its class name, and an Application always. Null and any other Context
            // type, such as a plain ContextWrapper, return false.
            if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()) {
                        return true;
                    }
                } else if (context instanceof Service) {
                    Service service = (Service) context;
                    if (isServiceRunning(service, context.getClass().getName())) {
                        return true;
                    }
                } else if (context instanceof Application) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 判断服务是否可用
         *
         * @param context     服务Context
         * @param serviceName 服务全限定名
         * @return true为可行，反之不可用
         */
        public static boolean isServiceRunning(Service context, String serviceName) {
            // Compares fully qualified class names against every entry of getRunningServices with
            // no count limit; an empty list returns false at once.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList.size() <= 0) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class MainThreadRunner {
        /**
         * Created lazily on the first cross-thread or delayed post and shared by both post
         * methods; it is bound to the main Looper.
         */
        public static Handler mainHandler;

        public static void runOnMainThread(Runnable r) {
            // On the main thread the runnable runs synchronously before this returns; elsewhere it
            // is queued and runs later, so callers cannot rely on its effects right after the
            // call.
            if (isMainThread()) {
                r.run();
            } else {
                if (mainHandler == null) {
                    synchronized (MainThreadRunner.class) {
                        if (mainHandler == null) {
                            mainHandler = new Handler(Looper.getMainLooper());
                        }
                    }
                }
                mainHandler.post(r);
            }
        }

        /**
         * Always posts, even on the main thread, so a delay of 0 still defers the runnable until
         * the current message finishes.
         */
        public static void runOnMainThreadDelayed(Runnable r, long delay) {
            if (mainHandler == null) {
                synchronized (MainThreadRunner.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            }

            mainHandler.postDelayed(r, delay);
        }

        public static boolean isMainThread() {
            // Compares Thread identity with the main Looper's thread, which works before any
            // Handler exists.
            Thread uiThread = Looper.getMainLooper().getThread();
            Thread current = Thread.currentThread();
            return uiThread == current;
        }
    }

    /**
     * 应用信息工具类
     */
    public static class AppInfo {
        /**
         * 获取APP显示的label (app_name)
         */
        public static String getAppLabel() {
            // labelRes is 0 when the manifest label is a literal string, which nonLocalizedLabel
            // then holds (null when there is no label at all).
            ApplicationInfo info = ADHelper.getContext().getApplicationInfo();
            int labelRes = info.labelRes;
            if (labelRes == 0) {
                return info.nonLocalizedLabel == null ? null : info.nonLocalizedLabel.toString();
            }
            // A string resource is resolved against the context's current locale.
            return ADHelper.getContext().getString(labelRes);
        }

        /**
         * 获取APP签名的MD5值
         */
        public static String getSignatureMd5() {
            try {
                // From Android P the signing-certificates API is used and its APK content signers
                // taken; older versions read the signatures array. Only element 0 is hashed, so
                // with several signers the rest are ignored.
                Signature[] signatures = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? ADHelper.getContext().getPackageManager()
                        .getPackageInfo(ADHelper.getContext().getPackageName(),
                                PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners()
                        : ADHelper.getContext().getPackageManager()
                        .getPackageInfo(ADHelper.getContext().getPackageName(),
                                PackageManager.GET_SIGNATURES).signatures;
                Signature sig = signatures[0];
                byte[] byteTmp = sig.toByteArray();
                // The result is upper-case hex with colons: 16 MD5 bytes give 32 hex digits plus
                // 15 colons, 47 characters. Any exception, including an empty signer array,
                // returns "".
                return hashWithAlgorithm("MD5", byteTmp);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * 获取APP签名的SHA1值
         */
        public static String getSignatureSha1() {
            try {
                Signature[] signatures = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? ADHelper.getContext().getPackageManager()
                        .getPackageInfo(ADHelper.getContext().getPackageName(),
                                PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners()
                        : ADHelper.getContext().getPackageManager()
                        .getPackageInfo(ADHelper.getContext().getPackageName(),
                                PackageManager.GET_SIGNATURES).signatures;
                Signature sig = signatures[0];
                byte[] byteTmp = sig.toByteArray();
                // SHA1 gives 20 bytes, so 40 hex digits plus 19 colons, 59 characters; signer
                // choice and the "" result on failure match the MD5 variant.
                return hashWithAlgorithm("SHA1", byteTmp);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * 获取APP的VersionCode
         *
         * @return APP的VersionCode值
         */
        public static int getVersionCode() {
            try {
                PackageInfo packageInfo = ADHelper.getContext().getPackageManager()
                        .getPackageInfo(ADHelper.getContext().getPackageName(), 0);
                // From P the 64-bit version code is cut to its low 32 bits by intValue; example:
                // 0x100000005 becomes 5. Any failure returns 0.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new Long(packageInfo.getLongVersionCode()).intValue() : packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }

        /**
         * 读取 {@code<application>} 内部的 meta-data 数据
         */
        public static String getMetaData(String key) {
            // Tries the key as a String first; otherwise getInt is used, which yields 0 for an
            // absent key or a value of another type, so such keys return "0". Only
            // NameNotFoundException is caught.
            String data = "";
            try {
                ApplicationInfo appInfo = ADHelper.getContext().getPackageManager().getApplicationInfo(
                        ADHelper.getContext().getPackageName(), PackageManager.GET_META_DATA);
                // An application that declares no meta-data has no bundle and gives "".
                if (appInfo.metaData == null) {
                    return data;
                }
                String string = appInfo.metaData.getString(key);
                if (string == null) {
                    data = String.valueOf(appInfo.metaData.getInt(key));
                } else {
                    data = appInfo.metaData.getString(key);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return data;
        }

        /**
         * Returns null when MessageDigest does not know the algorithm name or hashing fails, and
         * the signature getters pass that null on to their callers.
         */
        public static String hashWithAlgorithm(String algorithm, byte[] input) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(input);
                return toHexString(md.digest());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 0xF0 & value masks the sign-extended byte to 0..240 before the shift, keeping the index
         * within 0..15; example: byte -1 gives indices 15 and 15, so "FF".
         */
        public static void appendHexByte(byte value, StringBuffer buffer) {
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                    'C', 'D', 'E', 'F'};
            buffer.append(hexDigits[((0xF0 & value) >> 4)]);
            buffer.append(hexDigits[(value & 0xF)]);
        }

        public static String toHexString(byte[] bytes) {
            // 每个字节用两个16进制字符表示，字节之间以冒号分隔
            StringBuffer buffer = new StringBuffer();
            int length = bytes.length;
            for (int j = 0; j < length; j++) {
                appendHexByte(bytes[j], buffer);
                // Example: {0x0A, 0xFF} gives "0A:FF"; an empty array gives "".
                if (j < length - 1) {
                    buffer.append(":");
                }
            }
            return buffer.toString();
        }
    }

    public static class HashUtils {
        /**
         * 生成唯一标识符
         */
        public static String randomId() {
            // UUID text is lower-case hex with four dashes; removing them leaves 32 hex
            // characters.
            UUID uuid = UUID.randomUUID();
            String mUUID = uuid.toString();
            mUUID = mUUID.replace("-", "");
            return mUUID;
        }

        /**
         * Each value goes through string concatenation, so null becomes "null", and the leading
         * "_" is then cut off. Example: ("a", 1, null) hashes "a_1_null".
         */
        public static String md5Joined(Object... data) {
            String str = "";
            for (Object o : data) {
                str += "_" + o;
            }
            return md5Hex(str.substring(1));
        }

        public static String md5Hex(String plainText) {
            // Null or empty input returns "" without hashing; whitespace-only text is hashed
            // normally.
            if (TextUtils.isEmpty(plainText)) {
                return "";
            }

            MessageDigest md5 = null;
            try {
                md5 = MessageDigest.getInstance("MD5");
                md5.reset();
                md5.update(plainText.getBytes("UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each byte is masked to 0..255 and written as two lower-case hex digits, padded with
            // "0" below 16; example: 0x05 becomes "05". The result is 32 characters with no
            // separators, unlike toHexString.
            byte[] bs = md5.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < bs.length; i++) {
                int v = bs[i] & 0xFF;
                if (v < 16) {
                    hexString.append("0");
                    hexString.append(Integer.toHexString(v));
                } else {
                    hexString.append(Integer.toHexString(v));
                }
            }
            return hexString.toString();
        }
    }

    public static class FileUtils {
        /**
         * 删除文件或目录
         *
         * @param filePath 文件或目录路径
         */
        public static boolean delete(String filePath) {
            // A missing path returns false; otherwise a regular file goes to deleteFile and
            // anything else to deleteDirectory.
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
            if (file.isFile()) {
                return deleteFile(filePath);
            } else {
                return deleteDirectory(filePath);
            }
        }

        /**
         * delete directory
         *
         * @param dirPath
         */
        public static boolean deleteDirectory(String dirPath) {
            // 如果dir不以文件分隔符结尾，自动添加文件分隔符
            if (!dirPath.endsWith(File.separator))
                dirPath = dirPath + File.separator;
            File dirFile = new File(dirPath);
            // Adding the separator does not change which File is built; a missing path or a plain
            // file returns false.
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return false;
            }
            boolean flag = true;
            //删除掉文件夹下所有文件
            File[] files = dirFile.listFiles();
            // Contents must go first because File.delete fails on a non-empty directory. The walk
            // is depth first and stops at the first failure, leaving the remaining entries and the
            // directory itself in place.
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {        // 删除子文件
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                } else if (files[i].isDirectory()) {    // 删除子目录
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
            if (!flag)
                return false;
            // Entries that are neither files nor directories are skipped above, so their presence
            // makes this final delete fail and the method return false.
            if (dirFile.delete()) {
                return true;
            }
            return false;
        }

        /**
         * delete file
         *
         * @param filePath
         */
        public static boolean deleteFile(String filePath) {
            File file = new File(filePath);
            // Only an existing regular file is deleted; a directory path returns false here.
            if (file.exists() && file.isFile()) {
                if (file.delete()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * 获取文件的mimeType
         *
         * @param filePath
         */
        public static String getMimeType(String filePath) {
            String mime = null;
            try {
                // 优先采用MediaMetadataRetriever获取
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                // Exceptions from setDataSource, such as for a non-media file, are swallowed so
                // the lookup falls through to the extension table.
                retr.setDataSource(filePath);
                mime = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(mime)) {
                // 若系统找不到，则获取文件后缀名，通过查表获得
                String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                // Example: "a/b.png" has extension "png", which maps to "image/png"; an unknown
                // extension leaves null.
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }

            if (TextUtils.isEmpty(mime)) {
                // 若系统找不到，调用Android系统API去匹配
                ContentResolver cr = ADHelper.getContext().getContentResolver();
                // Last resort; the content resolver can still return null, which is then the
                // method's result.
                mime = cr.getType(Uri.fromFile(new File(filePath)));
            }
            return mime;
        }

        /**
         * 从assets目录中读取文本
         *
         * @param fileName assets中的文件名
         * @return null代表读取失败
         */
        public static String readAssetText(String fileName) {
            // Reads the whole asset into memory in 1 KB chunks and decodes it with the platform
            // default charset. Any IOException, a missing asset included, returns null; the
            // finally block closes the stream again, which has no effect after the earlier close.
            String result = null;
            InputStream is = null;
            try {
                is = ADHelper.getContext().getAssets().open(fileName);
                if (is != null) {
                    byte[] buf = new byte[1024];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    int n = -1;
                    while ((n = is.read(buf)) != -1) {
                        baos.write(buf, 0, n);
                    }
                    is.close();
                    baos.close();
                    result = new String(baos.toByteArray());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }
}

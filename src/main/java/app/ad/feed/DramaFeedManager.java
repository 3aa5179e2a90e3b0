/*
 * Builds one drama-feed widget from the bytedance DP SDK with draw and ad listeners attached, and
 * exposes its fragment for hosting. Most callbacks only log. Failures also send a MobclickAgent
 * event and an AdErrorReporter report, and ad shows and clicks send their own events. The
 * listeners capture the context given to the first constructor call and use it for every later
 * analytics event. All logging goes through logReport, which chooses info or error output from a
 * flag.
 */
package app.ad.feed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdErrorReporter;
import ad.core.util.AdUtils;

import java.util.List;
import java.util.Map;

public class DramaFeedManager {
    public static final String TAG = "b";
    /**
     * This is the info-level shorthand: it goes through logDebug to logReport with the error flag
     * false.
     */
    public static void log(String msg) {
        logDebug(msg);
    }
    public static DramaFeedManager instance;
    public IDPWidget widget;
    public DramaFeedManager(Context context) {
        initWidget(context);
    }
    /**
     * Because of double-checked locking, only the first caller's context builds the widget;
     * contexts passed on later calls are ignored.
     */
    public static DramaFeedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DramaFeedManager.class) {
                if (instance == null) {
                    instance = new DramaFeedManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Delegates to the widget that initWidget assigned during construction.
     */
    public Fragment getFragment() {
        return widget.getFragment();
    }

    public final void initWidget(Context context) {
        // adOffset(0) and hideClose(true, null) pass straight to the SDK builder; the two
        // listeners chained below receive every feed and ad callback for this widget.
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain()
                .adOffset(0)
                .hideClose(true, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        log("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        // A null list means there is nothing to log; otherwise each entry is
                        // logged with its index, e.g. "onDPRequestSuccess i = 0, map = {...}".
                        if (list == null) {
                            return;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            log("onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
                        }
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                        String message = "";
                        // The map is appended only when present, so a null map still yields a
                        // message with the code and msg.
                        if (map == null) {
                            message = "onDPRequestFail code = " + code + ", msg = " + msg;
                        } else {
                            message = "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map.toString();
                        }
                        // A feed request failure passes 8 as the first reportCsjError argument,
                        // while the ad request and fill failures below pass 7; the composed
                        // message is also logged on the error path.
                        MobclickAgent.onEvent(context, "csj_dpv_show_error");
                        AdErrorReporter.reportCsjError(8, code, message);
                        logWithFlag(message, true);
                    }

                    @Override
                    public void onDPPageChange(int position) {
                        log("onDPPageChange: " + position);
                    }

                    @Override
                    public void onDPClickLike(boolean praise, Map<String, Object> map) {
                        log("onDPClickLike isLike = " + praise + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        log("onDPClickAvatar map = " + map.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        log("onDPClickAuthorName map = " + map.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        log("onDPClickComment map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed) {
                        log("onDPReportResult isSucceed = " + isSucceed);
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        log("onDPVideoOver map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        log("onDPVideoPlay map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        log("onDPVideoPause map = " + map.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        log("onDPVideoContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPClose() {
                        log("onDPClose");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        log("onDPRefreshFinish");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        log("onDPVideoCompletion map = " + map.toString());
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        // Unlike the one-argument onDPPageChange, this variant skips logging when
                        // the map is null.
                        if (map == null) {
                            return;
                        }
                        log("onDPPageChange: " + position + ", map = " + map.toString());
                    }

                    @Override
                    public void onDPReportResult(boolean isSucceed, Map<String, Object> map) {
                        log("onDPReportResult isSucceed = " + isSucceed + ", map = " + map.toString());
                    }
                }).adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        log("onDPAdRequest map =  " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        log("onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        // This shares the csj_dpv_show_error event with the feed failure above,
                        // but reports under 7 with the SDK's raw msg instead of the composed
                        // message.
                        MobclickAgent.onEvent(context, "csj_dpv_show_error");
                        AdErrorReporter.reportCsjError(7, code, msg);
                        logWithFlag("onDPAdRequestFail map = " + map.toString(), true);
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        // Show and click are the only callbacks that send non-error analytics
                        // events; the play callbacks only log.
                        MobclickAgent.onEvent(context, "csj_dpv_show");
                        log("onDPAdShow map = " + map.toString());
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        MobclickAgent.onEvent(context, "csj_dpv_click");
                        log("onDPAdClicked map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        log("onDPAdPlayStart map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        log("onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        log("onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        log("onDPAdPlayComplete map = " + map.toString());
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        // A fill failure carries no code or text from the SDK, so it reports code
                        // 0 with the fixed text "no message" under 7.
                        MobclickAgent.onEvent(context, "csj_dpv_show_error");
                        AdErrorReporter.reportCsjError(7, 0, "no message");
                        logWithFlag("onDPAdFillFail map = " + map.toString(), true);
                    }
                });
        // The finished params go to the WidgetFactory singleton, whose widget backs getFragment.
        widget = WidgetFactory.getInstance().create(params);
    }

    /**
     * This is the debug-level entry that log uses; it differs from logWithFlag only in fixing the
     * flag to false.
     */
    public static void logDebug(String content) {
        logReport(content, false);
    }

    /**
     * Failure callbacks use this with true so their messages take the error path.
     */
    public static void logWithFlag(String content, boolean isError) {
        logReport(content, isError);
    }

    /**
     * Error content goes to AdUtils.logError with an extra true argument, and everything else to
     * logInfo. String.valueOf turns null content into "null" instead of throwing.
     */
    public static void logReport(String content, boolean isError) {
        if (isError) {
            AdUtils.logError(TAG, String.valueOf(content), true);
        } else {
            AdUtils.logInfo(TAG, String.valueOf(content));
        }
    }
}

/*
 * Answers the Tencent SDK's download-confirmation request by opening DownloadConfirmDialog with
 * the info URL and the SDK's callback. It also turns the JSON that URL returns into an AdInfo. The
 * listener is one shared static instance. parseAppInfo keeps no state.
 */
package app.ads.helper.core.common;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

import ad.core.util.AdUtils;
import ads.confirm.dialog.DownloadConfirmDialog;

/**
 * The Tencent download confirmation: before a download ad starts its download, the SDK hands the
 * listener the URL of the app's details, shown in DownloadConfirmDialog; the user's answer goes back
 * through the callback.
 */
public class AdDownloadConfirm {

    public static final String TAG = "AdDownloadConfirm";

    public static DownloadConfirmListener downloadConfirmListener = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            AdUtils.logDebug(TAG, "scenes:" + scenes + " info url:" + infoUrl);
            // The dialog gets the SDK's callback as it is; nothing in this class answers it.
            new DownloadConfirmDialog(activity, infoUrl, callBack).show();
        }
    };

    /**
     * The app details the dialog shows.
     */
    public static class AdInfo {
        public String iconUrl;
        public String appName;
        public String versionName;
        public String developer;
    }

    /**
     * Reads the details from the JSON the info URL answers, an object with "iconUrl", "appName",
     * "versionName" and "developer"; null when there is no text or it is not such an object.
     */
    public static AdInfo parseAppInfo(String json) {
        if (AdUtils.isBlank(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            AdInfo info = new AdInfo();
            // optString gives an empty string, not null, for a missing key, so {"appName":"X"}
            // yields appName X and three blank fields rather than null.
            info.iconUrl = object.optString("iconUrl");
            info.appName = object.optString("appName");
            info.versionName = object.optString("versionName");
            info.developer = object.optString("developer");
            return info;
        } catch (JSONException e) {
            AdUtils.logError(TAG, "parse app info error", e);
            return null;
        }
    }
}

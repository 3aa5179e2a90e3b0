/*
 * Mirrors the app-download state of a loaded reward video into the download flag of the helper
 * reached through the load listener it was built with, and logs each download stage. Only idle and
 * active change the flag; the other stages just log.
 */
package app.ads.infoflow;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import ad.core.util.AdUtils;

public class AppDownloadListener implements TTAppDownloadListener {
    public final RewardVideoLoadListener loadListener;
    public AppDownloadListener(RewardVideoLoadListener loadListener){
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
        // Idle clears the flag so the helper no longer reports a download in progress.
        loadListener.helper.setDownloadActive(false);
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The flag is set only on the first progress event of a run; later progress events find it
        // already true and only log.
        if (!loadListener.helper.isDownloadActive()) {
            loadListener.helper.setDownloadActive(true);
        }
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onDownloadActive");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        AdUtils.logError(loadListener.helper.getLogTag(), "pangolin onDownloadFailed ", true);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onDownloadFinished");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        AdUtils.logInfo(loadListener.helper.getLogTag(), "pangolin onInstalled");
    }
}

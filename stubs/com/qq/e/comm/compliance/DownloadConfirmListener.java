// Stand-in for the Tencent ad SDK's DownloadConfirmListener: asked before a download ad starts its download;
// infoUrl answers the app's details, the callback takes the user's answer.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}

package app.valvozo.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.activity.TKH5Activity;
import com.zx.taokesdk.core.activity.TKMaterialActivity;
import com.zx.taokesdk.core.activity.TKSearchActivity;

import app.valvozo.HeadConfig;

/**
 * The "base" JavaScript interface of the shop's web pages: lets a page open the shop screens
 * (goods detail, material list, search, another H5 page), each with the page's head config.
 */
public class JsBridge {

    public Activity activity;
    public HeadConfig config;

    public JsBridge(Activity activity, HeadConfig config) {
        this.activity = activity;
        this.config = config;
    }

    /**
     * Goods detail of the goods id.
     */
    @JavascriptInterface
    public void openDetail(String sid) {
        Intent intent = new Intent(activity, TKDetailActivity.class);
        intent.putExtra("sid", sid);
        start(intent);
    }

    /**
     * Material goods list of the material id, under the given title.
     */
    @JavascriptInterface
    public void openMaterial(String mid, String title) {
        Intent intent = new Intent(activity, TKMaterialActivity.class);
        intent.putExtra("mid", mid);
        intent.putExtra("title", title);
        start(intent);
    }

    @JavascriptInterface
    public void openSearch() {
        start(new Intent(activity, TKSearchActivity.class));
    }

    /**
     * Another web page in TKH5Activity.
     */
    @JavascriptInterface
    public void openH5(String url, String title) {
        Intent intent = new Intent(activity, TKH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(intent);
    }

    private void start(final Intent intent) {
        if (activity == null) {
            return;
        }
        if (config != null) {
            intent.putExtra("head", config);
        }
        activity.runOnUiThread(() -> activity.startActivity(intent));
    }
}

/*
 * Shows one fixed web page full-screen inside a WebView. onCreate inflates the layout and lets
 * ButterKnife fill the toolbar field. It then looks up the title view and WebView by id, hides the
 * toolbar and calls initWebView. initWebView configures the settings, starts loading the page and
 * installs a client that decides where each followed link opens. The back key walks the WebView
 * history before leaving, and onDestroy wipes cookies and detaches the clients before dropping the
 * WebView reference.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import shoujiyaokq.com.R;

public class TuiaActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled by the generated binding during ButterKnife.bind, so it is null until onCreate has
     * made that call.
     */
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    public TextView titleView;
    public WebView webView;
    /**
     * Only read here, by onCreate; whatever it holds at that moment becomes the title text.
     */
    public String title;

    /**
     * Needs webView already looked up, which onCreate does just before calling this. Settings are
     * applied before loadUrl so the first request already uses them.
     */
    public final void initWebView() {
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of page content is turned on only when the app is built
            // debuggable. The static call affects every WebView in the process and needs API 19,
            // hence the version check.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // 支持js
        settings.setJavaScriptEnabled(true);
        /**
         * 设置是否允许WebView支持多窗口。设置为true，需要实现onCreateWindow(WebView, boolean, boolean, Message)
         */
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        /**设置是否使用WebView推荐使用的窗口。
         * 设置为true，HTML里面Viewport 设置为No Value时会充满全屏，往大了充
         * html没有设置的时候，为100%，很小，这时候就需要该属性。
         */
        settings.setUseWideViewPort(true);

        // This value holds only until the NARROW_COLUMNS call further down, which replaces it.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不显示缩放控件
        settings.setDisplayZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);    //设置Webview是否可访问文件
        settings.setBuiltInZoomControls(true);  //设置内置的缩放控件
        settings.setSupportZoom(true);          //设置是否支持缩放

        settings.setLoadWithOverviewMode(true); //将图片调整到适合屏幕的大小

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // High and extra-high density pick FAR, medium picks MEDIUM and low picks CLOSE. TV
        // density leaves the zoom at its default, and any other density, for example 480 dpi,
        // falls through to MEDIUM.
        int mDensityDpi = metrics.densityDpi;
        if (mDensityDpi == DisplayMetrics.DENSITY_HIGH) {   //设置WebView的屏幕分辨率
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensityDpi == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensityDpi != DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //other settings
        settings.setDomStorageEnabled(true);  //设置适应Html5的一些方法
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        // Points the HTML5 application cache at the app's internal cache directory.
        String appCacheDir = getApplication().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("https://engine.raisinsta.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID");

        // Every link the loaded page follows is routed through this client.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {

                    // Any scheme containing "http" (http and https) stays in this WebView, and all
                    // others go to an ACTION_VIEW intent. A URL without a scheme makes getScheme
                    // return null, so contains throws and the catch below swallows it.
                    if (Uri.parse(url).getScheme().contains("http")) {
                        //使用WebView加载显示url

                        view.loadUrl(url);
                    } else {
                        //使用自带浏览器或第三方浏览器加载页面
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Limits the match to activities that accept browser links. Clearing
                        // component and selector leaves the data URI alone to pick the handling
                        // app.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // Required because the intent may open an activity in a different app's
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    // Returning true in both branches means the WebView never navigates on its
                    // own; the explicit loadUrl above does it instead.
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure, or no app able to handle the intent, is logged and the link
                    // is silently dropped.
                    return true;
                }

            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lppxt);
        // Must follow setContentView, because the binding looks up the toolbar among the inflated
        // views.
        ButterKnife.bind(this);
        ImageView toolBarOnBack;
        toolBarOnBack = findViewById(R.id.kyrkk8);
        titleView = findViewById(R.id.eefkk_);
        webView = findViewById(R.id.webView);
        toolBar.setVisibility(View.GONE);
        titleView.setText(title);
        initWebView();
    }

    @Override
    public void onDestroy() {
        // createInstance must run before getInstance, which otherwise throws. sync then pushes the
        // cookie removal to storage.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();
        // Clears the clients and the cache (true also deletes disk files) before dropping the
        // reference. super.onDestroy runs last.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back steps through it; once history is empty, the key falls
        // to the branch below.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { //表示按返回键
            webView.goBack();   //后退
            return true;    //已处理
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }
}

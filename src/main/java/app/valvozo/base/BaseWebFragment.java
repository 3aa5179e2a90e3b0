/*
 * Base for fragments that show a web page in a WebView supplied by a subclass. initWebSettings
 * configures caching, display and a JsBridge named "base", then calls initViews. The chrome and
 * view clients send progress, page-finish, title and error events to overridable hooks. Every
 * failure ends in onLoadError with a type: 0 for an error-like title, 1 for an error below Android
 * M, 2 for a main-frame error, 3 for a main-frame HTTP 404 or 500. onCreateView inflates the root
 * and adds top padding equal to the status-bar height when config is translucent.
 */
package app.valvozo.base;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import app.valvozo.HeadConfig;
import app.valvozo.ValvoZoSdk;
import app.valvozo.util.JsBridge;
import app.valvozo.util.Logger;

import app.common.ui.base.fragment.BaseFragment;

import java.lang.reflect.Field;

/**
 * Description:基类Web Fragment，用于加载Web页面，可设置透明状态栏
 */
public abstract class BaseWebFragment extends BaseFragment {

    public View rootView;
    public int statusBarHeight;//状态栏高度
    /**
     * config stays null with the no-argument constructor. applyPadding checks for that, but
     * JsBridge receives it as is.
     */
    public HeadConfig config;//Web配置

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void initViews();

    public abstract WebView getWebView();

    //===============================过程回调======================================
    public void checkErrorTitle(WebView webView, String title) {
        //判断是否是错误标题
        try {
            // A title starting with "http" is never treated as an error. Any other title
            // containing a marker, such as "404 Not Found", gives onLoadError(0). A null title
            // throws NullPointerException, which is caught below.
            if (!title.startsWith("http") && (title.contains("404") ||
                    title.contains("500") || title.contains("Error")
                    || title.contains("找不到网页")
                    || title.contains("网页无法打开")
                    || title.contains("net::ERR_INTERNET_DISCONNECTED"))) {
                onLoadError(0);
                Logger.log("网页错误:" + title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onProgress(int newProgress) {

    }

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards the 0–100 progress value to the onProgress hook.
            onProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            checkErrorTitle(view, title);
        }
    };

    //加载回调
    public void onPageLoaded(WebView view, String url) {

    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logger.openOutside gets the first decision. Otherwise the URL loads in this same
            // WebView, and returning true means the WebView never handles the navigation itself.
            if (Logger.openOutside(view, url)) return true;
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded(view, url);
        }

        //以下对WebView Error进行捕获
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError
                error) {
            super.onReceivedError(view, request, error);
            onReceivedErrorCompat(view, request, error);
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            onHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; none is ever allowed to proceed.
            handler.cancel();
        }
    };

    public void onLoadError(int type) {

    }
    //========================================================================================

    public void onReceivedErrorCompat(WebView view, WebResourceRequest request, WebResourceError
            error) {

        try {
            // getErrorCode and getDescription on WebResourceError need API 23. Below that, the
            // error is reported as type 1 with no details.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                onLoadError(1);
                Logger.log("网页错误:onRecError");

            } else {
                // From M on, only main-frame failures reach onLoadError(2); failed subresources
                // are only logged.
                if (request.isForMainFrame()) onLoadError(2);
                Logger.log("网页错误:" + error.getErrorCode() + "," +
                        error.getDescription().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 网络错误
     */
    public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse
            errorResponse) {

        try {
            // getStatusCode and isForMainFrame need API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int code = errorResponse.getStatusCode();
                // Only a main-frame 404 or 500 raises onLoadError(3). A 403, or a failed image, is
                // only logged.
                if (request.isForMainFrame() && (404 == code || 500 == code)) {
                    onLoadError(3);

                }
                Logger.log("网页错误:code=" + code + "," +
                        errorResponse.getResponseHeaders());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //========================================================================

    /**
     * 配置WebSettings缓存
     * void setJavaScriptEnabled(boolean flag)	设置WebView是否支持使用JavaScript
     * void setSupportZoom(boolean support)	设置WebView是否支持变焦
     * void setCacheMode(int mode)	设置WebView的缓存，默认采用LOAD_DEFAULT的方式
     * void setBuiltInZoomControls(boolean enabled)	设置WebView是否支持多点触控缩放，默认是false
     */
    public void initWebSettings(boolean enableCache) {
        WebView webView = getWebView();

        removeZoomControls(webView);
        // With caching on, the default cache mode is used and DOM storage, database and app cache
        // are enabled. With caching off, LOAD_NO_CACHE is used and those storages are disabled.
        WebSettings webSettings = webView.getSettings();
        // 开启缓存时使用默认模式，否则不使用缓存，-1==LOAD_DEFAULT,2==LOAD_NO_CACHE
        webSettings.setCacheMode(enableCache ? WebSettings.LOAD_DEFAULT : WebSettings
                .LOAD_NO_CACHE);
        // HTML5的LocalStorage/sessionStorage特性开启支持。
        webSettings.setDomStorageEnabled(enableCache);
        webSettings.setDatabaseEnabled(enableCache);
        // 启动应用缓存。
        webSettings.setAppCacheEnabled(enableCache);
        // 设置缓存路径。
        if (enableCache)
            webSettings.setAppCachePath(getCachePath());
        webSettings.setDomStorageEnabled(enableCache);
        //是否支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置自动加载图片。
        webSettings.setLoadsImagesAutomatically(true);
        // 将图片调整到适合webview的大小。
        webSettings.setUseWideViewPort(true);
        //支持自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缩放至屏幕的大小。
        webSettings.setLoadWithOverviewMode(true);
        // 不支持任何缩放。
        webSettings.setSupportZoom(false);
        // 100%字体，即不缩放。
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(true);
        // 设置编码格式。
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置user Agent字符串
        String ua = webSettings.getUserAgentString() + ";AndroidFragment";
        // Pages receive the WebView's default user agent with ";AndroidFragment" appended.
        webSettings.setUserAgentString(ua);
        //设置Android5.0以上Https页面不加载Http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置水平不显示
        webView.setHorizontalScrollBarEnabled(false);
        // 设置水平Fading Edge不显示
        webView.setHorizontalFadingEdgeEnabled(false);
        // 设置垂直不显示
        webView.setVerticalScrollBarEnabled(false);
        // 设置垂直Fading Edge不显示
        webView.setVerticalFadingEdgeEnabled(false);
        // 设置Fading Edge值为0
        webView.setFadingEdgeLength(0);
        // 有效去掉阴影
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        //添加JavaBridge
        webView.addJavascriptInterface(new JsBridge(getActivity(), config), "base");

        // initViews runs last, after the settings and the bridge are in place on the WebView.
        initViews();
    }

    public String getCachePath() {
        // The path is the external cache directory's path with "web" appended. Both getActivity()
        // and that directory must be non-null when caching is on.
        return getActivity().getExternalCacheDir().getAbsolutePath() + "web";
    }

    //====================================================================================================
    //初始化设置
    public void initDimens() {
        //获取屏幕尺寸
        ValvoZoSdk.getScreenWidth();
        ValvoZoSdk.getScreenHeight();
        Logger.getUnitSize(getActivity());
        // Only the status-bar height is kept; it is read from the activity, so the fragment must
        // be attached.
        statusBarHeight = Logger.getStatusBarHeight(getActivity());
    }

    /**
     * 添加padding值限制
     */
    public void applyPadding() {
        // Translucent configs push content down by the status-bar height so it starts below the
        // status bar.
        if (config != null && config.isTranslucent()) {
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
    }
    //========================================Fragment生命周期============================================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        try {
            //加载视图
            rootView = inflater.inflate(getLayoutRes(), container, false);
            //获取尺寸
            initDimens();
            //是否设置状态栏透明,设置后刷新
            applyPadding();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BaseWebFragment() {
    }

    public BaseWebFragment(String url, HeadConfig config) {
        if (config == null) {
            // A missing config is replaced by a HeadConfig built from red, white and white.
            this.config = new HeadConfig(Color.RED, Color.WHITE, Color.WHITE);
        } else {
            this.config = config;
        }
    }


    public void removeZoomControls(View webView) {
        try {
            // Reflection swaps the private mZoomButtonsController for a new controller whose zoom
            // controls have all child views removed. If any reflective step throws, the WebView
            // keeps its own controller.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(webView);
            ((ZoomControls) mZoomButtonsController.getZoomControls()).removeAllViews();
            field.set(webView, mZoomButtonsController);
        } catch (Exception ignored) {
        }
    }

}

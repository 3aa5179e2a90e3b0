/*
 * Gives the shop's web screens one WebView setup: a subclass returns its WebView from getWebView()
 * and calls setupWebView, which applies the settings and adds the "base" bridge before the
 * subclass's own interfaces. The two client fields pass progress and page-finished events on to
 * overridable no-op methods. They keep link clicks inside the WebView unless Logger.openOutside
 * takes them, and they cancel loads on certificate errors. headConfig must be in place before
 * setupWebView, since that call hands it to the bridge.
 */
package com.zx.taokesdk.core.base;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.valvozo.HeadConfig;
import app.valvozo.util.JsBridge;
import app.valvozo.util.Logger;

/**
 * Base of the shop's web page screens: sets the WebView up (settings, the "base" JsBridge and the
 * subclass's own interfaces) and hands page progress and page-finished events to the subclass.
 */
public abstract class TKBaseH5Activity extends TKBaseActivity {

    /**
     * Head colours of the page, from the "head" extra; null for the defaults.
     */
    public HeadConfig headConfig;
    /**
     * Height of the title bar in pixels: one unit.
     */
    public int headHeight;

    /**
     * setupWebView configures whatever view this returns at the moment it is called.
     */
    public abstract WebView getWebView();

    @Override
    public void initView() {
        // Set before super.initView() so anything that runs inside it already finds the height.
        headHeight = unitSize;
        super.initView();
    }

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards to the activity's own method, so subclasses override onProgressChanged(int)
            // instead of supplying a client of their own.
            TKBaseH5Activity.this.onProgressChanged(newProgress);
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When Logger.openOutside returns true the WebView loads nothing; otherwise the url is
            // loaded here. Returning true in both cases makes the explicit loadUrl the only load
            // that happens.
            if (Logger.openOutside(view, url)) return true;
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            TKBaseH5Activity.this.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load with no prompt, so the page does not load.
            handler.cancel();
        }
    };

    /**
     * Page load progress, 0-100.
     */
    public void onProgressChanged(int progress) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Adds the subclass's own JavaScript interfaces; called by setupWebView after "base".
     */
    public void addJsInterface() {
    }

    /**
     * Web settings of getWebView(): JavaScript, DOM storage and the cache (when enableCache),
     * page fitted to the screen, no zoom, no scroll bars; then the JavaScript interfaces.
     */
    public void setupWebView(boolean enableCache) {
        WebView webView = getWebView();
        WebSettings webSettings = webView.getSettings();
        // With enableCache false, pages always come from the network and DOM storage and the
        // database are off; e.g. setupWebView(false) gives LOAD_NO_CACHE with both storages
        // disabled.
        webSettings.setCacheMode(enableCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(enableCache);
        webSettings.setDatabaseEnabled(enableCache);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        // Fixed at 100 so page text does not follow the system font size.
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, http resources on an https page are blocked; older versions keep
            // the WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // headConfig is passed as it stands at this call, so fill it before calling setupWebView.
        webView.addJavascriptInterface(new JsBridge(this, headConfig), "base");
        // Runs after "base" is added, so subclass interfaces are registered on top of it.
        addJsInterface();
    }
}

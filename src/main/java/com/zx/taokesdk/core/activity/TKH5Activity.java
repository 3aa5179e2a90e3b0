/*
 * Shows a web page in an embedded WebView, set up from the launching intent. readIntent fills url,
 * title, fullScreen and headConfig, and initView then uses them to size the status-bar spacer,
 * tint the header and back button, and start loading url. The back key walks the WebView history
 * first. Only when no history is left does it close through finishWithState, which writes a state
 * extra and a result code into the launching intent. A JavaScript bridge registered as "activity"
 * lets the page reload the launch url, and the progress and page-finished callbacks drive the
 * progress bar and the title text.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.base.TKBaseH5Activity;

import app.valvozo.HeadConfig;
import app.valvozo.util.Logger;

/**
 * 用于打开H5网页
 */
public class TKH5Activity extends TKBaseH5Activity {

    public RelativeLayout headBg;
    public LinearLayout titleLayout;
    public View holderView;
    public ImageView backButton;
    public TextView titleView;
    public WebView webView;
    public ProgressBar progressBar;

    public String url = "";
    public String title = "";
    public boolean fullScreen = false;
    public String extraText = "";

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_h5;
    }

    @Override
    public WebView getWebView(){
        return this.webView;
    }

    @Override
    public void readIntent() {
        super.readIntent();
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("url")){
                url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("title")){
                // The caller's title is cut by Logger.shorten to a limit of 42, the same limit
                // later applied to page titles in onPageFinished.
                title = Logger.shorten(intent.getStringExtra("title"),42);
            }
            if (intent.hasExtra("fullScreen")){
                fullScreen = intent.getBooleanExtra("fullScreen", false);
            }
            if (intent.hasExtra("head")){
                // headConfig is an inherited field that initView reads, so the header style only
                // takes effect when readIntent has already run.
                headConfig = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        headBg = findViewById(R.id.tk_h5_head_bg);
        titleLayout = findViewById(R.id.tk_h5_title_layout);
        holderView = findViewById(R.id.tk_h5_holder_view);
        backButton = findViewById(R.id.tk_h5_back);
        backButton.setOnClickListener(view -> finish());
        titleView = findViewById(R.id.tk_h5_title);
        webView = findViewById(R.id.tk_h5_webview);
        progressBar = findViewById(R.id.tk_h5_progress);

        // The spacer takes statusBarHeight only when a head config is present and asks for
        // translucency. With no config, or an opaque header, it collapses to height 0.
        int stateHeight = headConfig != null && headConfig.isTranslucent() ? statusBarHeight : 0;
        holderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, stateHeight));

        // Both sizes come from headHeight. For example, a headHeight of 80 gives a margin of 10
        // and a 56x56 back button, with a right margin of 20 between the button and the title.
        int margin = headHeight/8;
        int backSize = headHeight*7/10;

        if (headConfig != null){
            // A color value of 0 is treated as "not set", so the layout's own colors stay in that
            // case.
            if (headConfig.getBackgroundColor() != 0){
                headBg.setBackgroundColor(headConfig.getBackgroundColor());
            }
            if (headConfig.getTextColor() != 0){
                backButton.setColorFilter(headConfig.getTextColor());
                titleView.setTextColor(headConfig.getTextColor());
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(backSize, backSize);
        layoutParams.setMargins(margin, margin, margin * 2, margin);
        backButton.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // In full-screen mode the whole title bar, including the back button, is hidden, which
        // leaves the system back key as the way out.
        if (fullScreen){
            titleLayout.setVisibility(View.GONE);
        }
        // The clients are attached before loadUrl so that the first load's progress and finish
        // callbacks already reach this class.
        setupWebView(true);
        webView.requestFocus();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode="+requestCode+"/resultCode="+resultCode);
    }

    @Override
    public void onBackPressed() {
        if (webView != null){
            if (webView.canGoBack()){
                webView.goBack();
                return;
            }
        }
        // The state is 0 when the user backs out with no history left.
        finishWithState(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /* -------------------------------- 与js交互的接口 --------------------------- */
    public class JsBridge{
        /**
         * The call arrives off the UI thread, so the reload is posted with runOnUiThread. It
         * reloads the launch url, not the page that is currently shown.
         */
        @JavascriptInterface
        public void refresh(){
            if(webView != null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(url);
                    }
                });
            }
        }
    }

    @Override
    public void addJsInterface(){
        // Page scripts reach the bridge as "activity", for example by calling activity.refresh().
        webView.addJavascriptInterface(new JsBridge(), "activity");
    }

    /* -------------------------------- 网页加载控制 --------------------------- */
    @Override
    public void onProgressChanged(int progress){
        super.onProgressChanged(progress);
        progressBar.setProgress(progress);
        // The bar hides only at exactly 100. Any lower value makes it visible again, for example
        // when a new navigation starts.
        if (progress == 100){
            progressBar.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -- 业务处理 --
     * 回调结果并关闭h5Activity：用于返回给启动Activity一个带状态值得result
     * @param ret 自定义的结果返回状态值
     */
    public final void finishWithState(int ret){
        // 未要求返回结果时使用的默认结果码
        int resultCode = 424;
        // The state extra goes into the launching intent itself, which is then returned as the
        // result data.
        Intent intent = getIntent();
        if (intent != null){
            intent.putExtra("state", ret);
            if (intent.hasExtra("for_result")){
                if (intent.getBooleanExtra("for_result", false)){
                    // The result code is replaced only when for_result is true. The value then
                    // comes from the "resultCode" extra, or -1 if that extra is missing. Otherwise
                    // 424 is kept.
                    resultCode = intent.getIntExtra("resultCode", -1);
                }
            }
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String titleStr = view.getTitle();
        titleStr = Logger.shorten(titleStr, 42);
        // The page title replaces the header text only when it is non-empty and differs from two
        // fixed titles. It must also come from a URL that does not contain the launch url, so the
        // launch page keeps the caller's title.
        boolean showTitle = !TextUtils.isEmpty(titleStr) && !view.getUrl().contains(this.url)
                && !titleStr.equals("月经来了") && !titleStr.toLowerCase().equals("meetyou");
        if (showTitle){
            titleView.setText(titleStr);
        }
    }
}

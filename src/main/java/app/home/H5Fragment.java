/*
 * Shows one web page inside a pull-to-refresh layout; HomeFragment uses it as its first pager
 * page. applyPadding finds the views, applies the base class's web settings and inherited clients,
 * and loads the stored url. A pull gesture reloads that page, and the loadFinished flag lets the
 * first full-progress report after each pull close the refresh spinner.
 */
package app.home;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.valvozo.HeadConfig;
import app.valvozo.base.BaseWebFragment;

public class H5Fragment extends BaseWebFragment implements OnRefreshListener {

    public WebView webView;
    public SmartRefreshLayout refreshLayout;
    public boolean loadFinished = false;
    public String url;

    public H5Fragment() {}

    @Override
    public int getLayoutRes() {
        return R.layout.tk_fragment_h5;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void initDimens() {
        super.initDimens();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void applyPadding() {
        super.applyPadding();
        // Views are looked up here rather than in initViews, which is empty, so every later method
        // relies on applyPadding having run; onRefresh and onProgress still check for null.
        webView = rootView.findViewById(R.id.tk_h5_web_view);
        refreshLayout = rootView.findViewById(R.id.tk_h5_smart_refresh);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);

        initWebSettings(true);
        webView.requestFocus();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(getUrl());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (webView != null) {
            // Clearing the flag lets the next full-progress report end this refresh. The reload
            // happens only while the page shown is still the starting url; after navigating
            // elsewhere, the pull just ends the spinner.
            loadFinished = false;
            if (TextUtils.equals(webView.getUrl(), getUrl())) {
                webView.reload();
            }
        }

        if (this.refreshLayout != null) {
            // Ends the refresh after 2000 ms even when no progress report reaches 100.
            this.refreshLayout.finishRefresh(2000);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Only the first report at or above 100 since the last reset acts, so 100 reported twice
        // in one load closes the spinner once. The flag starts false, so the first load also
        // triggers this.
        if (!loadFinished && progress >= 100) {
            loadFinished = true;
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }

    public final String getUrl() {
        return url;
    }


    /**
     * Keeps its own copy of url for getUrl; with the no-argument constructor url stays null.
     */
    public H5Fragment(String url, HeadConfig headConfig) {
        super(url, headConfig);
        this.url = url;
    }
}

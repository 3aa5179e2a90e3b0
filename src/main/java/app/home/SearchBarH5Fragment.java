/*
 * Shows a web page under a search bar inside a pull-to-refresh layout; tapping the bar opens
 * TKSearchActivity. applyPadding finds the three views, colors the bar, configures the web view
 * and loads the url. onRefresh reloads the page and onProgress closes the spinner once per load,
 * guarded by loadFinished.
 */
package app.home;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.util.widget.HomeSearchBarView;

import app.valvozo.HeadConfig;
import app.valvozo.base.BaseWebFragment;

public class SearchBarH5Fragment extends BaseWebFragment implements OnRefreshListener {

    public String url;
    public WebView webView;
    public HomeSearchBarView searchBar;
    public SmartRefreshLayout refreshLayout;
    public boolean loadFinished = false;

    public SearchBarH5Fragment() {}

    @Override
    public int getLayoutRes() {
        return R.layout.tk_fragment_searchbar_h5;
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
        searchBar = rootView.findViewById(R.id.tk_fg_sh_search_layout);
        webView = rootView.findViewById(R.id.tk_h5_web_view);
        refreshLayout = rootView.findViewById(R.id.tk_h5_smart_refresh);

        int color = Color.RED;
        // The bar uses the inherited config's background color, falling back to red when config is
        // null or its color is 0; for example, a config whose background is 0 still gives red.
        if (null != config && 0 != config.getBackgroundColor()) {
            color = config.getBackgroundColor();
        }
        searchBar.setBackgroundColor(color);
        searchBar.setOnClickListener(v -> getActivity().startActivity(new Intent(getContext(), TKSearchActivity.class)));

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableRefresh(true);

        initWebSettings(true);
        webView.requestFocus();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // initWebSettings runs before the clients are set and the page loads, so the settings
        // apply from the first request.
        webView.loadUrl(getUrl());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (webView != null) {
            loadFinished = false;
            // Reloads only while the web view still shows the starting url; clearing loadFinished
            // lets the next full-progress report end the refresh.
            if (TextUtils.equals(webView.getUrl(), getUrl())) {
                webView.reload();
            }
        }

        if (this.refreshLayout != null) {
            // Ends the refresh after 2000 ms at the latest, even when no load completes.
            this.refreshLayout.finishRefresh(2000);
        }
    }

    @Override
    public void onProgress(int progress) {
        // Acts once per reset: reports of 100 and then 100 again close the spinner a single time.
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

    public SearchBarH5Fragment(String url, HeadConfig headConfig) {
        super(url, headConfig);
        // url stays null when the no-argument constructor is used.
        this.url = url;
    }
}

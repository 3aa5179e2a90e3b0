/*
 * Shows a Tencent SplashAD in one of two modes, chosen by intent extras. In the normal mode the ad
 * is fetched and shown straight into the container. In load-only mode the ad is only fetched, and
 * a panel with close, display and refresh buttons lets the user show it, fetch again or leave. The
 * SDK's dismiss and no-ad callbacks end the page through finishIfResumed or directly, telling
 * CoopenHelper only when needDemoList is set. The resumed flag carries a dismiss that arrives
 * while the page is paused over to the next onResume.
 */
package com.by.zhangying.adhelper.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.application.RequestApplication;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import ad.agreement.AdAgreementManager;
import ad.agreement.AdErrorReporter;
import app.ads.infoflow.CoopenHelper;
import app.ads.helper.core.common.AdDownloadConfirm;
import ad.core.util.AdUtils;

public class SplashTencentActivity extends AppCompatActivity implements SplashADListener, View.OnClickListener {
    private static final String TAG = "SplashTencentActivity";

    public SplashAD splashAD;
    public ViewGroup splashContainer;
    public TextView skipView;

    /**
     * Tracks foreground state; it is also set by finishIfResumed while the page is paused, to mark
     * that a finish is pending.
     */
    public boolean resumed = false;
    /**
     * Read from the need_start_demo_list extra, defaulting to true; it gates the CoopenHelper call
     * on the dismiss and no-ad paths, but not on the close button.
     */
    public boolean needDemoList = true;

    /**
     * Read from the load_ad_only extra; it must be read before fetchAndShowAd runs, since that
     * method branches on it.
     */
    public boolean loadAdOnly = false;
    public LinearLayout loadAdOnlyPanel;
    public Button closeButton;
    public Button refreshButton;
    public Button displayButton;
    public TextView statusText;
    /**
     * Set once the user asks to show a load-only ad; after that, a no-ad callback ends the page
     * instead of only updating the status text.
     */
    public boolean adDisplayed = false;

    public final void fetchAndShowAd(Activity activity, ViewGroup containerView, String posID,
                                SplashADListener listener, int fetchDelay) {
        // Every call builds a new SplashAD with this page as its listener; onCreate passes a fetch
        // delay of 0.
        splashAD = new SplashAD(activity, posID, listener, fetchDelay);
        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(containerView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.StatusBarHelper.hideSystemUi(this);
        if (RequestApplication.getSplashBackground() > 0)
            getWindow().getDecorView().setBackgroundResource(RequestApplication.getSplashBackground());
        overridePendingTransition(0, R.anim.request_fade_out_window);
        setContentView(R.layout.activity_splash_tencent);
        splashContainer = findViewById(R.id.splash_container);
        // The custom skip text view is only looked up when asked for, so it stays null otherwise
        // and onADTick checks it.
        if (getIntent().getBooleanExtra("custom_skip_btn", false)) {
            skipView = findViewById(R.id.skip_view);
            skipView.setVisibility(View.VISIBLE);
        }
        boolean needLogo = getIntent().getBooleanExtra("need_logo", true);
        needDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);
        loadAdOnly = getIntent().getBooleanExtra("load_ad_only", false);
        loadAdOnlyPanel = findViewById(R.id.splash_load_ad_only);
        closeButton = findViewById(R.id.splash_load_ad_close);
        closeButton.setOnClickListener(this);
        displayButton = findViewById(R.id.splash_load_ad_display);
        displayButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.splash_load_ad_refresh);
        refreshButton.setOnClickListener(this);
        statusText = findViewById(R.id.splash_load_ad_status);
        // In load-only mode the panel is shown with an empty status, and display stays disabled
        // until onADLoaded enables it.
        if (loadAdOnly) {
            loadAdOnlyPanel.setVisibility(View.VISIBLE);
            statusText.setText("");
            displayButton.setEnabled(false);
        }
        if (!needLogo) {
            findViewById(R.id.app_logo).setVisibility(View.GONE);
        }
        // Runs last, after every view and flag is set, because the SDK callbacks use them.
        fetchAndShowAd(this, splashContainer, AdAgreementManager.tencentCoopenId, this, 0);
    }

    @Override
    public void onClick(View v) {
        // Closing from the panel always reports completed to CoopenHelper, whatever needDemoList
        // holds.
        if (v.getId() == R.id.splash_load_ad_close) {
            finish();
            overridePendingTransition(0, R.anim.request_fade_out_window);
            CoopenHelper.getInstance().awaitCallbackClose(true);
        } else if (v.getId() == R.id.splash_load_ad_refresh) {
            // A refresh clears adDisplayed so a failed fetch only updates the status text, and
            // disables display until the new ad loads.
            adDisplayed = false;
            splashAD.fetchAdOnly();
            displayButton.setEnabled(false);
        } else if (v.getId() == R.id.splash_load_ad_display){
            // Hiding the panel also means the back key is blocked again in onKeyDown.
            loadAdOnlyPanel.setVisibility(View.GONE);
            adDisplayed = true;
            splashAD.showAd(splashContainer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause clears this flag, so it can only be true here if finishIfResumed raised it while
        // the page was paused; the call then finishes the page.
        if (this.resumed) {
            finishIfResumed();
        }
        this.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 开屏页屏蔽返回键和Home键，仅在只加载广告的面板显示时放行返回键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (keyCode == KeyEvent.KEYCODE_BACK && loadAdOnlyPanel.getVisibility() == View.VISIBLE) {
                return super.onKeyDown(keyCode, keyEvent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onADPresent() {
        AdUtils.logInfo(TAG, "SplashADPresent");
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(this, "tx_open_click");
        AdUtils.logInfo(TAG, "onADClicked");
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        AdUtils.logInfo(TAG, "SplashADTick " + millisUntilFinished + "ms");
        // The remaining time is rounded to whole seconds; for example 4600 ms becomes 4.6 and
        // shows as 5.
        if (skipView != null) {
            skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
        MobclickAgent.onEvent(this, "tx_open_show");
        AdUtils.logInfo(TAG, "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        AdUtils.logInfo(TAG, "SplashADDismissed");
        finishIfResumed();
    }

    @Override
    public void onNoAD(AdError error) {
        MobclickAgent.onEvent(this, "tx_open_show_error");
        AdErrorReporter.reportTxError(1, error);
        String msg = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg());
        AdUtils.logError(TAG, msg, true);
        // In the normal mode, or once a load-only ad has been shown, a failure ends the page;
        // before a load-only ad is displayed it only shows the message, so the user can refresh or
        // close.
        if (!loadAdOnly || adDisplayed) {
            finish();
            overridePendingTransition(0, R.anim.request_fade_out_window);
            if (needDemoList) {
                CoopenHelper.getInstance().awaitCallbackClose();
            }
        } else {
            statusText.setText(msg);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        AdUtils.logInfo(TAG, "SplashADFetch expireTimestamp:" + expireTimestamp);
        // The download confirm listener is attached only when AdAgreementManager.tencentSeconds
        // equals 1.
        if (splashAD != null && AdAgreementManager.tencentSeconds == 1) {
            splashAD.setDownloadConfirmListener(AdDownloadConfirm.downloadConfirmListener);
        }
        if (loadAdOnly) {
            displayButton.setEnabled(true);
            // The expiry is measured against elapsedRealtime in milliseconds; for example, 125000
            // ms ahead gives 125 s, shown as 2 minutes 5 seconds.
            long diff = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
            long minutes = diff / 60;
            long seconds = diff - minutes * 60;
            statusText.setText("加载成功,广告将在:" + minutes + "分" + seconds + "秒后过期，请在此之前展示(showAd)");
        }
    }

    /**
     * 判断回调时处于onResume还是onPause状态
     */
    public final void finishIfResumed() {
        // The page only finishes while in the foreground; CoopenHelper is told only when
        // needDemoList is set. When paused, the flag is raised instead, so onResume calls this
        // again and finishes.
        if (this.resumed) {
            finish();
            overridePendingTransition(0, R.anim.request_fade_out_window);
            if (needDemoList) {
                CoopenHelper.getInstance().awaitCallbackClose(true);
            }
        } else {
            this.resumed = true;
        }
    }
}

/*
 * Launches a full-screen page with no layout file and hands a bare FrameLayout to
 * ADHelper.showNewCoopenAD. The page closes with a fade when the helper calls onCoopenClose.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.application.RequestApplication;

import ad.core.util.AdUtils;

public class SplashRequestActivity extends AppCompatActivity {

    public FrameLayout adContainer;

    /**
     * Starts the page from whatever context the caller passes in.
     */
    public static void launch(Context context) {
        AdUtils.logDebug("Request", "start: ");
        Intent intent = new Intent(context, SplashRequestActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.logDebug("Request", "onCreate: ");
        AdUtils.StatusBarHelper.hideSystemUi(this);
        if (RequestApplication.getSplashBackground() > 0) {
            getWindow().getDecorView().setBackgroundResource(RequestApplication.getSplashBackground());
        }
        overridePendingTransition(0, R.anim.request_fade_out_window);
        // The container is built in code and becomes the whole content view, so the ad fills the
        // screen.
        adContainer = new FrameLayout(this);
        setContentView(adContainer);
        AdUtils.logDebug("Request", "onCreate: showAD");
        ADHelper.getInstance().showNewCoopenAD(this, adContainer, new ADHelper.OnCoopenListener() {
            @Override
            public void onCoopenClose() {
                AdUtils.logDebug("Request", "onCreate: showAD finish");
                // The page closes only when ADHelper reports the splash as closed, fading in on
                // the way out.
                SplashRequestActivity.this.finish();
                SplashRequestActivity.this.overridePendingTransition(R.anim.request_fade_in_window, R.anim.request_fade_out_window);
            }
        });
    }
}

/*
 * Start screen that may first show a policy dialog, then starts a session with HttpClient and
 * passes itself as the StatusListener. The status reply turns two ad-network flags in AppConfig on
 * or off. The success callback and the failure callback both end in showSplashAd. That method
 * shows a splash ad, then opens SelectActivity and closes this screen.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.https.entity.ZYOFF;

import ad.network.client.HttpClient;
import app.net.status.StatusListener;
import ui.dialogs.PolicyDialog;
import app.util.AppConfig;
import app.util.PrefsHelper;

import shoujiyaokq.com.R;

public class LauncherActivity extends AppCompatActivity implements StatusListener {

    /**
     * Set false on the first onStart, so coming back to this instance does not repeat the dialog
     * or the session start.
     */
    public boolean firstStart = true;

    /**
     * Reads jrttEnabled and tencentEnabled from AppConfig, so onStatus must set them before
     * calling this; finish() after opening SelectActivity keeps back from returning here.
     */
    public final void showSplashAd() {
        ADHelper.init(LauncherActivity.this,
                AppConfig.jrttEnabled, AppConfig.tencentEnabled,
                AppConfig.showType, AppConfig.buildInfoString());
        ADHelper.createPageFactory(this).showCoopenAD(this, () -> {
            startActivity(new Intent(LauncherActivity.this, SelectActivity.class));
            finish();
        });
    }

    @Override
    public void onStatusFailure(int code, String message) {
        Log.e("kd", "onZYOffFail = " + message);
        // On failure the flags keep whatever values AppConfig already holds, and the splash is
        // still shown.
        showSplashAd();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfyfj);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            // 检查是否第一次启用
            if (PrefsHelper.getInstance().getBoolean(AppConfig.firstStartKey, true)) {
                // On first start the session starts only inside the dialog callback, after the
                // flag is stored as false.
                PolicyDialog dlg = new PolicyDialog(this, () -> {
                    PrefsHelper.getInstance().putBoolean(AppConfig.firstStartKey, false);
                    HttpClient.getInstance().startSession(this, "YOUR_APP_ID");
                });
                dlg.show();
            } else {
                HttpClient.getInstance().startSession(this, "YOUR_APP_ID");
            }
        }
    }

    @Override
    public void onStatus(ZYOFF off) {
        // Only a value of exactly 1 enables a network; 0, 2 or any other value disables it.
        if (off.getData().getTx() == 1) {
            AppConfig.tencentEnabled = true;
        } else {
            AppConfig.tencentEnabled = false;
        }

        if (off.getData().getCsj() == 1) {
            AppConfig.jrttEnabled = true;
        } else {
            AppConfig.jrttEnabled = false;
        }
        Log.e("kd", "c-t=" + off.getData().getTx() + "-" + off.getData().getCsj());
        showSplashAd();
    }
}

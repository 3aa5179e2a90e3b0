/*
 * Full-screen activity that asks AdUtils to hide the system UI and then hosts, in its container
 * view, one fragment obtained from DramaFeedManager.
 */
package com.by.zhangying.adhelper.ttvideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.by.zhangying.adhelper.R;

import ad.core.util.AdUtils;
import app.ad.feed.DramaFeedManager;

/**
 * Shows the short-video feed of DramaFeedManager full screen.
 */
public class DrawVideoFullScreenActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.StatusBarHelper.hideSystemUi(this);
        setContentView(R.layout.activity_draw_video_full_screen);
        // Only on a first start: after recreation the fragment manager restores the fragment
        // already in the container, so it is not replaced again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.draw_video_container, DramaFeedManager.getInstance(getApplicationContext()).getFragment())
                    .commit();
        }
    }
}

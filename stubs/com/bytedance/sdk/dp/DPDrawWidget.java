// Part of the stand-in for the Pangle content SDK: the short-video widget. Its Fragment shows a placeholder
// video page; the first time it resumes it reports a successful feed request, page 0 playing and the feed's
// ad shown, and each pause reports the video paused.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DPDrawWidget implements IDPWidget {

    private final DrawFragment fragment = new DrawFragment();

    DPDrawWidget(DPWidgetDrawParams params) {
        fragment.params = params;
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }

    public static class DrawFragment extends Fragment {
        DPWidgetDrawParams params;
        private boolean started;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("VIDEO");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x20, 0x20, 0x28));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || params == null) {
                return;
            }
            started = true;
            // Posted, so the callbacks come after onResume returns. Unlike the real SDK, which
            // loads its feed from its servers, this stub reports one fixed video (group_id 1) and
            // one ad (ad_id 1), only on the first resume, and never reports a failure or a
            // completion.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> video = new HashMap<>();
                    video.put("group_id", 1L);
                    if (params.listener != null) {
                        List<Map<String, Object>> list = new ArrayList<>();
                        list.add(video);
                        params.listener.onDPRequestStart(null);
                        params.listener.onDPRequestSuccess(list);
                        params.listener.onDPPageChange(0);
                        params.listener.onDPPageChange(0, video);
                        params.listener.onDPVideoPlay(video);
                    }
                    if (params.adListener != null) {
                        Map<String, Object> ad = new HashMap<>();
                        ad.put("ad_id", 1L);
                        params.adListener.onDPAdRequest(ad);
                        params.adListener.onDPAdRequestSuccess(ad);
                        params.adListener.onDPAdShow(ad);
                    }
                }
            });
        }

        @Override
        public void onPause() {
            super.onPause();
            if (started && params != null && params.listener != null) {
                Map<String, Object> video = new HashMap<>();
                video.put("group_id", 1L);
                params.listener.onDPVideoPause(video);
            }
        }
    }
}

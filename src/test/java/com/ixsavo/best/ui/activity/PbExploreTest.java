package com.ixsavo.best.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.BrandCallback;
import com.ixsavo.best.bean.RemotePinpai;
import irstub.RecordingConsumerIrService;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class PbExploreTest {

    @Test
    public void brands() {
        TestEnv.start();
        final String[] out = new String[1];
        RemoteDataRepository.getInstance().loadBrands(1, new BrandCallback() {
            public void onBrandsLoaded(List<RemotePinpai> b) { out[0] = "ok " + b.size(); }
            public void onFailure(int c, String m) { out[0] = "fail " + c + " " + m; }
        });
        TestEnv.waitFor(() -> out[0] != null);
        System.out.println("BRANDS " + out[0]);
    }

    @Test
    public void tjykq() {
        TestEnv.start();
        TjYKQActivity a = Robolectric.buildActivity(TjYKQActivity.class, new Intent().putExtra("type", 0)).setup().get();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TJ toast " + ShadowToast.getTextOfLatestToast() + " grid vis " + a.typeRecyclerView.getVisibility() + " list " + a.brandList.getCount());
    }

    @Test
    public void kongtiao() {
        RecordingConsumerIrService ir = TestEnv.start();
        KongtiaoActivity a = Robolectric.buildActivity(KongtiaoActivity.class, new Intent().putExtra("bn", "x").putExtra("title", "T")).setup().get();
        a.findViewById(shoujiyaokq.com.R.id.mnwnsh).performClick();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(100);} catch (Exception e) {} }
        System.out.println("KT ir " + ir.getTransmits() + " temp " + a.temperature);
    }
}

/*
 * Drives the air-conditioner remote screen. Each key updates the shown temperature, mode or wind
 * rank and sends a state request. That request's key is six dash-separated fields followed by the
 * kfid. The signed request fails, so nothing is transmitted. Power-off locks mode and temperature
 * but leaves wind rank working. Further tests check the 16–30 ℃ bounds and the row saved from the
 * back icon.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsavo.best.bean.Remote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import irstub.RecordingConsumerIrService;
import shoujiyaokq.com.R;
import testsupport.TestEnv;

import static com.ixsavo.best.ui.activity.RemoteScreens.latestDialogText;
import static com.ixsavo.best.ui.activity.RemoteScreens.ok;
import static com.ixsavo.best.ui.activity.RemoteScreens.open;
import static com.ixsavo.best.ui.activity.RemoteScreens.tap;

@RunWith(RobolectricTestRunner.class)
public class KongtiaoActivityTest {

    private RemoteScreens.Requests requests;
    private RecordingConsumerIrService ir;
    private KongtiaoActivity screen;

    @Before
    public void setUp() {
        requests = RemoteScreens.fresh();
        ir = TestEnv.start();
        // open() derives the extras from these arguments, giving brandId "1001" and bn
        // "1001100101".
        screen = open(KongtiaoActivity.class, "格力空调", "100101");
    }

    @Test
    public void eachKeyAsksForItsStateWhichTheSignedRequestRefusesSoNothingIsTransmitted() {
        assertEquals("格力空调", screen.toolBarTitle.getText().toString());
        tap(screen, R.id.mnwnsh);
        // One raise from the starting 24 ℃ shows 25 ℃, and the progress bar mirrors the number.
        assertEquals("温度：25℃", screen.tvSheshidu.getText().toString());
        assertEquals(25, screen.progressBar.getProgress());
        tap(screen, R.id.jwjuf1);
        assertEquals("制热模式", screen.tvModel.getText().toString());
        tap(screen, R.id.ikdhta);
        assertEquals("风力：3级", screen.tvWindrank.getText().toString());
        tap(screen, R.id.wrlzfa);
        tap(screen, R.id.isbjf3);
        ok(null);
        requests.settle();
        // Each tap changes one field of the key. Heat mode turns the second field from 3 to 4. The
        // ikdhta and wrlzfa taps move the fourth and fifth fields from 2 to 3. Power turns the
        // first field from 0 to 1. The third field follows the temperature: 9 at 25 ℃, 0 at 16 ℃.
        assertEquals(Arrays.asList("0-3-9-2-2-0 100101", "0-4-9-2-2-0 100101", "0-4-9-3-2-0 100101",
                "0-4-9-3-3-0 100101", "1-4-9-3-3-0 100101"), requests.sent);
        // The state request fails with code -1, unlike the fan screen's IR request, which fails
        // with 1.
        assertEquals("-1 name is empty", requests.failures.get(0));
        assertTrue(ir.getTransmits().isEmpty());

        // powered off: mode and temperature are refused, wind rank still goes
        tap(screen, R.id.jwjuf1);
        assertEquals(screen.getString(R.string.pjzgo), latestDialogText());
        // Wind rank still cycles, to automatic, and sends the sixth request. The refused mode tap
        // sent nothing.
        tap(screen, R.id.ikdhta);
        assertEquals("风力：自动", screen.tvWindrank.getText().toString());
        assertEquals(6, requests.sent.size());
    }

    @Test
    public void temperatureStaysWithin16And30() {
        for (int i = 0; i < 6; i++) {
            // Six raises from the starting 24 ℃ reach 30 ℃. A seventh is refused with a toast and
            // sends no request.
            tap(screen, R.id.mnwnsh);
        }
        assertEquals("温度：30℃", screen.tvSheshidu.getText().toString());
        tap(screen, R.id.mnwnsh);
        assertEquals("已经是最高温度了", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 14; i++) {
            // Fourteen lowers take 30 ℃ down to 16 ℃.
            tap(screen, R.id.wbuqt1);
        }
        assertEquals("温度：16℃", screen.tvSheshidu.getText().toString());
        assertEquals(16, screen.progressBar.getProgress());
        tap(screen, R.id.wbuqt1);
        assertEquals("已经是最低温度了", ShadowToast.getTextOfLatestToast());
        // 6 + 14 = 20 requests; the two refused taps at the bounds add none. The last request has
        // third field 0, for 16 ℃.
        assertEquals(20, requests.sent.size());
        assertEquals("0-3-0-2-2-0 100101", requests.sent.get(19));
    }

    @Test
    public void backOffersToSaveTheRemote() {
        Remote saved = RemoteScreens.save(screen);
        assertEquals(0, saved.getType());
        assertEquals("格力空调", saved.getTitle());
        // The saved row keeps the brandId extra and the full bn, which is brand plus kfid.
        assertEquals("1001", saved.getBrandId());
        assertEquals("1001100101", saved.getBn());
    }
}

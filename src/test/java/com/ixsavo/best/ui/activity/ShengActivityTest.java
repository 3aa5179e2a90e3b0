/*
 * Drives the ShengActivity remote screen through the RemoteScreens helpers. Each tap is recorded
 * as a "code kfid" request, and its seek bar is checked along the way. setUp clears the request
 * record and starts TestEnv before the screen is opened. As a result, the list sent and the
 * recording IR service hold only what these tests cause.
 */
package com.ixsavo.best.ui.activity;

import static com.ixsavo.best.ui.activity.RemoteScreens.latestDialogText;
import static com.ixsavo.best.ui.activity.RemoteScreens.ok;
import static com.ixsavo.best.ui.activity.RemoteScreens.open;
import static com.ixsavo.best.ui.activity.RemoteScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsavo.best.bean.Remote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import irstub.RecordingConsumerIrService;
import shoujiyaokq.com.R;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ShengActivityTest {

    private RemoteScreens.Requests requests;
    private RecordingConsumerIrService ir;
    private ShengActivity screen;

    @Before
    public void setUp() {
        requests = RemoteScreens.fresh();
        ir = TestEnv.start();
        screen = open(ShengActivity.class, "漫步者音响", "104601");
    }

    @Test
    public void keysAskForTheirKeyWhichTheSignedRequestRefusesAndPowerOffLocksThem() {
        // Each tap on R.id.mnwnsh raises the seek bar by one and each tap on R.id.wbuqt1 lowers
        // it. Starting from 50, two raises give 52 and one lower gives 51.
        tap(screen, R.id.mnwnsh);
        tap(screen, R.id.mnwnsh);
        assertEquals(52, screen.seekBar.getProgress());
        tap(screen, R.id.wbuqt1);
        assertEquals(51, screen.seekBar.getProgress());
        tap(screen, R.id.mydbey);
        tap(screen, R.id.jwjuf1);
        tap(screen, R.id.lwvaf5);
        tap(screen, R.id.ojvzf0);
        tap(screen, R.id.isbjf3);
        ok(null);
        requests.settle();
        // The order follows the taps: 9 twice for the raising key, 10 for the lowering key, then
        // 3, 2, 7, 6 and power's 1.
        assertEquals(Arrays.asList("9 104601", "9 104601", "10 104601", "3 104601", "2 104601", "7 104601",
                "6 104601", "1 104601"), requests.sent);
        assertEquals("1 name is empty", requests.failures.get(0));
        assertTrue(ir.getTransmits().isEmpty());

        // After power off, the raising key only shows the dialog, and the seek bar stays at 51
        // instead of moving to 52.
        tap(screen, R.id.mnwnsh);
        assertEquals(screen.getString(R.string.pjzgo), latestDialogText());
        assertEquals(51, screen.seekBar.getProgress());
    }

    @Test
    public void backOffersToSaveTheRemote() {
        // Saved as type 3 with the screen's title.
        Remote saved = RemoteScreens.save(screen);
        assertEquals(3, saved.getType());
        assertEquals("漫步者音响", saved.getTitle());
    }
}

/*
 * Drives the TouyingActivity remote screen through the RemoteScreens helpers. Each key shows its
 * label as a toast and records a "code kfid" request, which the signed service refuses. The test
 * settles the key requests before tapping power. It then checks the full order of codes, that no
 * IR pattern was sent, and that power off blocks further keys.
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import irstub.RecordingConsumerIrService;
import shoujiyaokq.com.R;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TouyingActivityTest {

    private RemoteScreens.Requests requests;
    private RecordingConsumerIrService ir;
    private TouyingActivity screen;

    @Before
    public void setUp() {
        requests = RemoteScreens.fresh();
        ir = TestEnv.start();
        screen = open(TouyingActivity.class, "极米投影仪", "103901");
    }

    @Test
    public void keysAskForTheirKeyWhichTheSignedRequestRefusesAndPowerOffLocksThem() {
        tap(screen, R.id.mnwnsh);
        // The label toast for R.id.mnwnsh includes spaces around the text.
        assertEquals(" 屏幕+ ", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.wbuqt1);
        tap(screen, R.id.yprvt9);
        tap(screen, R.id.lwlmt_);
        tap(screen, R.id.jwjuf1);
        tap(screen, R.id.ikehes);
        // Settling here lets the key requests fail before power is tapped.
        requests.settle();
        // power sends "1" and offers to send the last pattern again, which never arrived
        tap(screen, R.id.isbjf3);
        ok(null);
        requests.settle();
        // The codes follow the tap order: 11, 12, 9, 10, 2, 3, then power's 1.
        assertEquals(Arrays.asList("11 103901", "12 103901", "9 103901", "10 103901", "2 103901", "3 103901",
                "1 103901"), requests.sent);
        assertEquals("1 name is empty", requests.failures.get(0));
        assertTrue(ir.getTransmits().isEmpty());

        // After power off, R.id.yprvt9 only shows the dialog, and the count stays at seven.
        tap(screen, R.id.yprvt9);
        assertEquals(screen.getString(R.string.pjzgo), latestDialogText());
        assertEquals(7, requests.sent.size());
    }

    @Test
    public void backOffersToSaveTheRemote() {
        Remote saved = RemoteScreens.save(screen);
        assertEquals(4, saved.getType());
        assertEquals("极米投影仪", saved.getTitle());
    }
}

/*
 * Drives the ReshuiqiActivity remote screen under Robolectric through the RemoteScreens helpers.
 * setUp clears the request record, starts TestEnv and opens the screen with a title and kfid. Each
 * request is then read back from requests.sent as a "code kfid" string after settle(). The
 * recording IR service shows whether any pattern was sent.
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
public class ReshuiqiActivityTest {

    private RemoteScreens.Requests requests;
    private RecordingConsumerIrService ir;
    private ReshuiqiActivity screen;

    @Before
    public void setUp() {
        requests = RemoteScreens.fresh();
        ir = TestEnv.start();
        screen = open(ReshuiqiActivity.class, "美的热水器", "105601");
    }

    @Test
    public void keysAskForTheirKeyWhichTheSignedRequestRefusesAndPowerOffLocksThem() {
        // Tapped in this order, these keys are expected to send codes 2, 3, 4, 5, 6 and 8, and
        // power then adds 1.
        int[] keys = {R.id.jwjuf1, R.id.lxbdf9, R.id.kxgeet, R.id.mnwnsh, R.id.wbuqt1, R.id.orolf7};
        for (int key : keys) {
            tap(screen, key);
        }
        tap(screen, R.id.isbjf3);
        // Confirms the dialog that the power key opens, before the pending requests are settled.
        ok(null);
        requests.settle();
        assertEquals(Arrays.asList("2 105601", "3 105601", "4 105601", "5 105601", "6 105601", "8 105601", "1 105601"),
                requests.sent);
        // The first recorded failure reads "1 name is empty". Because the requests are refused, no
        // pattern ever reaches the IR service.
        assertEquals("1 name is empty", requests.failures.get(0));
        assertTrue(ir.getTransmits().isEmpty());

        // After power off, a key only opens the R.string.pjzgo dialog and sends nothing, so the
        // count stays at seven.
        tap(screen, R.id.kxgeet);
        assertEquals(screen.getString(R.string.pjzgo), latestDialogText());
        assertEquals(7, requests.sent.size());
    }

    @Test
    public void backOffersToSaveTheRemote() {
        // RemoteScreens.save goes through the back path. Type 2 and brand id "1001" are what this
        // screen stores.
        Remote saved = RemoteScreens.save(screen);
        assertEquals(2, saved.getType());
        assertEquals("美的热水器", saved.getTitle());
        assertEquals("1001", saved.getBrandId());
    }
}

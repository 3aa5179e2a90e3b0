/*
 * Drives the fan remote screen with the request-logging repository in place. Each key tap sends
 * one IR request made of the key's number and the screen's kfid. The signed request fails, so the
 * recording IR service never sees a transmit. After power-off, a key shows a locked-message dialog
 * instead of sending. The last test checks that saving from the back icon stores a type-5 row.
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
public class FengshanActivityTest {

    private RemoteScreens.Requests requests;
    private RecordingConsumerIrService ir;
    private FengshanActivity screen;

    @Before
    public void setUp() {
        // fresh() runs before open() so that the screen is built against the logging repository
        // and newly reset singletons.
        requests = RemoteScreens.fresh();
        ir = TestEnv.start();
        screen = open(FengshanActivity.class, "美的电风扇", "102701");
    }

    @Test
    public void keysAskForTheirKeyWhichTheSignedRequestRefusesAndPowerOffLocksThem() {
        int[] keys = {R.id.lxbdf9, R.id.wrlzfa, R.id.zcqqfb, R.id.ykcwcs, R.id.lavjcu};
        for (int key : keys) {
            tap(screen, key);
        }
        tap(screen, R.id.isbjf3);
        ok(null);
        requests.settle();
        // Six requests in tap order. The five keys give 2, 4, 5, 3 and 3, so two keys share key
        // number 3. The power key, confirmed through ok(null), adds the sixth, key 1.
        assertEquals(Arrays.asList("2 102701", "4 102701", "5 102701", "3 102701", "3 102701", "1 102701"),
                requests.sent);
        // settle() has already waited for all six requests to end, and the first failure recorded
        // carries code 1 and "name is empty".
        assertEquals("1 name is empty", requests.failures.get(0));
        assertTrue(ir.getTransmits().isEmpty());

        // Once powered off, a speed tap shows the pjzgo message. The count stays at 6, proving no
        // request left.
        tap(screen, R.id.wrlzfa);
        assertEquals(screen.getString(R.string.pjzgo), latestDialogText());
        assertEquals(6, requests.sent.size());
    }

    @Test
    public void windTypeStillSendsAfterThreeSpeedPresses() {
        // Three speed presses in a row, then wind type. The fourth request must still carry key 5.
        for (int press = 0; press < 3; press++) {
            tap(screen, R.id.wrlzfa);
        }
        tap(screen, R.id.zcqqfb);
        requests.settle();
        assertEquals(Arrays.asList("4 102701", "4 102701", "4 102701", "5 102701"), requests.sent);
    }

    @Test
    public void backOffersToSaveTheRemote() {
        // save() goes through the back icon and the confirm dialog. The fan screen stores type 5
        // under the title it was opened with.
        Remote saved = RemoteScreens.save(screen);
        assertEquals(5, saved.getType());
        assertEquals("美的电风扇", saved.getTitle());
    }
}

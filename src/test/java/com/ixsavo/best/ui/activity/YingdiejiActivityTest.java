/*
 * Drives the YingdiejiActivity remote screen, including its number pad, through the RemoteScreens
 * helpers. Each key records a "code kfid" request, which the signed service refuses. The refusal
 * shows a network toast, and no IR pattern is sent. A second part checks that power off locks the
 * other keys until power is pressed again.
 */
package com.ixsavo.best.ui.activity;

import static com.ixsavo.best.ui.activity.RemoteScreens.latestDialogText;
import static com.ixsavo.best.ui.activity.RemoteScreens.ok;
import static com.ixsavo.best.ui.activity.RemoteScreens.open;
import static com.ixsavo.best.ui.activity.RemoteScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
public class YingdiejiActivityTest {

    private RemoteScreens.Requests requests;
    private RecordingConsumerIrService ir;
    private YingdiejiActivity screen;

    @Before
    public void setUp() {
        requests = RemoteScreens.fresh();
        ir = TestEnv.start();
        screen = open(YingdiejiActivity.class, "小米电视", "101701");
    }

    @Test
    public void keysAndNumberPadAskForTheirKeyAndTheRefusedRequestShowsTheNetworkToast() {
        tap(screen, R.id.mnwnsh);
        requests.settle();
        // The key's label toast shows first. Once the refused request settles, the network toast
        // replaces it as the latest.
        assertTrue(ShadowToast.showedToast("频道+"));
        assertEquals("1 name is empty", requests.failures.get(0));
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.yprvt9);
        tap(screen, R.id.mydbey);
        tap(screen, R.id.mkcheq);
        // R.id.mkcheq opens the number pad held in mRlShuzi.
        assertEquals(View.VISIBLE, screen.mRlShuzi.getVisibility());
        screen.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        tap(screen, R.id.mtwyep);
        tap(screen, R.id.osovev);
        // R.id.osovev closes the pad again.
        assertEquals(View.GONE, screen.mRlShuzi.getVisibility());
        requests.settle();
        // Five codes arrive from the keys and the pad, and none of them reaches the IR service.
        assertEquals(Arrays.asList("9 101701", "7 101701", "6 101701", "20 101701", "25 101701"), requests.sent);
        assertTrue(ir.getTransmits().isEmpty());

        // power off locks the other keys until power is pressed again
        tap(screen, R.id.isbjf3);
        ok(null);
        tap(screen, R.id.wbuqt1);
        // While the screen is powered off, R.id.wbuqt1 only shows the dialog and sends nothing.
        assertEquals(screen.getString(R.string.pjzgo), latestDialogText());
        tap(screen, R.id.isbjf3);
        tap(screen, R.id.wbuqt1);
        // Both power taps send 1, and after the second, R.id.wbuqt1 sends 10 again. These take
        // indexes 5 to 7 after the first five codes.
        assertEquals(Arrays.asList("1 101701", "1 101701", "10 101701"), requests.sent.subList(5, 8));
    }

    @Test
    public void backOffersToSaveTheRemote() {
        Remote saved = RemoteScreens.save(screen);
        assertEquals(1, saved.getType());
        assertEquals("小米电视", saved.getTitle());
        // The bn is stored as "1001101701", which is the kfid 101701 with "1001" before it.
        assertEquals("1001101701", saved.getBn());
    }
}

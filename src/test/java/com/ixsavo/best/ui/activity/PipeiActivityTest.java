/*
 * Drives the model-matching screen for brand 1001 and watches its failures through the "kd" log
 * tag. The model-list request fails, so no kfid is set. A test key then only logs Retrofit's
 * null-field refusal and transmits nothing. The previous and next steps move a switch counter
 * behind a confirm dialog. Other tests cover the first-run guide and a model list that arrives
 * late. The last one checks that the works button, after a prompt and the reward video, opens the
 * matching device screen for each device id.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixsavo.best.bean.RemoteXinghao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.util.PrefsHelper;
import irstub.RecordingConsumerIrService;
import shoujiyaokq.com.R;
import testsupport.TestEnv;
import ui.dialogs.ConfirmDialog;
import ui.dialogs.PromptDialog;

@RunWith(RobolectricTestRunner.class)
public class PipeiActivityTest {

    private RecordingConsumerIrService ir;

    @Before
    public void setUp() {
        ir = TestEnv.start();
        PrefsHelper.instance = null; // the singleton would keep the previous test's preferences
    }

    private static PipeiActivity open(int deviceId) {
        // deviceId chooses which device screen the works button opens; the name and brandId feed
        // the titles and extras checked later.
        Intent intent = new Intent().putExtra("name", "格力").putExtra("brandId", "1001").putExtra("deviceId", deviceId);
        return Robolectric.buildActivity(PipeiActivity.class, intent).setup().get();
    }

    /** A tap, then a main-loop pass (ButterKnife drops a second tap before it). */
    private static void tap(PipeiActivity match, int id) {
        match.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        // Matches a substring, because the screen prefixes its messages, as in "onDataFail"
        // followed by the failure text.
        return ShadowLog.getLogsForTag("kd").stream().anyMatch(l -> l.msg.contains(text));
    }

    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accepts either dialog class, since both use the same message id, carpt7, and OK id,
        // smtztd.
        assertTrue(dialog instanceof ConfirmDialog || dialog instanceof PromptDialog);
        if (message != null) {
            assertEquals(message, ((TextView) dialog.findViewById(R.id.carpt7)).getText().toString());
        }
        dialog.findViewById(R.id.smtztd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedModelRequestFailsSoTheTestSendsNothingAndTheStepsOnlyMoveTheCounter() {
        PipeiActivity match = open(1);
        // The failed model request is logged first, and it leaves kfId unset.
        TestEnv.waitFor(() -> logged("onDataFailname is empty"));
        assertNull(match.kfId);

        // the first-run guide comes after the card animations; its three steps end with "show" kept
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The guide appears only after about three seconds of card animation.
        assertTrue(match.guide.isShowing());
        for (int step = 0; step < 3; step++) {
            match.guide.getGuideView().findViewById(R.id.tlzccr).performClick();
        }
        assertFalse(match.guide.isShowing());
        assertTrue(PrefsHelper.getInstance().getBoolean("show", false));

        // Clearing the log means the next wait can only match output caused by this tap.
        ShadowLog.clear();
        tap(match, R.id.daysf8);
        // kfid is still null, which Retrofit's field map refuses before the request is made
        TestEnv.waitFor(() -> logged("onDataFailField map contained null value for key 'kfid'"));
        assertTrue(ir.getTransmits().isEmpty());

        tap(match, R.id.ykcwcs);
        // At the first model, stepping back toasts and shows no confirm.
        assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
        tap(match, R.id.lavjcu);
        confirm("切换型号再试一下");
        // Stepping forward from the first card counts one switch and shows card two.
        assertEquals(1, match.switchCount);
        assertTrue(match.cardTwoShown);
        tap(match, R.id.ykcwcs);
        confirm("切换型号再试一下");
        // Stepping back undoes both, returning the count to 0 and hiding card two.
        assertEquals(0, match.switchCount);
        assertFalse(match.cardTwoShown);
    }

    @Test
    public void stepsPastAListThatArrivesLateWrapToItsFirstModel() {
        PipeiActivity match = open(2);
        // Two forward steps are taken while no model list has arrived yet.
        for (int step = 0; step < 2; step++) {
            tap(match, R.id.lavjcu);
            confirm("切换型号再试一下");
        }
        RemoteXinghao model = new RemoteXinghao();
        model.setBn("L32");
        model.setId("101701");
        match.onModelsLoaded(Collections.singletonList(model));
        // The position past the end wraps to the first and only model, shown as (1/1), and that
        // model's id becomes kfId.
        assertEquals("格力(1/1)", match.tvNumber.getText().toString());
        assertEquals("101701", match.kfId);
    }

    @Test
    public void worksOpensTheDeviceScreenOfEachTypeAfterThePromptAndTheRewardVideo() {
        // Each row maps a device id to its screen class and to the title built from the brand name
        // plus the device word.
        Object[][] screens = {
                {1, KongtiaoActivity.class, "格力空调"}, {2, YingdiejiActivity.class, "格力电视"},
                {5, FengshanActivity.class, "格力电风扇"}, {8, TouyingActivity.class, "格力投影仪"},
                {9, ShengActivity.class, "格力音响"}, {10, ReshuiqiActivity.class, "格力热水器"}};
        // Starting the ad library lets the reward-video step run, so the device screen gets
        // opened.
        TestEnv.startAdLibrary();
        for (Object[] screen : screens) {
            PipeiActivity match = open((Integer) screen[0]);
            tap(match, R.id.ayzdb0);
            // Accepts the prompt without checking its text.
            confirm(null);
            Intent[] started = new Intent[1];
            TestEnv.waitFor(() -> (started[0] = shadowOf(match).getNextStartedActivity()) != null);
            Intent device = started[0];
            assertEquals(((Class<?>) screen[1]).getName(), device.getComponent().getClassName());
            assertEquals(screen[2], device.getStringExtra("deviceTitle"));
            assertEquals("1001", device.getStringExtra("brandId"));
            // no model list arrived, so the screen gets neither kfid nor bn
            assertNull(device.getStringExtra("kfid"));
            assertNull(device.getStringExtra("bn"));
            Robolectric.buildActivity(((Class<?>) screen[1]).asSubclass(Activity.class), device).setup(); // and it opens
        }
        assertTrue(ShadowToast.showedToast("加载中，请稍后")); // the reward video on its way
    }
}

/*
 * Tests the settings panel of SelectActivity, which the toolbar's left button opens and closes.
 * tap clicks a view, idles the main looper and returns the next started intent, or null when
 * nothing started. togglePanel clicks the toolbar button and lets 600 ms of main-looper time pass.
 * One test checks that the panel entries start their screens only while the panel is open. The
 * other checks how the issue ids kept in the preferences are asked about each time the panel
 * opens.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.activity.PermissionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.PrefsHelper;
import shoujiyaokq.com.R;
import testsupport.TestEnv;
import ui.dialogs.QuestionDialog;

/** SelectActivity's settings panel, opened from the toolbar's left button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPanelTest {

    /**
     * Built inside each test, after any preferences that test needs have been written.
     */
    private SelectActivity activity;

    @Before
    public void setUp() {
        TestEnv.start();
        PrefsHelper.instance = null; // the singleton would keep the previous test's preferences
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing, which is how the closed-panel cases are
        // asserted.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void togglePanel() {
        activity.toolBarOnBack.performClick();
        // idleFor advances the clock as well as running queued tasks, so work delayed by up to 600
        // ms has run on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void panelShowsVersionAndOpensManualFeedbackPermissionsAndPrivacyManagement() {
        activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        // The version text can be read without opening the panel.
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.yaedt8)).getText().toString());
        assertNull("manual ignored while the panel is closed", tap(R.id.yjnad2));

        togglePanel();
        assertEquals(View.VISIBLE, activity.llSettings.getVisibility());
        Intent manual = tap(R.id.yjnad2);
        assertEquals(xieyiActivity.class.getName(), manual.getComponent().getClassName());
        // flg 3 selects the manual text in xieyiActivity, the same case XieyiActivityTest checks.
        assertEquals(3, manual.getIntExtra("flg", 0));
        assertEquals("操作手册", manual.getStringExtra("title"));
        assertEquals(IssueHelpActivity.class.getName(), tap(R.id.chxjd5).getComponent().getClassName());
        Intent permissions = tap(R.id.vftzd7);
        assertEquals(PermissionListActivity.class.getName(), permissions.getComponent().getClassName());
        assertTrue(permissions.hasExtra("bean"));
        Intent privacy = tap(R.id.rmkbd6);
        assertEquals(PerManageActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.hasExtra("bean"));

        // R.id.ubnpex closes the panel, and after that the entries are ignored again.
        tap(R.id.ubnpex);
        assertEquals(View.GONE, activity.llSettings.getVisibility());
        assertNull("feedback ignored once the panel is closed", tap(R.id.chxjd5));
    }

    @Test
    public void openingThePanelAsksForKeptTicketsAnswersLeaveTheListFailuresMoveOn() {
        // 1001 has no answer yet (the service says code 0), 1000 is answered
        PrefsHelper.getInstance().putString("IssueName", "[\"1001\",\"1000\"]");
        activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        togglePanel();
        // The first opening asks about the id at IssueNameIndex 0, "1001". It has no answer, so it
        // stays in the list and the index moves on to 1.
        TestEnv.waitFor(() -> PrefsHelper.getInstance().getInt("IssueNameIndex", 0) == 1);
        // An unanswered id opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        togglePanel(); // closed
        togglePanel(); // open again: asks for 1000
        // waitFor polls because the dialog appears only after the answer for "1000" comes back.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.jrplss)).getText().toString();
        assertTrue(text, text.startsWith("问题:\n格力空调按了没反应\n答复:\n请确认手机带有红外发射器"));
        // The answered id "1000" is removed from the kept list, and only the unanswered one
        // remains.
        assertEquals("[\"1001\"]", PrefsHelper.getInstance().getString("IssueName"));
    }
}

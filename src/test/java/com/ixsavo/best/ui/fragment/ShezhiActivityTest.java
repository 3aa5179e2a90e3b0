/*
 * Robolectric tests for the settings screen ShezhiActivity. One test clicks each row and checks
 * the Intent it starts. The other seeds kept question ids in preferences and follows what each
 * resume does with them. Both tests read and write the PrefsHelper singleton, so setUp clears it
 * before every test. Each step must let the main looper run before the result is checked.
 */
package com.ixsavo.best.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.ixsavo.best.ui.activity.IssueHelpActivity;
import com.ixsavo.best.ui.activity.xieyiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefsHelper;
import shoujiyaokq.com.R;
import testsupport.TestEnv;
import ui.dialogs.QuestionDialog;

@RunWith(RobolectricTestRunner.class)
public class ShezhiActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
        PrefsHelper.instance = null; // the singleton would keep the previous test's preferences
    }

    /**
     * Clicks the view with this id, drains the main looper so posted click work runs, then returns
     * the next started intent, or null if none was started. Each call consumes one intent from the
     * shadow's queue, so taps must be checked in the order they happen.
     */
    private Intent tap(ShezhiActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenManualFeedbackPrivacyPolicyAndPrivacyManagementAndTheInfoAdShows() {
        // Only this test starts the ad library. The wait below passes once the ad container
        // mFrameLayout has received a child view.
        TestEnv.startAdLibrary();
        ShezhiActivity activity = Robolectric.buildActivity(ShezhiActivity.class).setup().get();

        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.yaedt8)).getText().toString());
        TestEnv.waitFor(() -> activity.mFrameLayout.getChildCount() > 0);

        Intent manual = tap(activity, R.id.yjnad2);
        assertEquals(xieyiActivity.class.getName(), manual.getComponent().getClassName());
        // The manual and the privacy policy both open xieyiActivity and differ only by "flg": 3
        // for the manual, 1 for the policy. The default of 0 makes a missing extra fail.
        assertEquals(3, manual.getIntExtra("flg", 0));
        assertEquals("操作手册", manual.getStringExtra("title"));
        assertEquals(IssueHelpActivity.class.getName(), tap(activity, R.id.chxjd5).getComponent().getClassName());
        Intent policy = tap(activity, R.id.lbnsda);
        assertEquals(xieyiActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(1, policy.getIntExtra("flg", 0));
        assertEquals("隐私政策", policy.getStringExtra("title"));
        Intent privacy = tap(activity, R.id.ffacd_);
        assertEquals(PerManageActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.hasExtra("bean"));
        // The last row starts nothing that is checked here; it only has to finish the activity.
        tap(activity, R.id.iajyco);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeAsksForKeptTicketsAnswersLeaveTheListFailuresMoveOn() {
        // 1001 has no answer yet (the service says code 0), 1000 is answered
        PrefsHelper.getInstance().putString("IssueName", "[\"1001\",\"1000\"]");
        ActivityController<ShezhiActivity> controller = Robolectric.buildActivity(ShezhiActivity.class).setup();
        // Setup already runs one check. IssueNameIndex moving to 1 shows that "1001" was asked and
        // got no answer, so no dialog may appear yet.
        TestEnv.waitFor(() -> PrefsHelper.getInstance().getInt("IssueNameIndex", 0) == 1);
        assertNull(ShadowDialog.getLatestDialog());

        // The next resume asks about "1000", which has an answer. A QuestionDialog shows it and
        // that id is dropped from the kept list, leaving only "1001".
        controller.pause().resume();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QuestionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView answer = dialog.findViewById(R.id.jrplss);
        String text = answer.getText().toString();
        assertTrue(text, text.startsWith("问题:\n格力空调按了没反应\n答复:\n请确认手机带有红外发射器"));
        // the window is not cut to the title's width: the longest line of the answer fits whole
        float longest = 0;
        for (String line : text.split("\n")) {
            longest = Math.max(longest, answer.getPaint().measureText(line));
        }
        // The usable width is the view width minus left and right padding. It must be at least the
        // widest measured line, so no line of the answer wraps.
        assertTrue(answer.getWidth() + " < " + longest, answer.getWidth() - answer.getTotalPaddingLeft() - answer.getTotalPaddingRight() >= longest);
        assertEquals("[\"1001\"]", PrefsHelper.getInstance().getString("IssueName"));

        // the index now runs past the shortened list: it is reset and nothing is asked
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 makes sure the stored index was really written back as 0.
        assertEquals(0, PrefsHelper.getInstance().getInt("IssueNameIndex", -1));
        // The same dialog object as before means the last resume showed no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}

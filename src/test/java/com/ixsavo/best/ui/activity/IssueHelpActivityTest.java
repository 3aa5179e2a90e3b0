/*
 * Exercises the feedback screen. It covers the 100-character counter, the local checks for a blank
 * suggestion or contact, and real submissions. A successful submission appends the ticket id to
 * the JSON list kept under the "IssueName" preference. Each test resets the preference singleton
 * and builds the activity, then submit() fills both fields, clicks commit and drains the main
 * looper. Answers from the service arrive asynchronously, so the tests wait on the latest toast
 * text before asserting.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.util.PrefsHelper;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class IssueHelpActivityTest {

    private IssueHelpActivity activity;

    @Before
    public void setUp() {
        TestEnv.start();
        PrefsHelper.instance = null; // the singleton would keep the previous test's preferences
    }

    private void open() {
        activity = Robolectric.buildActivity(IssueHelpActivity.class).setup().get();
    }

    private void submit(String suggestion, String contact) {
        activity.mEtInputSuggestion.setText(suggestion);
        activity.mEtInputContact.setText(contact);
        activity.btn_commit.performClick();
        // Draining the main looper runs work the click posted, so toasts from the local checks can
        // be read straight after submit().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> kept() {
        // Re-reads and parses the stored JSON array on every call, because a submission rewrites
        // the whole preference string.
        return JSON.parseArray(PrefsHelper.getInstance().getString("IssueName"), String.class);
    }

    @Test
    public void submittedTicketIdIsAddedToTheKeptList() {
        // Seeding one id shows that a new id is appended after the existing ones rather than
        // replacing the list.
        PrefsHelper.getInstance().putString("IssueName", "[\"1000\"]");
        open();
        submit("遥控器按了没反应", "13900000000");
        // The success toast marks the end of the asynchronous submission; assertions before it
        // would race the answer.
        TestEnv.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        List<String> ids = kept();
        assertEquals(2, ids.size());
        assertEquals("1000", ids.get(0));
        // The new id comes from the service, so the test only requires digits that differ from the
        // seeded "1000".
        assertTrue(ids.get(1).matches("\\d+"));
        assertNotEquals("1000", ids.get(1));
        // On success both fields are cleared and the commit button is usable again.
        assertEquals("", activity.mEtInputSuggestion.getText().toString());
        assertEquals("", activity.mEtInputContact.getText().toString());
        assertTrue(activity.btn_commit.isEnabled());
    }

    @Test
    public void countStopsAtOneHundredAndBlankOrRefusedInputKeepsNothing() {
        open();
        StringBuilder text = new StringBuilder();
        // Exactly 100 characters reach the limit, and the counter reads 100/100.
        for (int i = 0; i < 100; i++) {
            text.append('字');
        }
        activity.mEtInputSuggestion.setText(text);
        assertEquals("100/100", activity.mTvCount.getText().toString());
        // One character over is refused. The counter stays at 100/100 and a toast names the limit.
        activity.mEtInputSuggestion.setText(text + "多");
        assertEquals("100/100", activity.mTvCount.getText().toString());
        assertEquals("100字以内", ShadowToast.getTextOfLatestToast());

        // An empty suggestion and an empty contact are each caught locally with their own toast.
        // The button is left enabled after either.
        submit("", "13900000000");
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.btn_commit.isEnabled());
        submit("没反应", "");
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.btn_commit.isEnabled());

        // the feedback service refuses a blank suggestion (code 0): the failure toast, nothing kept
        submit("   ", "13900000000");
        TestEnv.waitFor(() -> "网络拥堵，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.btn_commit.isEnabled());
        // Nothing is kept, so the preference still reads empty. The field keeps its three spaces,
        // since only a success clears it.
        assertEquals("", PrefsHelper.getInstance().getString("IssueName"));
        assertEquals("   ", activity.mEtInputSuggestion.getText().toString());
    }
}

/*
 * Drives PerManageActivity. setUp starts the ad library, whose init downloads version 2 texts
 * while version 1 is saved, and builds a bare host Activity. open() launches the page through its
 * builder and builds it from the recorded intent. nextAgreement builds whichever AgreementActivity
 * the page has just started. The first test follows the update badges, the dialog's links and both
 * buttons, and the takeover of version 2. The second covers the withdraw dialog and the
 * personalised-ads switch.
 */
package com.by.zhangying.adhelper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ad.agreement.AdAgreementManager;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class PerManageActivityTest {

    private Activity host;

    @Before
    public void setUp() {
        // init refreshes the agreements: the service has version 2, configs.json's texts are version 1
        TestEnv.startAdLibrary();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<PerManageActivity> open() {
        PerManageActivity.builder().launch(host);
        // Returns the controller rather than the activity so a test can pause and resume the page.
        return Robolectric.buildActivity(PerManageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private AgreementActivity nextAgreement(PerManageActivity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    @Test
    public void aDownloadedUpdateIsBadgedOfferedAndTakenOver() {
        ActivityController<PerManageActivity> controller = open();
        PerManageActivity page = controller.get();
        // Both badges show because the downloaded texts are newer than the saved version.
        assertEquals(View.VISIBLE, page.agreementUpdate.getVisibility());
        assertEquals(View.VISIBLE, page.privacyUpdate.getVisibility());

        // the dialog's first button reads the current text
        page.privacyLayout.performClick();
        assertTrue(page.agreementDialog.isShowing());
        // cancel2 closes the dialog, opens the current text and leaves the saved version at 1.
        page.agreementDialog.findViewById(R.id.cancel2).performClick();
        assertFalse(page.agreementDialog.isShowing());
        String current = nextAgreement(page).contentView.getText().toString();
        assertTrue(current.startsWith("万能遥控器隐私政策\n"));
        assertEquals(1, AdAgreementManager.getSavedVersionCode());

        // the links in its text open the user agreement (3) and the privacy policy (4)
        page.privacyLayout.performClick();
        // Read as Spanned so each ClickableSpan in the message can be fired directly.
        Spanned message = (Spanned) ((TextView) page.agreementDialog.findViewById(R.id.msg)).getText();
        for (ClickableSpan link : message.getSpans(0, message.length(), ClickableSpan.class)) {
            link.onClick(page.agreementDialog.findViewById(R.id.msg));
            // The spans start activities from the application context, so the intent is read from
            // the application's shadow, not the page's.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The expected type comes from the span's own text: 3 when it names the user
            // agreement, otherwise 4.
            boolean user = message.subSequence(message.getSpanStart(link), message.getSpanEnd(link)).toString().contains("用户协议");
            assertEquals(user ? 3 : 4, opened.getIntExtra("type", 0));
            assertTrue(Robolectric.buildActivity(AgreementActivity.class, opened).setup().get().contentView.getText().length() > 0);
        }
        page.agreementDialog.cancel();

        // its second button takes the new version over
        page.agreementLayout.performClick();
        // ok2 saves version 2 and opens the new text, which has its placeholders filled as well.
        page.agreementDialog.findViewById(R.id.ok2).performClick();
        assertEquals(2, AdAgreementManager.getSavedVersionCode());
        String updated = nextAgreement(page).contentView.getText().toString();
        assertTrue(updated.startsWith("万能遥控器用户协议（第2版）\n"));
        assertTrue(updated.contains("联系电话：0571-88000000"));

        // Pausing and resuming re-checks the badges; with version 2 saved, nothing is newer, so
        // the badge is INVISIBLE.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, page.agreementUpdate.getVisibility());
        // nothing newer now: the row opens the text at once and asks the service again
        page.agreementLayout.performClick();
        assertTrue(nextAgreement(page).contentView.getText().toString().contains("（第2版）"));
        // Waits until the repeated request to the service is pending; isNewAgrtReady stays false
        // because no newer text exists.
        TestEnv.waitFor(() -> AdAgreementManager.getUserAgrtPending().get());
        assertFalse(AdAgreementManager.isNewAgrtReady());
    }

    @Test
    public void withdrawLeadsToTheAppsSettingsAndTheAdSwitchIsKept() {
        PerManageActivity page = open().get();
        page.withdrawLayout.performClick();
        // the withdraw dialog is centred: its buttons swap places, the left one confirms
        page.withdrawDialog.findViewById(R.id.ok2).performClick();
        assertFalse(page.withdrawDialog.isShowing());
        assertNull(shadowOf(page).getNextStartedActivity());
        page.withdrawLayout.performClick();
        page.withdrawDialog.findViewById(R.id.cancel2).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries "package:" followed by the app's package name.
        assertEquals("package:shoujiyaokq.com", settings.getDataString());

        // configs.json turns the personalised-ads switch on
        assertEquals(View.VISIBLE, page.adPersonalLayout.getVisibility());
        assertTrue(page.adPersonalCheckBox.isChecked());
        // Unchecking turns personalised ads off in AdAgreementManager, and the setting persists: a
        // newly opened page shows the box unchecked.
        page.adPersonalCheckBox.performClick();
        assertFalse(AdAgreementManager.isPersonalAdsOn());
        assertFalse(open().get().adPersonalCheckBox.isChecked());
    }
}

/*
 * Opens PolicyDialog on a bare Activity, clicks each of its links and builds AgreementActivity
 * from the intent the click recorded. It then checks the title, the opening text and that the
 * placeholders were replaced. setUp resets the ad library and marks the build debuggable before
 * the dialog exists, so the configs supply the values filled in.
 */
package com.by.zhangying.adhelper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shoujiyaokq.com.R;
import testsupport.TestEnv;
import ui.dialogs.PolicyDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private Activity host;
    private PolicyDialog policy;

    @Before
    public void setUp() {
        TestEnv.resetAdLibrary();
        TestEnv.markDebuggable();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        policy = new PolicyDialog(host, null);
        policy.show();
    }

    /**
     * The dialog starts the intent from host, so the host's shadow records it; building from that
     * intent runs the activity on its normal startup path.
     */
    private AgreementActivity openLink(int linkId) {
        policy.findViewById(linkId).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    /**
     * Shared by both texts: the company and contact lines must be filled in and no text containing
     * "ZY" may remain.
     */
    private static void assertFilled(String text) {
        assertTrue(text.contains("杭州示例网络科技有限公司"));
        assertTrue(text.contains("联系电话：0571-88000000\n联系地址：浙江省杭州市西湖区示例路1号"));
        assertFalse(text.contains("ZY"));
    }

    @Test
    public void eachPolicyLinkShowsItsTextWithThePlaceholdersFilled() {
        AgreementActivity user = openLink(R.id.potctg);
        assertEquals("用户协议", user.titleView.getText().toString());
        String userText = user.contentView.getText().toString();
        assertTrue(userText.startsWith("万能遥控器用户协议\n\n欢迎使用万能遥控器。"));
        assertFilled(userText);

        AgreementActivity privacy = openLink(R.id.ajijte);
        assertEquals("隐私政策", privacy.titleView.getText().toString());
        String privacyText = privacy.contentView.getText().toString();
        assertTrue(privacyText.startsWith("万能遥控器隐私政策\n"));
        assertFilled(privacyText);
        // Opening the links leaves the policy dialog showing.
        assertTrue(policy.isShowing());
    }
}

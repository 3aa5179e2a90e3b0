/*
 * Covers the launcher's start flow. On first start a policy dialog holds back navigation until it
 * is agreed. Agreeing clears the first-start flag and runs a background session whose ad-status
 * answer switches both ad flags on. The splash screen then runs until it finishes, after which the
 * launcher opens SelectActivity and finishes itself. Later starts skip the dialog. Declining exits
 * with status 0, caught through a temporary SecurityManager, and leaves the flag set.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.by.zhangying.adhelper.activity.SplashJrttActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import app.util.AppConfig;
import app.util.PrefsHelper;
import shoujiyaokq.com.R;
import testsupport.TestEnv;
import ui.dialogs.PolicyDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.resetAdLibrary();
        TestEnv.markDebuggable();
        PrefsHelper.instance = null; // the singleton would keep the previous test's preferences
    }

    /** The launcher's next screen, once the background session has answered. */
    private static Intent nextOf(Activity activity) {
        // A one-element array lets the lambda hand out the intent it found, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the poll keeps it on the pass
        // where it first appears.
        TestEnv.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the splash screen the launcher opened until it closes; the launcher then opens SelectActivity. */
    private static void passSplash(LauncherActivity launcher, Intent splash) {
        assertEquals(SplashJrttActivity.class.getName(), splash.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(SplashJrttActivity.class, splash).setup().get();
        TestEnv.waitFor(() -> {
            // Advances the main looper 200 ms per poll so the splash's timed steps can run until
            // the splash finishes itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ad.isFinishing();
        });
        assertEquals(SelectActivity.class.getName(), nextOf(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void firstStartAgreeRunsTheSessionThenTheSplashThenSelect() {
        // Both flags start off, so the asserts after agreeing show that the session switched them
        // on.
        AppConfig.jrttEnabled = false;
        AppConfig.tencentEnabled = false;
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PolicyDialog);
        // No screen has been started while the policy dialog is still open.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        policy.findViewById(R.id.krresn).performClick();
        assertFalse(policy.isShowing());
        // The default of true means a false result proves the flag was actually written.
        assertFalse(PrefsHelper.getInstance().getBoolean(AppConfig.firstStartKey, true));
        Intent splash = nextOf(launcher);
        // the ad-status service answers csj 1 and tx 1 for the default channel
        assertTrue(AppConfig.jrttEnabled);
        assertTrue(AppConfig.tencentEnabled);
        passSplash(launcher, splash);
    }

    @Test
    public void laterStartSkipsTheDialog() {
        PrefsHelper.getInstance().putBoolean(AppConfig.firstStartKey, false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        passSplash(launcher, nextOf(launcher));
    }

    @Test
    public void declineEndsTheProcessAndKeepsTheFirstStartFlag() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a catchable exception. checkPermission is emptied so
        // the other checks, including restoring the old manager, still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.wgrpsp).performClick();
            // Reached only if the decline click returned without trying to exit.
            fail("decline did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when the assertion fails, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
        // The flag was never written false, so the dialog would show again on the next start.
        assertTrue(PrefsHelper.getInstance().getBoolean(AppConfig.firstStartKey, true));
    }
}

/*
 * Robolectric tests of the splash screens. showCoopenAD starts a Pangle or Tencent splash activity
 * in turn, which Robolectric only records, so each test builds the activity from the recorded
 * intent, idles the looper to let the ad fill the container and moves the clock forward to let it
 * play out. Every ending finishes the screen and calls the listener once.
 */
package app.ads.infoflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.SplashJrttActivity;
import com.by.zhangying.adhelper.activity.SplashRequestActivity;
import com.by.zhangying.adhelper.activity.SplashTencentActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.agreement.AdAgreementManager;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class CoopenHelperTest {

    /**
     * Counts close callbacks; each splash must add exactly one.
     */
    private int closes;
    private final ADHelper.OnCoopenListener listener = () -> closes++;
    private Activity launcher;

    @Before
    public void setUp() {
        TestEnv.startAdLibrary();
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void adPlaysOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void splashScreensTakeTurnsAndEachEndsInTheCloseCallback() {
        // show type 1 from configs.json: Pangle first, then Tencent
        ADHelper.getInstance().showCoopenAD(launcher, listener);
        Intent first = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashJrttActivity.class.getName(), first.getComponent().getClassName());
        SplashJrttActivity jrtt = Robolectric.buildActivity(SplashJrttActivity.class, first).setup().get();
        // Lets the loaded splash reach its container before the children are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, jrtt.splashContainer.getChildCount());
        // No close is reported while the splash is still showing.
        assertEquals(0, closes);
        adPlaysOut();
        assertTrue(jrtt.isFinishing());
        // When the ad ends, the screen finishes and the listener is called.
        assertEquals(1, closes);

        // The next call gives Tencent its turn.
        ADHelper.getInstance().showCoopenAD(launcher, listener);
        Intent second = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashTencentActivity.class.getName(), second.getComponent().getClassName());
        SplashTencentActivity tencent = Robolectric.buildActivity(SplashTencentActivity.class, second).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tencent.splashContainer.getChildCount());
        adPlaysOut();
        assertTrue(tencent.isFinishing());
        assertEquals(2, closes);
    }

    @Test
    public void splashInTheRequestScreensContainerClosesThatScreen() {
        // The request screen shows the splash in its own adContainer rather than in a splash
        // activity.
        SplashRequestActivity.launch(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        SplashRequestActivity request = Robolectric.buildActivity(SplashRequestActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, request.adContainer.getChildCount());
        adPlaysOut();
        // The splash ending finishes the request screen as well.
        assertTrue(request.isFinishing());
    }

    @Test
    public void withBothNetworksSwitchedOffTheSplashStillCloses() {
        AdAgreementManager.setSwitch(3, false);
        ADHelper.getInstance().showCoopenAD(launcher, listener);
        // With both networks off no splash activity starts, yet the listener is still called.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        TestEnv.waitFor(() -> closes == 1);
    }

    @Test
    public void aLoadOnlySplashShowsTheAdOnlyOnDisplay() {
        // load_ad_only loads the splash but keeps it out of the container until displayButton is
        // clicked.
        Intent intent = new Intent(launcher, SplashTencentActivity.class).putExtra("load_ad_only", true);
        SplashTencentActivity tencent = Robolectric.buildActivity(SplashTencentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, tencent.splashContainer.getChildCount());
        // The button is enabled once the ad has loaded.
        assertTrue(tencent.displayButton.isEnabled());
        tencent.displayButton.performClick();
        assertEquals(1, tencent.splashContainer.getChildCount());
    }

    @Test
    public void aTencentSplashWithoutTheDemoListStillClosesWhenDismissed() {
        // With need_start_demo_list false, dismissal still finishes the screen.
        Intent intent = new Intent(launcher, SplashTencentActivity.class).putExtra("need_start_demo_list", false);
        SplashTencentActivity tencent = Robolectric.buildActivity(SplashTencentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        adPlaysOut();
        assertTrue(tencent.isFinishing());
    }

    @Test
    public void aPangleSplashLeftWhileWaitingForTheSdkRequestsNothingAfterwards() throws InterruptedException {
        // Clearing block flag 2 and every allow flag keeps the screen waiting for the Pangle SDK.
        AdAgreementManager.removeBlockFlag(2);
        AdAgreementManager.allowFlags = 0;
        ActivityController<SplashJrttActivity> screen = Robolectric.buildActivity(SplashJrttActivity.class).setup();
        // The screen is destroyed while it is still waiting.
        screen.pause().stop().destroy();
        AdAgreementManager.addBlockFlag(2);
        // Restoring the flags afterwards is what would let a waiting screen go on.
        AdAgreementManager.addAllowFlag(2);
        for (int i = 0; i < 5; i++) {
            // Real sleeps between idles give any background start half a second to post its work.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNull(screen.get().adNative);
        // adNative stays null and the screen is not finishing: the destroyed screen neither
        // requested an ad nor reacted.
        assertFalse(screen.get().isFinishing());
    }
}

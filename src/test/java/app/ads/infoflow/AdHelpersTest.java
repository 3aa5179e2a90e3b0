/*
 * Robolectric tests of ADHelper's banner, info-flow, reward-video and interstitial calls. Each
 * show call takes the next network's turn, so a pair of calls covers Pangle and then Tencent, told
 * apart by whether the view is a Tencent class. Loaded ads are posted to the main looper and each
 * ad ends on a timer, so the tests idle the looper before checking views and move its clock
 * forward to let an ad play out. A switched-off or failing network hands its turn to the other
 * one.
 */
package app.ads.infoflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.ADHelper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ad.agreement.AdAgreementManager;
import testsupport.TestEnv;

/** ADHelper.show*AD through the helpers, with configs.json's show type 1 (Pangle and Tencent take turns). */
@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {

    private Activity activity;
    private final List<String> results = new ArrayList<>();
    /**
     * Turns each reward outcome into text, so a test can check both the outcome and how often it
     * came.
     */
    private final RewardVideoHelper.ResultCallback callback = new RewardVideoHelper.ResultCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailure(int code, Throwable tr) {
            results.add("failure " + code);
        }
    };

    @Before
    public void setUp() {
        TestEnv.startAdLibrary();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes a fresh layout the activity's content, so the ad view is attached to a window.
     */
    private FrameLayout container() {
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        return layout;
    }

    private static void adPlaysOut() {
        // Moving the main looper's clock forward one second runs the delayed events that end an
        // ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void bannerAndBothInfoFlowsFillTheirContainerFromEachNetworkInTurn() {
        FrameLayout banner = container();
        ADHelper.getInstance().showBannerAD(activity, banner);
        ShadowLooper.idleMainLooper();
        assertEquals(1, banner.getChildCount());
        // It is not a Tencent banner view, so the first turn went to Pangle.
        assertFalse(banner.getChildAt(0) instanceof UnifiedBannerView);
        ADHelper.getInstance().showBannerAD(activity, banner);
        ShadowLooper.idleMainLooper();
        // The second call puts Tencent's banner first in the same container.
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);

        FrameLayout info = container();
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, info.getChildCount());
        assertFalse(info.getChildAt(0) instanceof NativeExpressADView);
        ADHelper.getInstance().showInfoAD(activity, info, 0);
        ShadowLooper.idleMainLooper();
        // Still one child: a new ad replaces the previous one instead of adding to it.
        assertEquals(1, info.getChildCount());
        assertTrue(info.getChildAt(0) instanceof NativeExpressADView);

        FrameLayout left = container();
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, left.getChildCount());
        assertFalse(left.getChildAt(0) instanceof NativeExpressADView);
        ADHelper.getInstance().showLeftInfoAD(activity, left, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, left.getChildCount());
        assertTrue(left.getChildAt(0) instanceof NativeExpressADView);
    }

    @Test
    public void aSwitchedOffNetworksTurnGoesToTheOtherOne() {
        // Switching off value 2 stops Pangle, as the Tencent banner on what would be Pangle's turn
        // shows.
        AdAgreementManager.setSwitch(2, false);
        FrameLayout banner = container();
        ADHelper.getInstance().showBannerAD(activity, banner);
        ShadowLooper.idleMainLooper();
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);

        ADHelper.getInstance().showVideoAD(activity, callback);
        ShadowLooper.idleMainLooper();
        // The reward video plays in a dialog, and the reward comes only after it plays out.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        adPlaysOut();
        assertEquals("[success]", results.toString());
    }

    @Test
    public void aPangleLoadErrorFallsBackToTencent() {
        // ids the network does not know
        AdAgreementManager.jrttBannerId = "0";
        AdAgreementManager.videoAdId = "0";
        FrameLayout banner = container();
        ADHelper.getInstance().showBannerAD(activity, banner);
        ShadowLooper.idleMainLooper();
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);

        ADHelper.getInstance().showVideoAD(activity, callback);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        adPlaysOut();
        assertEquals("[success]", results.toString());
    }

    @Test
    public void rewardVideosOfBothNetworksEndRewardedInSuccess() {
        ADHelper.getInstance().showVideoAD(activity, callback);
        ShadowLooper.idleMainLooper();
        Dialog pangle = ShadowDialog.getLatestDialog();
        assertTrue(pangle.isShowing());
        // Showing the video does not yet grant the reward.
        assertTrue(results.isEmpty());
        adPlaysOut();
        // Playing out closes Pangle's dialog, and only then is success reported.
        assertFalse(pangle.isShowing());
        assertEquals("[success]", results.toString());

        ADHelper.getInstance().showVideoAD(activity, callback);
        ShadowLooper.idleMainLooper();
        Dialog tencent = ShadowDialog.getLatestDialog();
        // The second turn opens a different dialog, Tencent's.
        assertTrue(tencent != pangle && tencent.isShowing());
        adPlaysOut();
        assertEquals("[success, success]", results.toString());
    }

    @Test
    public void withBothNetworksOffNoVideoPlaysAndTheRewardIsGiven() {
        AdAgreementManager.setSwitch(3, false);
        ADHelper.getInstance().showVideoAD(activity, callback);
        // Success arrives without idling the looper: with no network on, the reward is granted at
        // once.
        assertEquals("[success]", results.toString());
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void interstitialsOfBothNetworksShowAndClose() {
        for (int turn = 0; turn < 2; turn++) {
            // Two turns cover Pangle and then Tencent; the interstitial is asked for at 600 by
            // 900.
            ADHelper.getInstance().showScreenAD(activity, 600, 900);
            ShadowLooper.idleMainLooper();
            Dialog screen = ShadowDialog.getLatestDialog();
            assertTrue(screen.isShowing());
            adPlaysOut();
            // Each interstitial closes itself once its time has run.
            assertFalse(screen.isShowing());
        }
    }
}

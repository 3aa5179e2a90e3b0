/*
 * Starts the home screen directly and checks three parts. The carousel shows three cards centred
 * on the middle one and scales the card in front above its neighbours. The add entry's icon and
 * label switch once a saved remote exists, and the entry and links open the add, select and
 * settings screens. On first start the policy dialog shows, and pressing back twice brings up the
 * exit dialog. Preference and database singletons are reset before each test so that files from
 * earlier tests don't carry over.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.ixsavo.best.bean.Remote;
import com.ixsavo.best.ui.fragment.ShezhiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.remote.core.db.RemoteDatabase;
import app.util.AppConfig;
import app.util.DensityUtil;
import app.util.PrefsHelper;
import common.remote.app.ui.adapter.CarouselAdapter;
import shoujiyaokq.com.R;
import testsupport.TestEnv;
import ui.dialogs.ExitDialog;
import ui.dialogs.PolicyDialog;

/** MainActivity: nothing in the manifest starts it, so the test starts it directly. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
        PrefsHelper.instance = null; // these singletons would keep the previous test's files
        RemoteDatabase.instance = null;
    }

    @Test
    public void carouselShowsThreeCardsWithTheMiddleOneInFront() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of main-looper time let layout and any posted scroll finish before anything
        // is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.recyclerview.getAdapter() instanceof CarouselAdapter);
        assertEquals(3, activity.recyclerview.getAdapter().getItemCount());
        // A card is the list width less 130 dp. For example, a 1080 px list with 130 dp equal to
        // 390 px gives 690 px cards.
        int cardWidth = activity.recyclerview.getWidth() - DensityUtil.dpToPx(activity, 130);
        View middle = activity.recyclerview.getLayoutManager().findViewByPosition(1);
        assertEquals(cardWidth, middle.getWidth());
        // The card is centred when its midpoint equals half the list width; both sides use integer
        // division.
        assertEquals(activity.recyclerview.getWidth() / 2, (middle.getLeft() + middle.getRight()) / 2);
        assertEquals(1, activity.carouselManager.position);
        View first = activity.recyclerview.getLayoutManager().findViewByPosition(0);
        // The card in front is scaled taller than its neighbour.
        assertTrue(middle.getScaleY() > first.getScaleY());

        // a swipe to the last card brings it to the front
        activity.recyclerview.smoothScrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View last = activity.recyclerview.getLayoutManager().findViewByPosition(2);
        // After the scroll the last card is in front and outscales the former middle one.
        assertTrue(last.getScaleY() > middle.getScaleY());
    }

    @Test
    public void addEntryFollowsSavedRemotesAndTheLinksOpenTheirScreens() {
        // Clearing the first-start flag keeps the policy dialog away, so the add entry can be
        // checked on its own.
        PrefsHelper.getInstance().putBoolean(AppConfig.firstStartKey, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PolicyDialog);
        // With no saved remotes the add icon is invisible and the label reads vgdac.
        assertEquals(View.INVISIBLE, activity.ivAdd.getVisibility());
        assertEquals(activity.getString(R.string.vgdac), activity.tvAdd.getText().toString());

        Remote remote = new Remote();
        remote.setType(1);
        remote.setTitle("格力空调");
        remote.setBrandId("x");
        remote.setBn("x");
        RemoteDatabase.getInstance(activity).insert(remote);
        // The row was inserted behind the screen's back. This lifecycle pass makes the screen
        // re-read saved remotes, after which the icon shows and the label reads wrzcb.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, activity.ivAdd.getVisibility());
        assertEquals(activity.getString(R.string.wrzcb), activity.tvAdd.getText().toString());

        activity.ivAdd.performClick();
        // Each click is followed by an idle so the start is recorded. Because
        // getNextStartedActivity consumes it, each assert sees only its own click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TianjiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.xxztcm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.ivSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShezhiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartShowsThePolicyAndBackTwiceAsksToExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PolicyDialog);
        // Agreeing writes the first-start flag false.
        ShadowDialog.getLatestDialog().findViewById(R.id.krresn).performClick();
        assertFalse(PrefsHelper.getInstance().getBoolean(AppConfig.firstStartKey, true));

        // The first back press only toasts. The second opens ExitDialog and leaves the activity
        // running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}

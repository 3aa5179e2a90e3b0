/*
 * Robolectric tests of the drama feed reached through ADHelper: an embeddable feed fragment, and a
 * full-screen activity that hosts the same feed. Both appear only once the content SDK has
 * started; otherwise getTTVideoFragment returns null and no activity is launched.
 */
package app.ad.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.ttvideo.DrawVideoFullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.agreement.AdAgreementManager;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class DramaFeedManagerTest {

    @Before
    public void setUp() {
        // Clears the singleton, so each test builds the manager against the freshly started ad
        // library.
        DramaFeedManager.instance = null;
        TestEnv.startAdLibrary();
    }

    @Test
    public void theFeedFragmentAndTheFullScreenFeedShowOnceTheContentSdkStarted() {
        Fragment feed = ADHelper.getInstance().getTTVideoFragment(RuntimeEnvironment.getApplication());
        assertNotNull(feed);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        // The container takes the same id the full-screen activity uses for its feed.
        box.setId(R.id.draw_video_container);
        host.setContentView(box);
        // commitNow runs the transaction at once, so the lifecycle checks below see a resumed
        // fragment.
        host.getSupportFragmentManager().beginTransaction().add(box.getId(), feed).commitNow();
        assertTrue(feed.isResumed());
        // The fragment's view is the container's only child.
        assertEquals(1, box.getChildCount());
        // the feed is one fragment: it leaves this page before the full-screen page takes it
        host.getSupportFragmentManager().beginTransaction().remove(feed).commitNow();

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ADHelper.getInstance().startTTVideoActivity(launcher);
        // Robolectric only records the start, so the activity is built below from that recorded
        // intent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DrawVideoFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        DrawVideoFullScreenActivity full = Robolectric.buildActivity(DrawVideoFullScreenActivity.class, intent).setup().get();
        Fragment shown = full.getSupportFragmentManager().findFragmentById(R.id.draw_video_container);
        assertTrue(shown != null && shown.isResumed() && shown.getView() != null);
    }

    @Test
    public void withoutTheContentSdkThereIsNoFeed() {
        // Removing block flag 4 leaves the content SDK unstarted for this test.
        AdAgreementManager.removeBlockFlag(4);
        assertNull(ADHelper.getInstance().getTTVideoFragment(RuntimeEnvironment.getApplication()));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ADHelper.getInstance().startTTVideoActivity(launcher);
        // No recorded intent means startTTVideoActivity returned without launching anything.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}

/*
 * Tests TianjiaActivity, the list of remotes kept in RemoteDatabase. One test opens the list with
 * no rows and expects the placeholder. The other saves one screen through RemoteScreens.save and
 * inserts five more rows of types 1 to 5. It then checks that each row reopens the screen for its
 * type. Reopened screens get no kfid in the intent and look it up by bn in PrefsHelper, so every
 * bn-to-kfid entry must be written before those screens are built.
 */
package com.ixsavo.best.ui.activity;

import static com.ixsavo.best.ui.activity.RemoteScreens.ok;
import static com.ixsavo.best.ui.activity.RemoteScreens.open;
import static com.ixsavo.best.ui.activity.RemoteScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsavo.best.bean.Remote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.remote.core.db.RemoteDatabase;
import app.util.PrefsHelper;
import shoujiyaokq.com.R;

@RunWith(RobolectricTestRunner.class)
public class TianjiaActivityTest {

    private RemoteScreens.Requests requests;

    @Before
    public void setUp() {
        // Each test starts with an empty request record, so the indexes into requests.sent below
        // count from zero.
        requests = RemoteScreens.fresh();
    }

    @Test
    public void noSavedRemoteShowsThePlaceholder() {
        TianjiaActivity list = Robolectric.buildActivity(TianjiaActivity.class).setup().get();
        assertEquals("常用列表", list.toolBarTitle.getText().toString());
        // With no rows, the list is hidden and R.id.xrxtsw is shown in its place.
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.xrxtsw).getVisibility());
    }

    @Test
    public void savedRemoteIsListedAndReopensItsScreenWhichFindsItsKfidAgain() {
        // matching keeps bn → kfid in the preferences; the screen's "add to favourites" keeps the row
        PrefsHelper.getInstance().putString("1001100101", "100101");
        // The bn "1001100101" maps to kfid "100101", which the reopened KongtiaoActivity must find
        // again at the end.
        RemoteScreens.save(open(KongtiaoActivity.class, "格力空调", "100101"));
        Class<?>[] screens = {YingdiejiActivity.class, ReshuiqiActivity.class, ShengActivity.class,
                TouyingActivity.class, FengshanActivity.class};
        // Types 1 to 5 match the classes in screens in order, hence screens[type - 1].
        for (int type = 1; type <= 5; type++) {
            Remote remote = new Remote();
            remote.setType(type);
            remote.setTitle("遥控" + type);
            remote.setBn("1001" + type);
            // Row bn "1001" + type maps to kfid "10000" + type. For example, type 3 gives bn
            // "10013" and kfid "100003".
            PrefsHelper.getInstance().putString("1001" + type, "10000" + type);
            // Rows are inserted straight into the database rather than saved from a screen.
            RemoteDatabase.getInstance(RuntimeEnvironment.getApplication()).insert(remote);
        }

        TianjiaActivity list = Robolectric.buildActivity(TianjiaActivity.class).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.xrxtsw).getVisibility());
        // Six rows: the saved remote first, then the five inserted ones.
        assertEquals(6, list.recyclerView.getAdapter().getItemCount());
        View first = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("格力空调", ((TextView) first.findViewById(R.id.remote_item_name)).getText().toString());
        for (int type = 1; type <= 5; type++) {
            list.recyclerView.findViewHolderForAdapterPosition(type).itemView.performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(screens[type - 1].getName(), intent.getComponent().getClassName());
            assertEquals("遥控" + type, intent.getStringExtra("title"));
            // reopened without a kfid, the screen finds it by its bn; its power key sends with it
            Activity screen = Robolectric.buildActivity(screens[type - 1].asSubclass(Activity.class), intent).setup().get();
            // Power sends code 1 with the kfid found from the row's bn, giving "1 100001" for type
            // 1 through "1 100005" for type 5.
            tap(screen, R.id.isbjf3);
            ok(null);
        }
        requests.settle();
        assertEquals(Arrays.asList("1 100001", "1 100002", "1 100003", "1 100004", "1 100005"), requests.sent);

        first.performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals(KongtiaoActivity.class.getName(), reopen.getComponent().getClassName());
        // Reopening the first row sets FLAG_ACTIVITY_CLEAR_TOP on the intent.
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        KongtiaoActivity screen = Robolectric.buildActivity(KongtiaoActivity.class, reopen).setup().get();
        assertEquals("格力空调", screen.toolBarTitle.getText().toString());
        // The kfid is recovered from the bn entry written at the start of the test.
        assertEquals("100101", screen.kfId);
        tap(screen, R.id.mnwnsh);
        requests.settle();
        // Only the request after the first five is checked. KongtiaoActivity's R.id.mnwnsh sends a
        // dash-joined code rather than a single number.
        assertEquals(Arrays.asList("0-3-9-2-2-0 100101"), requests.sent.subList(5, requests.sent.size()));
    }
}

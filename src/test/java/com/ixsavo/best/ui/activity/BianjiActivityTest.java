/*
 * Tests BianjiActivity's rename through the RemoteScreens helpers: open builds a remote screen
 * from a title and a kfid, save stores its row, and tap clicks a view id. A rename rewrites the
 * title of the matching RemoteDatabase row and retitles only the open screen of that row's type,
 * which receives it through EventBus. Each screen type registers on the bus and unregisters on
 * destroy. A title with no saved row leaves the database as it was and shows a dialog.
 */
package com.ixsavo.best.ui.activity;

import static com.ixsavo.best.ui.activity.RemoteScreens.latestDialogText;
import static com.ixsavo.best.ui.activity.RemoteScreens.open;
import static com.ixsavo.best.ui.activity.RemoteScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixsavo.best.bean.Remote;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.remote.core.db.RemoteDatabase;
import shoujiyaokq.com.R;

@RunWith(RobolectricTestRunner.class)
public class BianjiActivityTest {

    @Before
    public void setUp() {
        // Resets the shared state so rows from an earlier test don't shift the row indexes
        // asserted below.
        RemoteScreens.fresh();
    }

    @Test
    public void renameReplacesTheRowAndRetitlesTheOpenScreenOfThatType() {
        KongtiaoActivity ac = open(KongtiaoActivity.class, "格力空调", "100101");
        RemoteScreens.save(ac);
        YingdiejiActivity tv = open(YingdiejiActivity.class, "小米电视", "101701");
        RemoteScreens.save(tv);

        // the screen's (hidden) edit icon hands its title and brand to BianjiActivity
        tv.toolBarSetting.performClick();
        Intent edit = shadowOf(tv).getNextStartedActivity();
        assertEquals(BianjiActivity.class.getName(), edit.getComponent().getClassName());
        BianjiActivity rename = Robolectric.buildActivity(BianjiActivity.class, edit).setup().get();
        assertEquals("小米电视", rename.editText.getText().toString());
        // The first two taps build the new name shown next; the third confirms the rename and
        // finishes the screen.
        tap(rename, R.id.jiqvem);
        tap(rename, R.id.bqdhei);
        assertEquals("餐厅的小米电视", rename.editText.getText().toString());
        tap(rename, R.id.knkvew);

        assertTrue(rename.isFinishing());
        List<Remote> rows = RemoteDatabase.getInstance(rename).queryAll();
        // Still two rows, so the rename replaced the row rather than adding one; type, bn and
        // brandId are kept, with bn "1001101701" being brandId "1001" followed by kfid "101701".
        assertEquals(2, rows.size());
        assertEquals("格力空调", rows.get(0).getTitle());
        assertEquals("餐厅的小米电视", rows.get(1).getTitle());
        assertEquals(1, rows.get(1).getType());
        assertEquals("1001101701", rows.get(1).getBn());
        assertEquals("1001", rows.get(1).getBrandId());
        // Only the open screen of the renamed row's type takes the new title; the other screen
        // keeps its own.
        assertEquals("餐厅的小米电视", tv.toolBarTitle.getText().toString());
        assertEquals("格力空调", ac.toolBarTitle.getText().toString());
    }

    @Test
    public void aClosedScreenNoLongerTakesTheTitleEvents() {
        for (Class<? extends Activity> type : Arrays.asList(KongtiaoActivity.class, YingdiejiActivity.class,
                ReshuiqiActivity.class, ShengActivity.class, TouyingActivity.class, FengshanActivity.class)) {
            // Each screen type gets the same extras; after destroy the bus must no longer hold it,
            // otherwise a destroyed activity would still receive title events.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type,
                    new Intent().putExtra("kfid", "100101").putExtra("title", "客厅的遥控")).setup();
            assertTrue(EventBus.getDefault().isRegistered(screen.get()));
            screen.destroy();
            assertFalse(type.getSimpleName(), EventBus.getDefault().isRegistered(screen.get()));
        }
    }

    @Test
    public void aTitleWithNoSavedRowChangesNothing() {
        RemoteScreens.save(open(KongtiaoActivity.class, "格力空调", "100101"));
        // Built by hand with a title that matches no saved row; there is no screen behind it.
        Intent edit = new Intent().putExtra("title", "没有保存的遥控").putExtra("brandId", "1001");
        BianjiActivity rename = Robolectric.buildActivity(BianjiActivity.class, edit).setup().get();
        tap(rename, R.id.knkvew);
        // The screen answers with the dialog holding string pjzgo and leaves the saved row's title
        // unchanged.
        assertEquals(rename.getString(R.string.pjzgo), latestDialogText());
        assertEquals("格力空调", RemoteDatabase.getInstance(rename).queryAll().get(0).getTitle());
    }
}

/*
 * Checks SelectActivity's home list and its back handling under Robolectric. One test clicks each
 * of the six rows and reads the started intent, which must target TjYKQActivity with the row
 * position as the "type" extra. The other sends back twice: the first press shows a toast, and the
 * second opens an ExitDialog without finishing the activity.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ui.dialogs.ExitDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void eachOfTheSixTypesOpensTheBrandPickerWithItsPosition() {
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        assertEquals(6, select.recyclerView.getAdapter().getItemCount());
        for (int type = 0; type < 6; type++) {
            // The rows can be found here because setup() has laid out the list; a row that was
            // never laid out would give null.
            select.recyclerView.findViewHolderForAdapterPosition(type).itemView.performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own click.
            Intent next = shadowOf(select).getNextStartedActivity();
            assertEquals(TjYKQActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("type", -1));
        }
    }

    @Test
    public void backOnceWarnsAndBackTwiceAsksToExit() {
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, shows the toast and opens no dialog.
        assertTrue(select.dispatchKeyEvent(back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        select.dispatchKeyEvent(back);
        // Idling the main looper runs the work posted by the second press before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(select.isFinishing());
    }
}

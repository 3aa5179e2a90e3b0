/*
 * Tests TuiaActivity's WebView page: the first load, link handling through its WebViewClient, back
 * navigation and the remote-debugging switch. The test pushes each page into the shadow's history
 * by hand, so back has entries to walk.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TuiaActivityTest {

    @Test
    public void loadsTheActivityPageAndBackWalksTheHistory() {
        TuiaActivity activity = Robolectric.buildActivity(TuiaActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        String first = "https://engine.raisinsta.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID";
        assertEquals(first, web.getLastLoadedUrl());
        web.pushEntryToHistory(first);
        String next = "https://engine.raisinsta.com/index/prize";
        // true means the client takes the link over instead of letting the WebView handle it by
        // default.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, next));
        web.pushEntryToHistory(next);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press goes to the earlier entry and keeps the activity open. The second,
        // with no history left, finishes it.
        assertEquals(first, activity.webView.getOriginalUrl());
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKeyOtherThanBackLeavesThePageOpen() {
        TuiaActivity activity = Robolectric.buildActivity(TuiaActivity.class).setup().get();
        // Only the back key is handled, so volume up leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = WebViewActivityTest.DebugSwitch.class)
    public void theInstalledAppKeepsItsPageClosedToRemoteDebugging() {
        Robolectric.buildActivity(TuiaActivity.class).setup();
        assertFalse(WebViewActivityTest.DebugSwitch.enabled);
    }
}

/*
 * Tests WebViewActivity, whose "flg" extra picks the page it loads. The tests cover how its
 * WebViewClient splits http links from other schemes, how back walks the WebView history before
 * finishing, and the remote-debugging switch. DebugSwitch replaces Robolectric's WebView shadow in
 * the last test so that the static debugging call is recorded.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** Robolectric's WebView, noting the remote-debugging switch that its own shadow ignores. */
    @Implements(WebView.class)
    public static class DebugSwitch extends ShadowWebView {
        /**
         * Static because the intercepted method is static. It starts false and holds the last
         * value passed in.
         */
        static boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    /**
     * flg 0 and flg 1 each load a different first page.
     */
    private static WebViewActivity open(int flg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("flg", flg);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static void back(WebViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsItsPageFollowsLinksAndBackWalksTheHistory() {
        assertEquals("http://i7q.cn/5PM5kd", shadowOf(open(0).webView).getLastLoadedUrl());

        WebViewActivity activity = open(1);
        ShadowWebView web = shadowOf(activity.webView);
        String first = "https://short.goldenad.net/1234567890";
        assertEquals(first, web.getLastLoadedUrl());
        // The entry is pushed by hand so that back has something to walk.
        web.pushEntryToHistory(first);

        // a tapped http link stays in the WebView; another scheme goes to an outside app
        String next = "https://short.goldenad.net/next";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, next));
        // An http(s) link is loaded into the same WebView, so it becomes the last loaded URL.
        assertEquals(next, web.getLastLoadedUrl());
        web.pushEntryToHistory(next);
        // A link with another scheme still returns true, but it starts an ACTION_VIEW intent with
        // the link as its data instead of loading it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:10086", outside.getDataString());

        back(activity);
        // The first back press calls goBack once.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(first, activity.webView.getOriginalUrl());
        assertFalse(activity.isFinishing());
        back(activity);
        // The second press makes no further goBack call and finishes the activity, because the
        // history can't go back.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKeyOtherThanBackLeavesThePageOpen() {
        WebViewActivity activity = open(0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Any key other than back is passed on and doesn't finish the page.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = DebugSwitch.class)
    public void theInstalledAppKeepsItsPagesClosedToRemoteDebugging() {
        open(0);
        // The flag stays false because opening the page never turns debugging on.
        assertFalse(DebugSwitch.enabled);
    }
}

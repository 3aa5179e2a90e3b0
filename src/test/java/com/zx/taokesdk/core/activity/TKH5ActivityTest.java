/*
 * Robolectric tests for the web screen TKH5Activity, opened with "url" and "title" extras. Through
 * ShadowWebView they check the loaded URL, progress reported by the chrome client, the registered
 * JS interfaces, link handling and back navigation. Back first walks the web view's history. Only
 * then does it finish, with a result code that depends on the "for_result" extra.
 */
package com.zx.taokesdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.valvozo.HeadConfig;
import app.valvozo.util.JsBridge;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TKH5ActivityTest {

    private static final String PAGE = "http://shop-api.backend.example/h5/item/600001";

    @Before
    public void setUp() {
        TestEnv.startShop();
    }

    private static TKH5Activity open(Intent intent) {
        return Robolectric.buildActivity(TKH5Activity.class, intent).setup().get();
    }

    private static Intent page() {
        return new Intent(RuntimeEnvironment.getApplication(), TKH5Activity.class).putExtra("url", PAGE).putExtra("title", "商品");
    }

    private static void back(TKH5Activity activity) {
        activity.onBackPressed();
    }

    /** The page loads with its JS interfaces and progress bar; back walks the history, then answers the caller. */
    @Test
    public void pageLoadsWithItsInterfacesProgressAndBackHistory() {
        // The colours travel in the "head" extra; only the title text is checked.
        HeadConfig head = new HeadConfig(Color.WHITE, Color.RED, Color.RED);
        TKH5Activity activity = open(page().putExtra("for_result", true).putExtra("head", head));
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("商品", activity.titleView.getText().toString());

        // The chrome client is called directly. Progress below 100 shows the bar with that value,
        // and 100 hides it.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        assertTrue(web.getJavascriptInterface("base") instanceof JsBridge);
        // a followed link stays in the page, "activity" reloads the page's own URL; back goes to the
        // previous page, then closes with the result
        web.pushEntryToHistory(PAGE);
        String next = "http://shop-api.backend.example/h5/coupon/600001";
        // Both calls return true. A same-site link is loaded by the activity itself. Another site
        // is sent to the system as an intent carrying the URL as its data, so the last loaded URL
        // stays "next".
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, next));
        assertEquals(next, web.getLastLoadedUrl());
        // a link to another site is handed to the system; a secure page loads no plain-HTTP content
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://other.example/"));
        assertEquals(next, web.getLastLoadedUrl());
        assertEquals("https://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        web.pushEntryToHistory(next);
        ((TKH5Activity.JsBridge) web.getJavascriptInterface("activity")).refresh();
        ShadowLooper.idleMainLooper();
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The first back press calls goBack once and keeps the screen. The second finishes with
        // RESULT_OK and "state" 0; the default of -9 makes a missing extra fail.
        back(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("state", -9));
    }

    /** Opened without for_result (a converted goods link) the page closes with result code 424. */
    @Test
    public void withoutForResultBackAnswers424() {
        // Without "for_result", a single back press finishes the screen with code 424.
        TKH5Activity activity = open(page());
        back(activity);
        assertTrue(activity.isFinishing());
        assertEquals(424, shadowOf(activity).getResultCode());
    }
}

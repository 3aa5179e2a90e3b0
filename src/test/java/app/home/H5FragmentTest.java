/*
 * Robolectric tests of the shop's web pages, H5Fragment and SearchBarH5Fragment. Each page loads
 * its URL into a WebView with a JsBridge under the name base, and wraps it in a pull-to-refresh
 * layout. A refresh reloads the page and ends either when the page reports full progress or, as
 * the tests show by idling three seconds, on its own. TestEnv.drag pulls the layout the way a
 * finger would.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import app.valvozo.ValvoZoSdk;
import app.valvozo.util.JsBridge;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class H5FragmentTest {

    @Before
    public void setUp() {
        TestEnv.startShop();
    }

    /** The home's first tab loads its page with the "base" interface; a pull to refresh reloads and ends. */
    @Test
    public void homeH5TabLoadsAndItsPullToRefreshEnds() {
        // Opens the shop home with no extra arguments, then idles so its tabs are built.
        TKShopHomeActivity activity = TestEnv.openShopHome(null);
        ShadowLooper.idleMainLooper();
        // The first tab's fragment comes from the pager adapter's cache at index 0.
        H5Fragment h5 = (H5Fragment) activity.shopFragment.pagerAdapter.fragmentCache.get(0);
        ShadowWebView web = shadowOf(h5.webView);
        assertEquals("https://home.example/sdk/", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("base") instanceof JsBridge);

        TestEnv.drag(h5.refreshLayout, true);
        // A short idle lets the pull settle into the refreshing state.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(RefreshState.Refreshing, h5.refreshLayout.getState());
        // Refreshing reloads the web view exactly once.
        assertEquals(1, web.getReloadInvocations());
        // Without a progress report, three seconds are enough for the refresh to end on its own.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, h5.refreshLayout.getState());

        // the page reaching 100% ends a refresh at once
        TestEnv.drag(h5.refreshLayout, true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        web.getWebChromeClient().onProgressChanged(h5.webView, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, h5.refreshLayout.getState());

        // a secure page loads no plain-HTTP content; a link within the page's site loads here,
        // a link to another site is handed to the system
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, h5.webView.getSettings().getMixedContentMode());
        // Returns true and loads the link in this web view, as the last loaded URL shows.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(h5.webView, "https://home.example/sdk/list"));
        assertEquals("https://home.example/sdk/list", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(h5.webView, "https://other.example/"));
        // The other site's link also returns true but leaves the web view's URL unchanged.
        assertEquals("https://home.example/sdk/list", web.getLastLoadedUrl());
        // Instead the link goes out as an ACTION_VIEW intent carrying it as data.
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/", out.getDataString());
    }

    /** Made again by the system (no URL kept, so the web view has none), both pages' refreshes end. */
    @Test
    public void pagesMadeAgainWithoutAUrlEndTheirRefresh() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Fragments made with the default constructor carry no URL, as after the system recreates
        // them.
        H5Fragment h5 = new H5Fragment();
        SearchBarH5Fragment bar = new SearchBarH5Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, h5).add(android.R.id.content, bar).commitNow();
        TestEnv.drag(h5.refreshLayout, true);
        TestEnv.drag(bar.refreshLayout, true);
        // Both refreshes still end within three seconds even though nothing was loaded.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, h5.refreshLayout.getState());
        assertEquals(RefreshState.None, bar.refreshLayout.getState());
    }

    /** The search-bar page (ValvozoTab's shop tab): its bar opens the search, its refresh ends. */
    @Test
    public void searchBarPageOpensTheSearchAndItsRefreshEnds() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // createFragment with 1 gives the search-bar page, and the null argument still yields the
        // shop URL.
        SearchBarH5Fragment page = (SearchBarH5Fragment) ValvoZoSdk.createFragment(1, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("https://sdk.example/tkSdk/", shadowOf(page.webView).getLastLoadedUrl());

        page.searchBar.performClick();
        // The bar starts the shop's search activity.
        assertEquals(TKSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TestEnv.drag(page.refreshLayout, true);
        // This page's refresh follows the same timing as the home tab's.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(RefreshState.Refreshing, page.refreshLayout.getState());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(RefreshState.None, page.refreshLayout.getState());
    }
}

/*
 * Robolectric tests of the shop module's home screen and the pieces around it. setUp runs
 * TestEnv.startShop and then discards the client, SDK and HTTP singletons, so each test begins as
 * a process in which nothing has started the shop yet. tearDown switches the tk flag back off and
 * restores CategoryApi.baseUrl, which the cache test redirects. The tests follow a tap on the shop
 * image to TKShopHomeActivity and check a request's headers, app key and cookie. They also check
 * the tabs built from the category API or from the preference cache, a home fragment remade by the
 * system, the error callbacks and the tab bar's page order.
 */
package com.zx.taokesdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.by.zhangying.adhelper.view.TKImage;
import com.by.zhangying.adhelper.view.ValvozoTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ad.agreement.AdAgreementManager;
import app.home.H5Fragment;
import app.home.HomeFragment;
import app.home.SearchBarH5Fragment;
import app.home.TypeFragment;
import app.http.HttpManager;
import app.net.callback.DataCallback;
import app.net.callback.ListCallback;
import app.util.PrefsHelper;
import app.valvozo.ValvoZoClient;
import app.valvozo.ValvoZoSdk;
import app.valvozo.sdk.core.api.CategoryApi;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TKShopHomeActivityTest {

    @Before
    public void setUp() {
        // startShop is still needed even though its instances are nulled just after: it also
        // destroys shop homes left open by an earlier test and empties the category statics and
        // PrefsHelper.
        TestEnv.startShop();
        // a fresh process: the shop is not started until something starts it
        ValvoZoClient.instance = null;
        ValvoZoSdk.instance = null;
        HttpManager.instance = null;
        AdAgreementManager.tkSwitchOn = true;
    }

    @After
    public void tearDown() {
        // The field is static and outlives this test, so it is switched back off for the test
        // classes that run later in the same JVM.
        AdAgreementManager.tkSwitchOn = false;
        // Restores the base URL that failedCategoryRequestFallsBackToTheCache points at a failing
        // path; without this, later tests would keep failing their category loads.
        CategoryApi.baseUrl = "http://shop-api.backend.example/";
    }

    /** The shop image of a layout starts the client and opens the home page: tabs from the API. */
    @Test
    public void shopImageOpensTheHomeWithTheCategoryTabs() {
        // A bare host is enough because the image needs only a context, and the activity it starts
        // is recorded by the host's shadow rather than launched.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TKImage image = new TKImage(host, Robolectric.buildAttributeSet().build());
        assertEquals(View.VISIBLE, image.getVisibility());
        // One click must both start the shop client (checked below) and start the home;
        // getNextStartedActivity returns that intent, or null if nothing was started.
        image.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(TKShopHomeActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(ValvoZoClient.instance != null && ValvoZoSdk.instance != null);

        // the requests go out through ValvoZoClient's client: its headers and its cookie jar
        HttpUrl shop = HttpUrl.get(CategoryApi.baseUrl);
        // Cookie.parse gets no Path attribute, so OkHttp takes the default path from the base
        // URL's directory; the check further down relies on that to read the cookie back for the
        // categories path on the same host.
        HttpManager.getInstance().getOkHttpClient().cookieJar()
                .saveFromResponse(shop, java.util.Collections.singletonList(Cookie.parse(shop, "sid=s1; Max-Age=3600")));
        AtomicReference<Request> sent = new AtomicReference<>();
        // Only parseNetworkResponse is overridden, to record the request behind the response;
        // parsing stays with ListCallback. The call returns before the response arrives, hence the
        // wait below.
        CategoryApi.loadHotWords(new ListCallback() {
            @Override
            public String parseNetworkResponse(Response response, int id) throws Exception {
                sent.set(response.request());
                return super.parseNetworkResponse(response, id);
            }
        });
        // The request runs on a background thread, so this steps the main looper until it is seen,
        // failing after 10 s.
        TestEnv.waitFor(() -> sent.get() != null);
        assertEquals("MOBILE", sent.get().header("User-Type"));
        assertEquals("ValvoZoSDK", sent.get().header("User-Agent"));
        // The app key travels as a query parameter, not as a header.
        assertEquals(ValvoZoSdk.getAppKey(), sent.get().url().queryParameter("appkey"));
        assertEquals("s1", HttpManager.getInstance().getOkHttpClient().cookieJar()
                .loadForRequest(HttpUrl.get(CategoryApi.baseUrl + CategoryApi.CATEGORIES)).get(0).value());

        // openShopHome records the controller so that the next startShop destroys this activity;
        // the intent from the click becomes its launch intent.
        TKShopHomeActivity activity = TestEnv.openShopHome(open);
        HomeFragment home = activity.shopFragment;
        // catsLoaded is static and was reset by startShop, so it can only turn true through this
        // activity's own category load.
        TestEnv.waitFor(() -> HomeFragment.catsLoaded);
        // The pages are one leading page plus one per category: a count of 9 means the API gave 8
        // categories, and the nav holds one title per page.
        assertEquals(8, home.pagerAdapter.getCount() - 1);
        assertEquals(home.pagerAdapter.getCount(), home.navAdapter.getCount());
        assertTrue(home.pagerAdapter.getItem(0) instanceof H5Fragment);
        assertTrue(home.pagerAdapter.getItem(1) instanceof TypeFragment);
        // Index 1 is the first category because index 0 is the H5 page.
        TextView firstCategory = (TextView) home.navAdapter.getTitleView(activity, 1);
        assertEquals("女装", firstCategory.getText().toString());
        // A good load also stores the categories as JSON under pre_cats_data, the key the fallback
        // test fills by hand.
        assertTrue(PrefsHelper.getInstance().getString("pre_cats_data").contains("\"main_name\":\"女装\""));

        home.searchBar.performClick();
        assertEquals(TKSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The scroll button opens the classification page in TKH5Activity; the title and the
        // for_result flag travel as extras.
        home.scrollButton.performClick();
        Intent classify = shadowOf(activity).getNextStartedActivity();
        assertEquals(TKH5Activity.class.getName(), classify.getComponent().getClassName());
        assertEquals("超级分类", classify.getStringExtra("title"));
        assertTrue(classify.getBooleanExtra("for_result", false));
    }

    /** When the API fails the tabs come from the categories cached by the last good load. */
    @Test
    public void failedCategoryRequestFallsBackToTheCache() {
        // The JSON has the same shape the load writes and holds one category with one
        // sub-category, so the fallback gives 1 + 1 = 2 pages.
        PrefsHelper.getInstance().putString("pre_cats_data",
                "[{\"cid\":\"9\",\"main_name\":\"缓存类目\",\"data\":[{\"subcid\":\"901\",\"son_name\":\"子类\"}]}]");
        // Requests under this path fail; tearDown puts the base URL back.
        CategoryApi.baseUrl = "http://shop-api.backend.example/gone/";
        TKShopHomeActivity activity = TestEnv.openShopHome(null);
        HomeFragment home = activity.shopFragment;
        // The test waits on the page count rather than on catsLoaded, which never turns true in
        // this test.
        TestEnv.waitFor(() -> home.pagerAdapter.getCount() == 2);
        assertEquals("缓存类目", ((TextView) home.navAdapter.getTitleView(activity, 1)).getText().toString());
        // Tabs filled from the cache do not count as a load.
        assertTrue(!HomeFragment.catsLoaded);
    }

    /** Made again by the system (the no-argument constructor, no head config), the home builds its tabs. */
    @Test
    public void homeMadeAgainBuildsItsTabs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The no-argument constructor is the one the system uses when it restores a fragment, so
        // no head config is given.
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so its views and its category load have
        // started before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        TestEnv.waitFor(() -> HomeFragment.catsLoaded);
        // Nine pages: the leading page plus the eight categories the API serves, as in the first
        // test.
        assertEquals(9, home.pagerAdapter.getCount());
    }

    /** A request error without a message reaches onFailure with the request id, and nothing after it fails. */
    @Test
    public void errorWithoutAMessageEndsInOnFailure() {
        List<String> codes = new ArrayList<>();
        // Only onFailure is overridden. onError, given a null call and an IOException whose
        // message is null, must still pass the request id as the code string, "3" and then "4",
        // without failing on either null.
        new ListCallback() {
            @Override
            public void onFailure(String code, Exception e) {
                codes.add(code);
            }
        }.onError(null, new IOException(), 3);
        new DataCallback() {
            @Override
            public void onFailure(String code, Exception e) {
                codes.add(code);
            }
        }.onError(null, new IOException(), 4);
        assertEquals(Arrays.asList("3", "4"), codes);
    }

    /** ValvozoTab of a layout puts the shop page before the last page, with the shop icon tab. */
    @Test
    public void valvozoTabPutsTheShopPageBeforeTheLastPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built from an attribute set, as it would be when inflated from a layout.
        ValvozoTab tabs = new ValvozoTab(host, Robolectric.buildAttributeSet().build());
        ViewPager pager = new ViewPager(host);
        // FragmentPagerAdapter names and attaches its fragments by the container's id, so the
        // pager needs a real id before init gives it an adapter.
        pager.setId(View.generateViewId());
        // The pager has to sit in the activity's view tree for the fragment manager to find it as
        // a container.
        host.setContentView(pager);
        Fragment first = new Fragment();
        Fragment last = new Fragment();
        // LinkedHashMap keeps insertion order, which is the page order init reads; each value is a
        // drawable resource for the tab.
        Map<Fragment, Integer> pages = new LinkedHashMap<>();
        pages.put(first, android.R.drawable.ic_menu_view);
        pages.put(last, android.R.drawable.ic_menu_info_details);
        // init inserts a SearchBarH5Fragment between the two given pages: 2 pages in, 3 tabs and 3
        // adapter pages out.
        tabs.init(host, pages, pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(tabs.mFragmentList.get(1) instanceof SearchBarH5Fragment);
        assertEquals(last, tabs.mFragmentList.get(2));
        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }
}

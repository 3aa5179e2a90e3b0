/*
 * Drives TypeFragment under Robolectric, both as the category page inside the shop home and alone
 * in a bare host built by showCategory. Loads finish asynchronously, so each test polls goodsList
 * with TestEnv.waitFor. The main looper is idled after scrolls so RecyclerView has laid out the
 * rows a tap needs. setUp starts the shop environment and tearDown restores CategoryApi.baseUrl
 * from shopApi; tapOnTheErrorPageLoadsAgain changes that URL and calls tearDown partway through.
 * As asserted, sortType is 0 before any sort, 4 for sales, 1 for price ascending and 2 for price
 * descending.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.bean.TkSubCatBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TypeFragmentTest {

    @Before
    public void setUp() {
        TestEnv.startShop();
    }

    /**
     * Read when the test instance is built, before any test changes the URL, so tearDown always
     * has the shop's own base URL to put back.
     */
    private final String shopApi = app.valvozo.sdk.core.api.CategoryApi.baseUrl;

    @After
    public void tearDown() {
        app.valvozo.sdk.core.api.CategoryApi.baseUrl = shopApi;
    }

    /**
     * Scrolls first and idles the looper because findViewHolderForAdapterPosition returns a holder
     * only for a position that has been laid out; the click goes to the child view childId inside
     * that row.
     */
    private static void tap(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    /**
     * Screen y of the view; comparing two tops shows whether the sort bar sits at the page's top
     * or below it.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    private static void touch(View view) {
        touch(view, MotionEvent.ACTION_UP);
    }

    /** A press on `view` that ends with `end`: ACTION_UP, or ACTION_CANCEL when the finger is dragged off. */
    private static void touch(View view, int end) {
        // Both events share one timestamp and the point (1,1) inside the view, so DOWN followed by
        // UP reads as a tap and DOWN followed by CANCEL as an aborted press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, end, 1, 1, 0));
    }

    /** The first category tab: sub-category grid, sort bar, goods paged by 20, tap → detail. */
    @Test
    public void categoryTabShowsSubCategoriesSortsPagesAndOpensTheDetail() {
        TKShopHomeActivity activity = TestEnv.openShopHome(null);
        HomeFragment home = activity.shopFragment;
        // The categories must be loaded before paging; pager position 1 holds the first category
        // tab, and idling lets the pager create that fragment before it is taken from
        // fragmentCache.
        TestEnv.waitFor(() -> HomeFragment.catsLoaded);
        home.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TypeFragment type = (TypeFragment) home.pagerAdapter.fragmentCache.get(1);
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        assertEquals("女装", type.keyword);

        // 9 sub-categories: the first 7 and "展开", which unfolds all 9 and "折叠", which folds back
        assertEquals(8, type.subCatAdapter.getItemCount());
        assertEquals("展开", type.displaySubCats.get(7).getSubcname());
        tap(type.subCatRecycler, 7, R.id.tk_type_sub_layout);
        assertEquals(10, type.subCatAdapter.getItemCount());
        assertEquals("折叠", type.displaySubCats.get(9).getSubcname());
        tap(type.subCatRecycler, 9, R.id.tk_type_sub_layout);
        assertEquals(8, type.subCatAdapter.getItemCount());

        // the sort bar sits under the sub-categories; with the page as high as it is sized for (the
        // goods list under the bar), scrolling the page all the way brings the bar to its top, where
        // it stays while the goods list scrolls under it
        type.parentRecycler.getLayoutParams().height = type.contentView.getHeight() + type.pinListener.getPinHeight();
        type.parentRecycler.requestLayout();
        ShadowLooper.idleMainLooper();
        // Before any scroll the bar is still a child of subContainer and its top lies below the
        // page's top.
        assertSame(type.subContainer, type.sortGroup.getParent());
        assertTrue(top(type.sortGroup) > top(type.parentRecycler));
        // 10000 is larger than the scroll range, so this reaches the end; the matching -10000
        // below returns to the top so later taps find visible sub-category rows.
        type.parentRecycler.scrollBy(0, 10000);
        assertEquals(top(type.parentRecycler), top(type.sortGroup));
        type.contentRecycler.scrollBy(0, 200);
        assertEquals(top(type.parentRecycler), top(type.sortGroup));
        type.parentRecycler.scrollBy(0, -10000);

        // 销量: most monthly sales first; 价格: cheapest first, then dearest first
        touch(type.salesButton);
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        assertEquals(4, type.sortType);
        // Comparing only items 0 and 19 checks the direction of the order without walking the
        // whole page.
        assertTrue(type.goodsList.get(0).getMonth_sales() >= type.goodsList.get(19).getMonth_sales());
        touch(type.priceButton);
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        assertEquals(1, type.sortType);
        assertTrue(type.goodsList.get(0).getActual_price() <= type.goodsList.get(19).getActual_price());
        touch(type.priceButton);
        // The size stays 20 while the reversed page loads, so the wait also needs the descending
        // order; size alone would pass on the old list.
        TestEnv.waitFor(() -> type.goodsList.size() == 20 && type.goodsList.get(0).getActual_price() > type.goodsList.get(19).getActual_price());
        assertEquals(2, type.sortType);

        // a pull down starts no refresh here (nothing refreshes the list), so paging goes on:
        // dragging up at the end of the list adds the next 20
        TestEnv.drag(type.refreshLayout, true);
        assertEquals(RefreshState.None, type.refreshLayout.getState());
        // Item 19 is the last of the first page; the pull up must start at the end of the list to
        // page.
        type.contentRecycler.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        TestEnv.drag(type.refreshLayout, false);
        // At least 40 means the second page of 20 was appended to the first.
        TestEnv.waitFor(() -> type.goodsList.size() >= 40);

        // a sub-category searches the category by its name
        tap(type.subCatRecycler, 1, R.id.tk_type_sub_layout);
        // Position 1 is the second sub-category; its search returns 5 goods and marks that row
        // selected.
        TestEnv.waitFor(() -> type.goodsList.size() == 5);
        assertEquals("T恤", type.keyword);
        assertTrue(type.displaySubCats.get(1).isSelected());

        // Taken before the tap so the detail intent's sid can be matched against this item's goods
        // id.
        TKValvozoBean first = type.goodsList.get(0);
        tap(type.contentRecycler, 0, R.id.tk_type_item);
        // Robolectric only records the started intent; the detail activity itself never runs here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TKDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getGoods_id(), detail.getStringExtra("sid"));
    }

    /** A category with the given sub-categories, shown by a TypeFragment in a host of its own. */
    private static TypeFragment showCategory(String cid, String name, String... subNames) {
        TkCatBean category = new TkCatBean();
        category.setCid(cid);
        category.setCname(name);
        List<TkSubCatBean> subs = new ArrayList<>();
        for (String subName : subNames) {
            TkSubCatBean sub = new TkSubCatBean();
            // Ids are cid + "0" + the 1-based index, e.g. cid "1" gives "101" and "102".
            sub.setSubcid(cid + "0" + (subs.size() + 1));
            sub.setSubcname(subName);
            subs.add(sub);
        }
        category.setSubcategories(subs);
        // A fresh FragmentActivity lets the fragment run without the shop home; commitNow attaches
        // it synchronously, so its views exist when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TypeFragment type = TypeFragment.newInstance(1, category);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, type).commitNow();
        return type;
    }

    /** A category the API cannot serve. */
    private static TypeFragment showUnknownCategory() {
        return showCategory("99", "无此类目", "无此子类");
    }

    /** With seven sub-categories or fewer there is no toggle: the last one is picked like the others. */
    @Test
    public void lastOfFewSubCategoriesSearchesByItsName() {
        TypeFragment type = showCategory("1", "女装", "连衣裙", "T恤");
        // With two sub-categories there is no toggle row, so position 1 is the second real
        // sub-category.
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        tap(type.subCatRecycler, 1, R.id.tk_type_sub_layout);
        TestEnv.waitFor(() -> type.goodsList.size() == 5);
        assertEquals("T恤", type.keyword);
        assertTrue(type.displaySubCats.get(1).isSelected());
    }

    /** A press on a sort button that ends cancelled (the finger dragged off) keeps the goods and the sort. */
    @Test
    public void cancelledSortPressKeepsTheGoods() {
        TypeFragment type = showCategory("1", "女装", "连衣裙", "T恤");
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        touch(type.salesButton, MotionEvent.ACTION_CANCEL);
        // Lets anything the cancelled press might have posted run before the list and sort are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(20, type.goodsList.size());
        assertEquals(0, type.sortType);
    }

    /** A category the API cannot serve is asked again three times, then the search fills the list. */
    @Test
    public void failingCategoryRetriesThenFallsBackToTheSearch() {
        // Taken before the fragment is shown so that all three retry delays fall inside the
        // measured time.
        long start = SystemClock.uptimeMillis();
        TypeFragment type = showUnknownCategory();
        // Kept to prove that the fallback installs a new list object and hands that same object to
        // the adapter.
        java.util.List<TKValvozoBean> before = type.goodsList;
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        // 3 × 800 ms = at least 2400 ms between showing the fragment and the full page.
        assertTrue(SystemClock.uptimeMillis() - start >= 3 * 800); // three retries, 800 ms apart
        assertNotSame(before, type.goodsList);
        assertSame(type.goodsList, type.goodsAdapter.getData());
    }

    /** When the list and its search fallback both fail, the error page's tap loads the page again. */
    @Test
    public void tapOnTheErrorPageLoadsAgain() {
        // The "down/" path makes both the category request and its search fallback fail.
        app.valvozo.sdk.core.api.CategoryApi.baseUrl = shopApi + "down/";
        TypeFragment type = showUnknownCategory();
        // The error page gets its click listener only after both loads have failed, so this waits
        // for that state.
        TestEnv.waitFor(() -> type.emptyText.hasOnClickListeners());
        // Restores the working base URL before the click, so the reload it triggers succeeds.
        tearDown(); // the shop API answers again
        type.emptyText.performClick();
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
    }
}

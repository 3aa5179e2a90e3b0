/*
 * Robolectric tests for the search screen TKSearchActivity. They cover hot words at open,
 * suggestions throttled while typing, results sorted by sales or price and paged by 20, and a
 * history kept between launches. The tests drive real views (the edit field, touch events,
 * refresh-layout drags) and read the activity's fields to check its state. Touch mode is set in
 * setUp because assertResultsClear checks the field's focus.
 */
package com.zx.taokesdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zx.taokesdk.core.bean.TKValvozoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TKSearchActivityTest {

    @Before
    public void setUp() {
        TestEnv.startShop();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger, as on a phone
    }

    /**
     * Scrolls the row into view so its holder exists, then clicks the child with this id.
     */
    private static void tap(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    private static void touch(View view) {
        touch(view, MotionEvent.ACTION_UP);
    }

    /** A press on `view` that ends with `end`: ACTION_UP, or ACTION_CANCEL when the finger is dragged off. */
    private static void touch(View view, int end) {
        // Down and end share one timestamp and the point (1,1) inside the view. An ACTION_UP end
        // counts as a click; ACTION_CANCEL ends the press without one.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, end, 1, 1, 0));
    }

    private static void loadMore(TKSearchActivity activity) {
        activity.goodsRecycler.scrollToPosition(activity.goodsList.size() - 1);
        ShadowLooper.idleMainLooper();
        TestEnv.drag(activity.refreshLayout, false);
    }

    private static String tag(TKSearchActivity activity, int index) {
        return ((TextView) activity.historyTagLayout.getChildAt(index)).getText().toString();
    }

    /** Once the results are in, the suggestion list stays closed and the field has no focus to reopen it. */
    private static void assertResultsClear(TKSearchActivity activity) {
        // Idles two seconds of looper time so delayed posts run before visibility and focus are
        // checked.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.assocLayout.getVisibility());
        assertFalse(activity.searchEdit.hasFocus());
    }

    /** Hot words, suggestions while typing, results sorted and paged, tap → detail. */
    @Test
    public void searchShowsHotWordsSuggestionsAndSortedPagedResults() {
        TKSearchActivity activity = Robolectric.buildActivity(TKSearchActivity.class).setup().get();
        // The hot-word list holds 10 words, and the first tag shows the first keyword.
        TestEnv.waitFor(() -> activity.hotTagLayout.getChildCount() == 10);
        assertEquals(activity.hotKeywords.get(0), ((TextView) activity.hotTagLayout.getChildAt(0)).getText().toString());

        // typing asks for suggestions; an edit within 1.5 s of the last answer asks nothing
        activity.searchEdit.requestFocus();
        activity.searchEdit.setText("连衣");
        TestEnv.waitFor(() -> activity.assocLayout.getVisibility() == View.VISIBLE);
        assertEquals("连衣裙", activity.assocKeywords.get(0));
        activity.searchEdit.setText("口红");
        // One second is still inside the 1.5 s window, so the suggestions stay those for "连衣".
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("连衣裙", activity.assocKeywords.get(0));
        activity.lastAssocTime -= 1600; // the throttle reads the wall clock: as if 1.6 s had passed
        // The trailing space changes the text, so the watcher fires again now that the throttle
        // window has passed.
        activity.searchEdit.setText("口红 ");
        TestEnv.waitFor(() -> activity.assocKeywords.get(0).equals("口红"));

        // a suggestion searches: most monthly sales first, 20 a page
        tap(activity.assocRecycler, 0, R.id.tk_srch_asso_text);
        assertEquals(View.GONE, activity.assocLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.dataLayout.getVisibility());
        TestEnv.waitFor(() -> activity.goodsList != null && activity.goodsList.size() > 0);
        assertResultsClear(activity);
        assertEquals("口红", activity.keyword);
        for (TKValvozoBean goods : activity.goodsList) {
            assertTrue(goods.getTitle().contains("口红"));
        }
        int count = activity.goodsList.size();
        // The default order is monthly sales from most to fewest, so the first row sells at least
        // as much as the last.
        assertTrue(activity.goodsList.get(0).getMonth_sales() >= activity.goodsList.get(count - 1).getMonth_sales());

        // 销量 again: fewest sales first; 价格: dearest first, again: cheapest first
        touch(activity.salesButton);
        TestEnv.waitFor(() -> activity.goodsList.size() == count);
        assertEquals(7, activity.sortType);
        touch(activity.priceButton);
        TestEnv.waitFor(() -> activity.goodsList.size() == count);
        assertEquals(2, activity.sortType);
        assertTrue(activity.goodsList.get(0).getActual_price() >= activity.goodsList.get(count - 1).getActual_price());
        touch(activity.priceButton);
        TestEnv.waitFor(() -> activity.goodsList.size() == count
                && activity.goodsList.get(0).getActual_price() < activity.goodsList.get(count - 1).getActual_price());
        assertEquals(1, activity.sortType);

        // a keyword of spaces searches nothing
        activity.searchEdit.setText(" ");
        activity.search();
        assertEquals("口红", activity.keyword);

        TKValvozoBean first = activity.goodsList.get(0);
        tap(activity.goodsRecycler, 0, R.id.tk_my_same_layout);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TKDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getGoods_id(), detail.getStringExtra("sid"));
    }

    /** The keyboard's search key; dragging up at the end loads the next page; a page past the last keeps what is shown and ends the load. */
    @Test
    public void resultsPageByTwenty() {
        TKSearchActivity activity = Robolectric.buildActivity(TKSearchActivity.class).setup().get();
        activity.searchEdit.requestFocus();
        activity.searchEdit.setText("家用");
        TestEnv.waitFor(() -> activity.assocLayout.getVisibility() == View.VISIBLE);
        // The search key on the keyboard searches at once and closes the suggestions right away.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        assertEquals(View.GONE, activity.assocLayout.getVisibility());
        TestEnv.waitFor(() -> activity.goodsList != null && activity.goodsList.size() == 20);
        assertResultsClear(activity);
        touch(activity.salesButton, MotionEvent.ACTION_CANCEL); // a sort press dragged off keeps the results
        assertEquals(20, activity.goodsList.size());
        TestEnv.drag(activity.refreshLayout, true); // no refresh here: it must not hold up the paging
        loadMore(activity);
        // The second page adds 8 goods: 20 + 8 = 28.
        TestEnv.waitFor(() -> activity.goodsList.size() == 28);
        TestEnv.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        loadMore(activity);
        // mEnableLoadMore is read by reflection. It turns false once the request past the last
        // page returns, while the list stays at 28.
        TestEnv.waitFor(() -> !(boolean) ReflectionHelpers.getField(activity.refreshLayout, "mEnableLoadMore"));
        TestEnv.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        assertEquals(28, activity.goodsList.size());
    }

    /** History: newest first, no repeats, kept in SQLite for the next visit, cleared by the bin. */
    @Test
    public void historyIsNewestFirstWithoutRepeatsAndClears() {
        ActivityController<TKSearchActivity> controller = Robolectric.buildActivity(TKSearchActivity.class).setup();
        TKSearchActivity activity = controller.get();
        // "口红" is searched twice so the stored history must drop the repeat.
        for (String word : Arrays.asList("口红", "面膜", "口红")) {
            activity.searchEdit.setText(word);
            activity.searchButton.performClick();
        }
        controller.pause().stop().destroy();

        // This is a new activity instance, so its history can only come from what the first one
        // stored.
        TKSearchActivity again = Robolectric.buildActivity(TKSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("口红", "面膜"), again.historyKeywords);
        assertEquals("面膜", tag(again, 1));
        // Tapping the second tag searches "面膜", which moves it to the front once the history is
        // loaded again.
        again.historyTagLayout.getChildAt(1).performClick();
        assertEquals("面膜", again.keyword);
        again.loadHistoryData();
        assertEquals(Arrays.asList("面膜", "口红"), again.historyKeywords);

        // The bin empties both the tag layout and the stored list, so reloading finds nothing.
        again.clearHistoryView.performClick();
        assertEquals(0, again.historyTagLayout.getChildCount());
        again.loadHistoryData();
        assertEquals(Collections.emptyList(), again.historyKeywords);
    }
}

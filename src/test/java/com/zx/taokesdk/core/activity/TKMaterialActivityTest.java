/*
 * Robolectric tests for the material list TKMaterialActivity, opened with "mid" and "title" extras
 * against the shop test backend. The first page holds 30 goods. Load more appends the next page,
 * and a request past the last page leaves the list unchanged. Pull-down refresh replaces the list
 * with a new page 1, and tapping a row opens TKDetailActivity with the item id. The tests read the
 * activity's dataList, page, adapter and refreshLayout fields directly.
 */
package com.zx.taokesdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.util.RecyclerViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TKMaterialActivityTest {

    @Before
    public void setUp() {
        TestEnv.startShop();
    }

    private static TKMaterialActivity open(String mid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TKMaterialActivity.class)
                .putExtra("mid", mid).putExtra("title", title);
        return Robolectric.buildActivity(TKMaterialActivity.class, intent).setup().get();
    }

    /**
     * Brings the last row into view and idles so the layout settles, then drags up; false selects
     * load more rather than refresh.
     */
    private static void loadMore(TKMaterialActivity activity) {
        activity.recyclerView.scrollToPosition(activity.dataList.size() - 1);
        ShadowLooper.idleMainLooper();
        TestEnv.drag(activity.refreshLayout, false);
    }

    /** Material goods of "mid" by 30 a page, pull to refresh starts again at page 1, tap → detail. */
    @Test
    public void materialListPagesRefreshesAndOpensTheDetail() {
        TKMaterialActivity activity = open("4094", "29块9特价");
        assertEquals("29块9特价", activity.titleView.getText().toString());
        TestEnv.waitFor(() -> activity.dataList != null && activity.dataList.size() == 30);
        // dragging up at the end of the list loads the next page
        loadMore(activity);
        // The second page adds 16 goods: 30 + 16 = 46.
        TestEnv.waitFor(() -> activity.dataList.size() == 46);
        // Waiting for RefreshState.None means the load-more animation has ended before the rows
        // are inspected.
        TestEnv.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);
        // from the top down, each row (recycled ones too) shows the coupon badge just when it has a coupon
        for (int i = 0; i < activity.dataList.size(); i++) {
            activity.recyclerView.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            // Adapter positions are the data index plus the header count.
            View badge = activity.recyclerView.findViewHolderForAdapterPosition(i + activity.adapter.getHeaderLayoutCount())
                    .itemView.findViewById(R.id.mt_cop_layout);
            assertEquals(activity.dataList.get(i).getCoupon_amount() > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
        }
        // the last row, showing its rebate, bound again with an item without rebate shows none
        int last = activity.dataList.size() - 1 + activity.adapter.getHeaderLayoutCount();
        RecyclerViewHolder row = (RecyclerViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(last);
        assertEquals(View.VISIBLE, row.getView(R.id.mt_fanli).getVisibility());
        // The item's fcode is cleared and the same holder is bound again by hand. The rebate view
        // turning GONE shows that binding resets it from the item each time.
        activity.dataList.get(activity.dataList.size() - 1).setFcode(0);
        activity.adapter.onBindViewHolder(row, last);
        assertEquals(View.GONE, row.getView(R.id.mt_fanli).getVisibility());
        // past the last page: what is shown stays
        loadMore(activity);
        // page reaching 3 shows the request past the last page was made, yet the list keeps its 46
        // goods.
        TestEnv.waitFor(() -> activity.page >= 3 && activity.refreshLayout.getState() == RefreshState.None);
        assertEquals(46, activity.dataList.size());

        // pulling down at the top starts again at page 1, and the refresh ends
        List<TKMaterialBean> before = activity.dataList;
        activity.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        TestEnv.drag(activity.refreshLayout, true);
        TestEnv.waitFor(() -> activity.dataList != before && activity.dataList.size() == 30);
        assertEquals(1, activity.page);
        TestEnv.waitFor(() -> activity.refreshLayout.getState() == RefreshState.None);

        TKMaterialBean first = activity.dataList.get(0);
        ShadowLooper.idleMainLooper();
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mt_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TKDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getItem_id(), detail.getStringExtra("sid"));
    }

    /** A material id the API does not know shows the empty page. */
    @Test
    public void unknownMaterialShowsTheEmptyPage() {
        // Material id "1" returns nothing, so the empty text "暂无数据" is shown.
        TKMaterialActivity activity = open("1", "");
        TextView empty = activity.emptyText;
        TestEnv.waitFor(() -> "暂无数据".equals(empty.getText().toString()));
    }
}

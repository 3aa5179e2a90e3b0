/*
 * Robolectric tests for the goods detail screen TKDetailActivity, run against the shop backend
 * that TestEnv.startShop provides. A goods item is opened by its "sid" extra, or in one case by a
 * JSON "bean" extra. The tests wait for the asynchronous detail and similar-goods requests to
 * finish. They then read the bound text views and the similar-goods adapter, and check the intents
 * that the buy and coupon controls start. Some tests point the static CategoryApi.baseUrl at a
 * "down/" path so requests fail, and tearDown puts it back.
 */
package com.zx.taokesdk.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.valvozo.sdk.core.api.CategoryApi;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TKDetailActivityTest {

    /**
     * Expected links are built from this base so they match what the activity builds from
     * CategoryApi.baseUrl.
     */
    private static final String SHOP = "http://shop-api.backend.example/";

    @Before
    public void setUp() {
        TestEnv.startShop();
    }

    @After
    public void tearDown() {
        // CategoryApi.baseUrl is static and shared by every test. Without this reset, a test that
        // stops partway after switching to "down/" would leave later tests on the failing path.
        CategoryApi.baseUrl = SHOP;
    }

    private static TKDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(TKDetailActivity.class, intent).setup().get();
    }

    private static Intent bySid(String sid) {
        return new Intent(RuntimeEnvironment.getApplication(), TKDetailActivity.class).putExtra("sid", sid);
    }

    /**
     * Idles the main looper first so binds that are still posted have landed before the text is
     * read.
     */
    private static String text(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The adapter's data holds only the similar goods. Header rows ahead of them shift adapter
     * positions by getHeaderLayoutCount.
     */
    private static BaseQuickAdapter<?, ?> similar(TKDetailActivity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.tk_detail_recycler)).getAdapter();
    }

    /** Draws the screen and answers the alpha that `view` was drawn with (its own times its animation's). */
    private static float drawnAlpha(Activity activity, View view) {
        // Drawing the whole decor view into a throwaway bitmap lets any animation on the view
        // advance. The view's animation is then sampled at the animation clock. With no animation
        // the Transformation keeps alpha 1, so the result is just the view's own alpha; a view
        // alpha of 1 during a fade at 0 gives 0.
        View decor = activity.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        Transformation drawn = new Transformation();
        if (view.getAnimation() != null) {
            view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), drawn);
        }
        return view.getAlpha() * drawn.getAlpha();
    }

    private static Intent waitForStart(Activity activity) {
        // A lambda cannot assign a local variable, so the one-element array carries the polled
        // intent out. Polling consumes the intent, so each start is returned only once.
        Intent[] next = new Intent[1];
        TestEnv.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A goods item by "sid": its detail, similar goods by 30, the buy button opens the converted link. */
    @Test
    public void detailShowsTheGoodsPagesSimilarGoodsAndBuysThroughTheConvertedLink() {
        TKDetailActivity activity = open(bySid("600002"));
        TestEnv.waitFor(() -> similar(activity).getData().size() == 30);
        // at open the head bar is not drawn over the banner; scrolling the page brings it in
        View head = activity.findViewById(R.id.tk_detail_head_layout);
        // A delta of 0 demands exactly 0 before the scroll and exactly 1 after scrolling 1200 px.
        // Scrolling back brings the header views into view for the text checks below.
        assertEquals(0f, drawnAlpha(activity, head), 0f);
        ((RecyclerView) activity.findViewById(R.id.tk_detail_recycler)).scrollBy(0, 1200);
        assertEquals(1f, drawnAlpha(activity, head), 0f);
        ((RecyclerView) activity.findViewById(R.id.tk_detail_recycler)).scrollBy(0, -1200);
        assertTrue(text(activity, R.id.tk_detail_info_title).contains("显瘦夏季新款女连衣裙 2件装"));
        assertEquals("1/3", text(activity, R.id.tk_detail_loop_inds));
        // The figures agree with each other: 25.20 minus the ￥10 coupon is 15.2, and 15.2 / 25.2 ≈
        // 0.60, which is shown as "6折".
        assertEquals("￥15.2", text(activity, R.id.tk_detail_info_price));
        assertEquals("价格:￥25.20", text(activity, R.id.tk_detail_info_reserve_price));
        assertEquals("6折", text(activity, R.id.tk_detail_info_discount));
        assertEquals("￥10", text(activity, R.id.tk_detail_info_coupon));
        assertEquals("2025.01.01-2030.12.31", text(activity, R.id.detail_info_coupon_time));
        assertEquals("良品旗舰店", text(activity, R.id.tk_detail_info_shop_title));
        assertEquals("宝贝描述: 4.7", text(activity, R.id.tk_detail_info_shop_score_desc));
        assertEquals("卖家服务: 4.5", text(activity, R.id.tk_detail_info_shop_score_seller));
        assertEquals("物流服务: 4.8", text(activity, R.id.tk_detail_info_shop_score_logistics));
        assertEquals("券后价￥15.2", text(activity, R.id.tk_detail_btm_price));

        // 50 other goods of the category: 30, then 20 more when dragging up at the end
        RecyclerView list = activity.findViewById(R.id.tk_detail_recycler);
        // Scrolling to the last row and then dragging up triggers load more; the second page adds
        // the remaining 20 goods.
        list.scrollToPosition(similar(activity).getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        TestEnv.drag(activity.findViewById(R.id.tk_detail_smart_refresh), false);
        TestEnv.waitFor(() -> similar(activity).getData().size() == 50);
        // from the top down, each similar goods row (recycled ones too) shows the coupon just when it has one
        for (int i = 0; i < 30; i++) {
            // A data index plus the header count gives the adapter position. Each row is scrolled
            // into view first so its holder exists, including holders that are reused.
            list.scrollToPosition(i + similar(activity).getHeaderLayoutCount());
            ShadowLooper.idleMainLooper();
            View coupon = list.findViewHolderForAdapterPosition(i + similar(activity).getHeaderLayoutCount())
                    .itemView.findViewById(R.id.tk_detail_same_coupon_layout);
            float amount = ((com.zx.taokesdk.core.bean.TKSameBean) similar(activity).getData().get(i)).getCoupon_info_money();
            assertEquals(amount > 0 ? View.VISIBLE : View.GONE, coupon.getVisibility());
        }

        // the bottom button converts the link and opens the coupon page; the detail stays
        activity.findViewById(R.id.tk_detail_btm_btn_layout).performClick();
        Intent link = waitForStart(activity);
        assertEquals(TKH5Activity.class.getName(), link.getComponent().getClassName());
        // The buy button's link comes back as the coupon page for this goods id, and the detail
        // screen stays open.
        assertEquals(SHOP + "h5/coupon/600002", link.getStringExtra("url"));
        assertFalse(activity.isFinishing());
        // the coupon block too
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tk_detail_info_coplayout).performClick();
        assertEquals(SHOP + "h5/coupon/600002", waitForStart(activity).getStringExtra("url"));

        // a similar goods item opens its own detail
        String firstSimilar = ((com.zx.taokesdk.core.bean.TKSameBean) similar(activity).getData().get(0)).getTao_id();
        // Adapter position 1 holds data index 0 here, one header row ahead of it. The click starts
        // the activity synchronously, so the intent is read without waiting.
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tk_detail_same_layout).performClick();
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(TKDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(firstSimilar, other.getStringExtra("sid"));
    }

    /**
     * Without a coupon the link is the sclick one, unknown scores show "-"; "bean" needs no detail
     * request, and its own coupon link stands in for a conversion that fails.
     */
    @Test
    public void noCouponOpensTheSclickLinkAndTheBeanExtraNeedsNoDetailRequest() {
        // Goods "600055" has no coupon and no scores, so the score row shows "-" and the buy link
        // is the item page with "from=sclick".
        TKDetailActivity activity = open(bySid("600055"));
        TestEnv.waitFor(() -> similar(activity).getData().size() > 0);
        assertEquals("宝贝描述: -", text(activity, R.id.tk_detail_info_shop_score_desc));
        activity.findViewById(R.id.tk_detail_btm_btn_layout).performClick();
        assertEquals(SHOP + "h5/item/600055?from=sclick", waitForStart(activity).getStringExtra("url"));

        // With the base sent to "down/", every request fails. The "bean" JSON alone fills the
        // screen, even though the sid is only "x".
        CategoryApi.baseUrl = SHOP + "down/";
        TKDetailActivity fromBean = open(bySid("x").putExtra("bean",
                "{\"goodsId\":\"600008\",\"title\":\"传入的商品\",\"originalPrice\":50,\"actualPrice\":40,\"shopName\":\"\","
                        + "\"couponLink\":\"http://shop-api.backend.example/h5/own-coupon\"}"));
        assertTrue(text(fromBean, R.id.tk_detail_info_title).contains("传入的商品"));
        assertEquals("￥40", text(fromBean, R.id.tk_detail_info_price));
        // a conversion that fails opens the detail's own coupon link
        fromBean.findViewById(R.id.tk_detail_btm_btn_layout).performClick();
        assertEquals(SHOP + "h5/own-coupon", waitForStart(fromBean).getStringExtra("url"));
        assertFalse(fromBean.isFinishing());
    }

    /** A detail that fails converts the link, opens it and closes; with no link either, a toast and close. */
    @Test
    public void failedDetailOpensTheConvertedLinkAndCloses() {
        // the detail request fails; its answer waits on the main looper while the API comes back
        CategoryApi.baseUrl = SHOP + "down/";
        // Only create() runs, not setup(). The failed detail answer stays queued on the main
        // looper until the base URL has been restored, so the link conversion that follows reaches
        // the working backend.
        TKDetailActivity activity = Robolectric.buildActivity(TKDetailActivity.class, bySid("600002")).create().get();
        CategoryApi.baseUrl = SHOP;
        assertEquals(SHOP + "h5/coupon/600002", waitForStart(activity).getStringExtra("url"));
        assertTrue(activity.isFinishing());

        // For an unknown sid there is neither a detail nor a link, so a toast is shown and the
        // screen finishes.
        TKDetailActivity gone = open(bySid("no-such-goods"));
        TestEnv.waitFor(gone::isFinishing);
        assertEquals("该商品已下架，去浏览其它商品吧", ShadowToast.getTextOfLatestToast());
        assertNotNull(gone);
    }
}

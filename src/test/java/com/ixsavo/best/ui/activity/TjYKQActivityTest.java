/*
 * Tests TjYKQActivity, the brand picker opened with a device "type" extra. Brands come either from
 * a request or from the list PrefsHelper keeps under the type's name. cacheAirConditionerBrands
 * writes that list before the picker is built, so those tests work from the cache. The tests cover
 * the failure toast when nothing is cached and the preset grid and pinyin-sorted list built from
 * cached brands. They also cover the letter bar and the intent that a pick sends to PipeiActivity.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixsavo.best.bean.RemotePinpai;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class TjYKQActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
        PrefsHelper.instance = null; // the singleton would keep the previous test's preferences
    }

    private TjYKQActivity open(int type) {
        // Only the "type" extra is set. In these tests, type 0 reads the list kept under "空调" and
        // type 1 the one under "电视".
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(TjYKQActivity.class, intent).setup().get();
    }

    /** The brands of the air conditioner type, kept as a load would keep them, with ids from 1001. */
    private static void cacheAirConditionerBrands(String... names) {
        List<RemotePinpai> cached = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            RemotePinpai brand = new RemotePinpai();
            brand.setBn(names[i]);
            // Ids run from 1001 in argument order, so the fourth name gets "1004".
            brand.setId(String.valueOf(1001 + i));
            cached.add(brand);
        }
        // Stored under the name that the type 0 picker reads.
        PrefsHelper.getInstance().putBrandList("空调", cached);
    }

    @Test
    public void withoutCacheTheSignedBrandRequestFailsAndOnlyTheToastShows() {
        TjYKQActivity picker = open(1);
        // The toast appears only after the brand request fails, so the test polls for it.
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络拥堵，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("选择电视品牌", picker.titleView.getText().toString());
        // When the request fails, the preset grid stays hidden, the list stays empty and nothing
        // is cached for the type.
        assertEquals(View.GONE, picker.typeRecyclerView.getVisibility());
        assertEquals(0, picker.brandList.getCount());
        assertNull(PrefsHelper.getInstance().getBrandList("电视"));
    }

    @Test
    public void cachedBrandsFillThePresetGridAndThePinyinListAndAPickOpensMatching() {
        cacheAirConditionerBrands("格力", "美的", "海尔", "大金", "TCL", "奥克斯", "松下", "科龙", "志高", "三菱", "海信", "康佳");

        TjYKQActivity picker = open(0);
        assertEquals(View.VISIBLE, picker.typeRecyclerView.getVisibility());
        // Only nine of the twelve cached brands are placed in the preset grid.
        assertEquals(9, picker.typeRecyclerView.getAdapter().getItemCount());
        // The expected order sorts each name by the pinyin of its characters, and a name in Latin
        // letters sorts by those letters among the rest.
        String[] sorted = {"奥克斯", "大金", "格力", "海尔", "海信", "康佳", "科龙", "美的", "三菱", "松下", "TCL", "志高"};
        assertEquals(sorted.length, picker.brandList.getCount());
        for (int i = 0; i < sorted.length; i++) {
            assertEquals(sorted[i], picker.sortedBrands.get(i).name);
        }

        // the letter bar: touching "M" shows the letter and scrolls to 美的
        View bar = picker.quickIndexBar;
        // Aims at the middle of the M slot among 26 equal slots: 'M' - 'A' + 0.5 = 12.5 slot
        // heights down the bar.
        float y = bar.getHeight() / 26f * ('M' - 'A' + 0.5f);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(View.VISIBLE, picker.letterHint.getVisibility());
        assertEquals("M", picker.letterHint.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 7 is the first name under M in the sorted list. The scroll lands only after the
        // main looper is idled.
        assertEquals(7, picker.brandList.getFirstVisiblePosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the letter hint again.
        assertEquals(View.GONE, picker.letterHint.getVisibility());

        // a pick in the list and a preset pick both open PipeiActivity with the brand's id
        picker.brandList.performItemClick(null, 1, 1);
        Intent match = shadowOf(picker).getNextStartedActivity();
        assertEquals(PipeiActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("大金", match.getStringExtra("name"));
        assertEquals("1004", match.getStringExtra("brandId"));
        assertEquals(1, match.getIntExtra("deviceId", 0));

        // Preset position 0 is the first cached brand, which has id "1001".
        picker.typeRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        match = shadowOf(picker).getNextStartedActivity();
        assertEquals("格力", match.getStringExtra("name"));
        assertEquals("1001", match.getStringExtra("brandId"));
    }

    @Test
    public void aBrandNameWithFullWidthBracketsIsSortedByItsChineseLetters() {
        // The full-width bracketed Latin part doesn't change the place: the name still sorts by
        // its Chinese characters, M after G.
        cacheAirConditionerBrands("美的（Midea）", "格力");
        TjYKQActivity picker = open(0);
        assertEquals("格力", picker.sortedBrands.get(0).name);
        assertEquals("美的（Midea）", picker.sortedBrands.get(1).name);
    }
}

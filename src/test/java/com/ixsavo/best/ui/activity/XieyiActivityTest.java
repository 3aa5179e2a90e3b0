/*
 * Checks that xieyiActivity shows one of three texts chosen by its "flg" extra: 1 the privacy
 * text, 2 the user agreement and 3 the manual. The other two views are hidden each time. open also
 * passes a "title" extra, which the flg 1 case shows in mTvYinsiTitle.
 */
package com.ixsavo.best.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XieyiActivityTest {

    private xieyiActivity open(int flg) {
        // The title carries the flag number so that each opened screen's title can be told apart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), xieyiActivity.class)
                .putExtra("flg", flg).putExtra("title", "title " + flg);
        return Robolectric.buildActivity(xieyiActivity.class, intent).setup().get();
    }

    @Test
    public void eachFlagShowsItsOwnTextAndHidesTheOthers() {
        xieyiActivity privacy = open(1);
        assertEquals("title 1", privacy.mTvYinsiTitle.getText().toString());
        assertEquals(View.VISIBLE, privacy.mTvYinsi.getVisibility());
        // Only the opening line is checked, so the rest of the body can change without failing the
        // test.
        assertTrue(privacy.mTvYinsi.getText().toString().startsWith("ZYAPPNAME隐私政策\n"));
        assertEquals(View.GONE, privacy.mTvYonghu.getVisibility());
        assertEquals(View.GONE, privacy.tvCaozuo.getVisibility());

        xieyiActivity agreement = open(2);
        assertEquals(View.VISIBLE, agreement.mTvYonghu.getVisibility());
        assertTrue(agreement.mTvYonghu.getText().toString().startsWith("ZYAPPNAME用户协议\n"));
        assertEquals(View.GONE, agreement.mTvYinsi.getVisibility());
        assertEquals(View.GONE, agreement.tvCaozuo.getVisibility());

        xieyiActivity manual = open(3);
        assertEquals(View.VISIBLE, manual.tvCaozuo.getVisibility());
        assertTrue(manual.tvCaozuo.getText().toString().startsWith("使用说明"));
        assertEquals(View.GONE, manual.mTvYinsi.getVisibility());
        assertEquals(View.GONE, manual.mTvYonghu.getVisibility());
    }
}

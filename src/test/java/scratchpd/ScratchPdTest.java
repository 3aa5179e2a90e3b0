package scratchpd;

import app.home.HomeFragment;
import app.home.TypeFragment;
import com.zx.taokesdk.core.activity.TKShopHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import testsupport.TestEnv;

@RunWith(RobolectricTestRunner.class)
public class ScratchPdTest {
    @Test
    public void t() {
        TestEnv.start();
        TKShopHomeActivity activity = Robolectric.buildActivity(TKShopHomeActivity.class).setup().get();
        HomeFragment home = activity.shopFragment;
        TestEnv.waitFor(() -> HomeFragment.catsLoaded);
        home.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TypeFragment type = (TypeFragment) home.pagerAdapter.fragmentCache.get(1);
        TestEnv.waitFor(() -> type.goodsList.size() == 20);
        Object l = type.refreshLayout;
        System.out.println("PD footer=" + ReflectionHelpers.getField(l, "mRefreshFooter") + " enLM=" + ReflectionHelpers.getField(l, "mEnableLoadMore")
          + " size " + type.refreshLayout.getWidth() + "x" + type.refreshLayout.getHeight() + " content " + type.contentView.getHeight() + " parentRV " + type.parentRecycler.getHeight()
          + " childRV " + type.contentRecycler.getHeight() + " kids " + type.contentRecycler.getChildCount());
        type.contentRecycler.scrollToPosition(19);
        ShadowLooper.idleMainLooper();
        System.out.println("PD canScrollDown=" + type.contentRecycler.canScrollVertically(1) + " last " + ((android.support.v7.widget.GridLayoutManager) type.contentRecycler.getLayoutManager()).findLastVisibleItemPosition());
        TestEnv.drag(type.refreshLayout, false);
        System.out.println("PD state=" + type.refreshLayout.getState() + " page=" + type.page);
    }
}

/*
 * Base for scrolling fragments. Each onCreateView inflates a fresh root view, reads sizes, then
 * calls initData and then initViews so subclasses can build their content. The constructor creates
 * a scroll listener, which subclasses must attach to their own RecyclerView. That listener sums
 * vertical scroll and shows the top view only after two screen heights.
 */
package app.valvozo.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.valvozo.ValvoZoSdk;
import app.valvozo.util.Logger;

import app.common.ui.base.fragment.BaseFragment;

/**
 * Description:基类Frgament,具备滚动监听与FloatingActionButton等处理功能，子类继承并完善即可
 */
public abstract class BaseScrollFragment extends BaseFragment {

    public View rootView;
    public int unitSize;
    public int statusBarHeight;//状态栏高度
    public int scrollThreshold;//可伸缩区域
    public int scrollOffset;//滚动实际距离
    /**
     * The listener exists from construction, before any view is created; this class never attaches
     * it.
     */
    public RecyclerView.OnScrollListener scrollListener;//子类加到其列表上
    //==========================初始化各种属性==============================
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * 初始数据源
     */
    public void initData() {

    }

    /**
     * 初始化控件
     */
    public void initViews() {

    }

    /**
     * FAB
     */
    public View getTopView() {
        return null;
    }


    /**
     * 初始化控制尺寸
     */
    public void initDimens() {
        //获取屏幕尺寸
        unitSize = ValvoZoSdk.getScreenWidth();
        // The scroll threshold is one screen height; the top view needs twice this much scroll.
        scrollThreshold = ValvoZoSdk.getScreenHeight();
        unitSize = Logger.getUnitSize(getContext());
        statusBarHeight = Logger.getStatusBarHeight(getContext());
    }

    //====================================================================================================
    public BaseScrollFragment() {
        // kept for a subclass to add to its list
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // For example, on a 1920 px screen the top view stays hidden until scrollOffset
                // reaches 3840. Visibility changes only on scroll-state changes.
                if (scrollOffset < scrollThreshold * 2) {
                    if (getTopView() != null) {
                        getTopView().setVisibility(View.GONE);
                    }
                } else {
                    if (getTopView() != null) {
                        getTopView().setVisibility(View.VISIBLE);
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up. The sum is
                // kept for the fragment's lifetime, not per inflated view.
                scrollOffset += dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            //加载视图
            rootView = inflater.inflate(getLayoutRes(), container, false);
            //获取尺寸
            initDimens();
            //初始化数据与视图
            initData();
            // initViews runs after initData, so views can use data that is already prepared. An
            // exception in either method is printed, and the partly built rootView is still
            // returned.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

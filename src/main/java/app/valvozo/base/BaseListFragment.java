/*
 * Base for list fragments that load lazily. It holds screen-derived sizes, a scroll listener that
 * sums vertical scrolling to show or hide a back-to-top view, a shared empty/loading view, and a
 * goods search fallback. onCreateView inflates the root view once and reuses it afterwards.
 * onActivityCreated marks the fragment prepared, and lazyLoad then runs loadData once, when the
 * fragment is both prepared and visible. Search results reach subclasses through showSearchGoods
 * and failures go to showEmpty, whose retry tap calls onRetry with the error type.
 */
package app.valvozo.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.other.spinkit.SpinKitView;

import app.net.callback.ListCallback;
import app.valvozo.ValvoZoSdk;
import app.valvozo.sdk.core.api.CategoryApi;
import app.valvozo.sdk.core.util.CategoryConverter;
import app.valvozo.util.Logger;

import app.common.ui.base.fragment.BaseFragment;

import java.io.IOException;
import java.util.List;

/**
 * Description:基类Frgament,具备滚动监听与FloatingActionButton等处理功能，子类继承并完善即可
 */
public abstract class BaseListFragment extends BaseFragment {

    // ======================================View 与 Layout=========================================================

    public View rootView;
    public int screenHeight;
    public int unitSize;
    public int statusBarHeight;//状态栏高度
    /**
     * initDimens sets this to the screen height; the top view becomes visible once scrollOffset
     * reaches twice this value.
     */
    public int scrollThreshold;//可伸缩区域
    /**
     * This is a running sum of onScrolled deltas. This class never resets it.
     */
    public int scrollOffset;//滚动实际距

    //构空视图相关
    public LinearLayout emptyLayout;//构空容器
    /**
     * emptyText, loadingView and emptyLayout stay null until createEmptyView runs; showEmpty
     * checks for that.
     */
    public TextView emptyText;//构空文本
    public SpinKitView loadingView;//转圈
    //==========================初始化各种属性==============================
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * The generic return type lets callers assign the result to any View subtype without a cast. A
     * mismatched type fails with ClassCastException at the assignment.
     */
    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }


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
        // Returning null means there is no back-to-top view, so the scroll listener and layoutFab
        // leave everything unchanged.
        return null;
    }




    //====================================================================================================
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            // Visibility is updated only when the scroll state changes, not on each scrolled
            // pixel. For example, on a 1920 px screen the top view stays hidden until scrollOffset
            // reaches 3840.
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
            // dy is positive when scrolling down and negative when scrolling up, so the sum tracks
            // the distance from the top.
            scrollOffset += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    //==========================数据加载===============================
    public boolean prepared;//是否准备完毕
    /**
     * loaded turns true after loadData returns, so lazyLoad calls loadData at most once unless a
     * subclass clears the flag.
     */
    public boolean loaded;//是否加载完毕
    /**
     * 点击重试时调用此回调
     */
    public void onRetry(int type) {

    }



    public void onFirstShow() {

    }

    /**
     * 加载数据,子类可覆写此函数.
     */
    @UiThread
    public void loadData() {

    }

    /**
     * 懒加载实现
     */
    public final void lazyLoad() {
        try {
            // All three conditions are needed because setUserVisibleHint may arrive before
            // onActivityCreated, and onActivityCreated may run while the page is off-screen.
            if (getUserVisibleHint() && prepared && !loaded) {
                //开始加载数据
                loadData();
                // If loadData throws, this line is skipped, so loaded stays false and the next
                // lazyLoad call tries again.
                loaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prepared is set before lazyLoad, so a page that is already visible loads right here.
        prepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change re-checks the lazy-load conditions. A hide call does nothing
        // because the visible hint is then false.
        lazyLoad();
    }

    /**
     * 搜索商品: the fallback of a list whose own requests failed. Loads one page (20 goods) of the
     * goods matching keyword (an empty keyword matches every goods item) in the given sort and hands
     * them to showSearchGoods; with none, shows the empty page (network error or no data).
     */
    public void searchGoods(String keyword, int sortType, int page) {
        // The page size is fixed at 20 goods per request.
        CategoryApi.searchGoods(keyword, page, 20, sortType, new ListCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log("searchGoods() onSuccess:" + data);
                // The data is parsed as a JSON array of TKHdkGoodsItem and then converted; a parse
                // error is not caught inside this callback.
                List<TKValvozoBean> goods = CategoryConverter.toValvozoBeans(JSON.parseArray(data, TKHdkGoodsItem.class));
                if (goods.size() > 0) {
                    showSearchGoods(goods);
                } else {
                    // An empty result goes to onFailure with code "-1" and no exception, which
                    // shows the no-data page.
                    onFailure("-1", null);
                }
            }

            @Override
            public void onFailure(String code, Exception e) {
                Logger.log("searchGoods() onError:" + code + " " + (e == null ? "" : e.getMessage()));
                // Only an IOException counts as a network error (errType 1). Any other failure,
                // including a null exception, shows the no-data page (errType 0). The trailing 1
                // centers the empty view.
                showEmpty("", e instanceof IOException ? 1 : 0, 1);
            }
        });
    }

    /**
     * 显示搜索到的商品, 子类覆写
     */
    public void showSearchGoods(List<TKValvozoBean> goods) {

    }

    //=================================处理视图=============================================

    public View createEmptyView(ViewGroup view) {
        // The view is inflated without attaching it to the given parent, so the caller adds the
        // returned view. The three child views are stored for showEmpty.
        LayoutInflater inflater = getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.tk_recy_empty, view, false);
        emptyLayout = findView(emptyView, R.id.tk_recy_empty_layout);
        emptyText = findView(emptyView, R.id.tk_recy_empty_text);
        loadingView = findView(emptyView, R.id.tk_recy_empty_spinkit);
        return emptyView;
    }

    /**
     * 显示构空
     *
     * @param msg        提示文字
     * @param errType    0表示无数据,其他表示网络错误
     * @param defaultPos 1居中
     */
    public void showEmpty(String msg, int errType, int defaultPos) {
        try {
            // Returns silently when createEmptyView has not run yet.
            if (emptyText == null) return;
            final String defMsg;
            if (TextUtils.isEmpty(msg)) {
                // A null or empty msg falls back to a default text chosen by errType.
                defMsg = errType == 0 ? "暂无数据" : "网络出错了!";
            } else {
                defMsg = msg;
            }
            //居中处理
            if (defaultPos == 1 && emptyLayout != null) {
                // These RelativeLayout params take effect only when emptyLayout's parent is a
                // RelativeLayout.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                emptyLayout.setLayoutParams(rlp);
            }
            emptyText.setText(defMsg);
            //关闭转圈视图
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            //显示提示图片
            Drawable drawable;
            if (errType == 0) {
                drawable = this.getResources().getDrawable(R.drawable.tk_ic_data_err);
                // setBounds is needed because setCompoundDrawables draws with the bounds as given.
                // With unitSize 100, the no-data icon is 150 px and the network icon 220 px
                // square.
                drawable.setBounds(0, 0, (int) (unitSize * 1.5), (int) (unitSize * 1.5));
            } else {
                drawable = this.getResources().getDrawable(R.drawable.tk_ic_net_err);
                drawable.setBounds(0, 0, (int) (unitSize * 2.2), (int) (unitSize * 2.2));
            }
            emptyText.setCompoundDrawables(null, drawable, null, null);
            emptyText.setCompoundDrawablePadding(20);
            //点击重试
            emptyText.setOnClickListener(v -> {
                // errType is captured so onRetry knows whether the page showed no data or a
                // network failure.
                onRetry(errType);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //====================================================================================================

    /**
     * 初始化控制尺寸
     */
    public void initDimens() {
        //获取屏幕尺寸
        screenHeight = ValvoZoSdk.getScreenHeight();
        // The scroll threshold equals the screen height, so the top view appears after two screens
        // of scrolling.
        scrollThreshold = ValvoZoSdk.getScreenHeight();
        unitSize = Logger.getUnitSize(getContext());
        statusBarHeight = Logger.getStatusBarHeight(getContext());
    }


    public void layoutFab() {
        try {
            View top = getTopView();
            // Only a top view that is itself a FrameLayout gets positioned here; any other top
            // view is left unchanged.
            if (top == null || !(top instanceof FrameLayout)) {
                return;
            }
            // For example, unitSize 100 gives a 90 px square anchored bottom-right, 45 px from the
            // right and 90 px from the bottom.
            int offset = (int) (unitSize * 0.9);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(offset, offset);
            flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            flp.setMargins(0, 0, offset / 2, offset);
            top.setLayoutParams(flp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            //加载视图
            if (rootView == null) {
                // The root view is inflated only the first time and reused on later onCreateView
                // calls.
                rootView = inflater.inflate(getLayoutRes(), container, false);
            }
            //获取尺寸
            initDimens();
            //移除父视图
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A reused root view may still sit in the previous container. Returning it without
            // detaching would throw an IllegalStateException about the child already having a
            // parent.
            if (parent != null) {
                parent.removeView(rootView);
            }

        } catch (Exception e) {
            // If inflation fails, rootView stays null and null is returned.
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

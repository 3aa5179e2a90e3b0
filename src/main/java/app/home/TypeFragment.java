/*
 * Shows the goods of one category, with subcategory filters, sort buttons and paged loading. A
 * parent RecyclerView stacks the three pageViews: the subcategory grid, a container whose sort bar
 * the pin listener holds in place, and the goods grid inside a SmartRefreshLayout. loadData runs
 * initData, onFirstShow and initViews in that order, and bindSubCats, called at the end of
 * initViews, starts the first request. Each request goes through loadGoods with a SubCatCallback.
 * That callback reads and writes page, keyword, keywordDefaulted and goodsList, so these fields
 * are shared with the click, touch and load-more handlers.
 */
package app.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zx.taokesdk.core.activity.TKDetailActivity;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.bean.TkSubCatBean;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.util.widget.group.GroupAdapter;
import com.zx.taokesdk.core.util.widget.magic.AdsorbentListener;
import com.zx.taokesdk.core.util.widget.magic.BaseRecyclerAdapter;
import com.zx.taokesdk.core.util.widget.magic.ChildRecyclerView;
import com.zx.taokesdk.core.util.widget.magic.ParentRecyclerView;

import app.valvozo.sdk.core.api.CategoryApi;
import app.valvozo.adapter.SubCatAdapter;
import app.valvozo.adapter.ValvozoAdapter;
import app.valvozo.ValvoZoSdk;
import app.valvozo.base.BaseListFragment;
import app.valvozo.sdk.core.util.CodeUtils;
import app.valvozo.sdk.core.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeFragment extends BaseListFragment implements OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener, View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    /**
     * A 1-based page number. Sort changes and new subcategory taps reset it to 1, and onLoadMore
     * raises it. The callback replaces the list on page 1 and appends on any later page.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Set only in onTouch: 0 for comprehensive, 4 for sales, and 1 or 2 for the two price
     * directions. It is passed unchanged to getHdkSubcatList.
     */
    public int sortType = 0;
    /**
     * An empty keyword makes loadGoods use the category name instead.
     */
    public String keyword = "";
    public FrameLayout moveTopButton;
    public TkCatBean catBean;
    public ParentRecyclerView parentRecycler;
    public ChildRecyclerView contentRecycler;
    public SubCatAdapter subCatAdapter;
    public RecyclerView subCatRecycler;
    public View subView;
    public RadioGroup sortGroup;
    public View emptyView;
    public List<View> pageViews;
    public RadioButton priceButton;
    public RadioButton comprehensiveButton;
    public RadioButton salesButton;
    /**
     * Indexed by the price button's tag state (0, 1 or 2).
     */
    public static final int[] SORT_ICONS = new int[]{R.drawable.tk_ic_sort_none, R.drawable.tk_ic_sort_aesc, R.drawable.tk_ic_sort_desc};
    public int pinMargin;
    public int sortBarHeight;
    public RelativeLayout subContainer;
    public View contentView;
    public ValvozoAdapter goodsAdapter;
    /**
     * The full subcategory list, taken from catBean in bindSubCats.
     */
    public List<TkSubCatBean> subCats = new ArrayList();
    /**
     * What the subcategory adapter shows: either the first 7 of subCats plus an expand item, or
     * all of them plus a collapse item.
     */
    public List<TkSubCatBean> displaySubCats = new ArrayList();
    /**
     * The same list object the goods adapter shows until the callback or showSearchGoods replaces
     * the reference.
     */
    public List<TKValvozoBean> goodsList = new ArrayList();

    public AdsorbentListener pinListener = new AdsorbentListener() {
        public int getPinHeight() {
            // unitSize is the size unit (a tenth of the screen width). With 108: pinMargin is 13
            // and sortBarHeight is 108, so the result is 108 - 6 = 102.
            return TypeFragment.this.sortBarHeight - TypeFragment.this.pinMargin / 2;
        }

        public View getPinView() {
            return TypeFragment.this.sortGroup;
        }

        public int getPinWidth() {
            return ValvoZoSdk.getScreenWidth();
        }

        // Index 1 is where subContainer sits in pageViews.
        public int getPinViewIndex() {
            return 1;
        }

        public ViewGroup getPinParent() {
            return TypeFragment.this.subContainer;
        }
    };
    /**
     * An index into displaySubCats, not subCats. The callback also reads it to pick the fallback
     * keyword.
     */
    public int selectedSubCat = 0;
    /**
     * Lets the first tap run the selection even though it lands on the default position 0.
     */
    public boolean firstSelect = true;
    /**
     * With more than 7 subcategories the last position acts as the expand/collapse toggle. A subcid
     * of "0" expands to every subcategory plus a collapse item; any other subcid collapses back to
     * the first 7 plus an expand item. All other positions select a subcategory and search by its
     * name.
     */
    public BaseQuickAdapter.OnItemChildClickListener subCatClickListener = (adapter, view, position) -> {
        try {
            // The tap is a toggle only on the last item when there are more than 7 subcategories.
            // With 10, the collapsed list has 8 items with the toggle at 7, and the expanded list
            // has 11 with the toggle at 10.
            if (position == displaySubCats.size() - 1 && subCats.size() > 7) {
                subCatRecycler.setTag(0);
                if (displaySubCats.get(position).getSubcid().equals("0")) {
                    displaySubCats.clear();
                    displaySubCats.addAll(subCats);
                    displaySubCats.add(makeToggleItem(1));
                } else {
                    // Clears the old highlight before collapsing, since the selected item may lie
                    // beyond the first 7.
                    if (selectedSubCat < displaySubCats.size()) {
                        displaySubCats.get(selectedSubCat).setSelected(false);
                    }
                    displaySubCats.clear();
                    for (int i = 0; i < 7 && i < subCats.size(); i++) {
                        displaySubCats.add(i, subCats.get(i));
                    }
                    if (subCats.size() > 7) {
                        displaySubCats.add(7, makeToggleItem(0));
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
            // Selection, goods and page are reset only for a new position or the very first tap. A
            // repeat tap on the same item only reloads.
            if (firstSelect || selectedSubCat != position) {
                firstSelect = false;
                if (selectedSubCat < displaySubCats.size()) {
                    displaySubCats.get(selectedSubCat).setSelected(false);
                }
                displaySubCats.get(position).setSelected(true);
                selectedSubCat = position;
                adapter.notifyDataSetChanged();
                // Clearing in place keeps the adapter's list reference. Page 1 makes the callback
                // replace the list rather than append to it.
                goodsList.clear();
                page = 1;
            }
            keyword = displaySubCats.get(position).getSubcname();
            reloadFirstPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
    public boolean keywordDefaulted = false;
    public String requestCode = CodeUtils.codeFor(0) + "002";

    /**
     * initData reads the bean back out of these arguments.
     */
    public static TypeFragment newInstance(int position, TkCatBean bean) {
        TypeFragment fragment = new TypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getLayoutRes() {
        return R.layout.tk_fg_tk_type;
    }

    public void initData() {
        super.initData();
        pageViews = new ArrayList<>();
        // Both are derived from unitSize and must be set before onFirstShow sizes the layouts.
        // For example, 108 / 8 gives pinMargin 13.
        pinMargin = unitSize / 8;
        sortBarHeight = unitSize;
        // Without arguments, catBean stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("position")) {
                int position = bundle.getInt("position", 0);
            }
            if (bundle.containsKey("bean")) {
                catBean = (TkCatBean) bundle.getSerializable("bean");
            }
        }
    }

    public void onFirstShow() {
        super.onFirstShow();
        parentRecycler = rootView.findViewById(R.id.tk_type_recycler);
        moveTopButton = rootView.findViewById(R.id.tk_type_movetop);
        moveTopButton.setOnClickListener(this);
        // The order subView, subContainer, contentView sets the row order in the parent list, and
        // subContainer's index of 1 matches getPinViewIndex.
        subView = getLayoutInflater().inflate(R.layout.tk_type_sub, null);
        pageViews.add(subView);
        subContainer = new RelativeLayout(getContext());
        pageViews.add(subContainer);
        contentView = getLayoutInflater().inflate(R.layout.tk_type_content, null);
        pageViews.add(contentView);
        subView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        subCatRecycler = findView(subView, R.id.tk_type_subcat_recycler);
        subCatRecycler.setTag(0);
        subCatRecycler.setHasFixedSize(true);
        subCatRecycler.setNestedScrollingEnabled(false);
        // With 4 columns, 7 subcategories plus the toggle fill two rows.
        subCatRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        subCatAdapter = new SubCatAdapter(R.layout.tk_type_sub_item, displaySubCats);
        subCatAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        subCatAdapter.isFirstOnly(true);
        subCatAdapter.setOnItemChildClickListener(subCatClickListener);
        subCatAdapter.setEnableLoadMore(false);
        subCatAdapter.setHeaderAndEmpty(false);
        subCatRecycler.setAdapter(subCatAdapter);
        // The sort container is sortBarHeight tall with a top margin of pinMargin. For unitSize
        // 108, that is 108 tall with a margin of 13.
        RelativeLayout.LayoutParams sortParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sortBarHeight);
        sortParams.setMargins(0, pinMargin, 0, 0);
        subContainer.setLayoutParams(sortParams);
        subContainer.setGravity(Gravity.BOTTOM);
        subContainer.setBackgroundColor(getResources().getColor(R.color.tk_bgcolor));
        sortGroup = (RadioGroup) getLayoutInflater().inflate(R.layout.tk_type_sort, null);
        sortGroup.setLayoutParams(new RadioGroup.LayoutParams(ValvoZoSdk.getScreenWidth(), sortBarHeight));
        comprehensiveButton = findView(sortGroup, R.id.tk_type_sort_tbrq);
        comprehensiveButton.setText("综合");
        comprehensiveButton.setOnTouchListener(this);
        salesButton = findView(sortGroup, R.id.tk_type_sort_tbsale);
        salesButton.setText("销量");
        salesButton.setOnTouchListener(this);
        priceButton = findView(sortGroup, R.id.tk_type_sort_tbprice);
        priceButton.setText("价格");
        priceButton.setOnTouchListener(this);
        // The tag holds the price sort state 0, 1 or 2, which onTouch reads and advances.
        priceButton.setTag(0);
        applySortIcon(priceButton, 0);
        int contentHeight = 0;
        // A full-screen activity subtracts four status bar heights and any other subtracts five.
        // For unitSize 108, the sort bar and one unit take away 216 and pinMargin adds back 13.
        if (DeviceUtils.isFullScreen(getActivity())) {
            contentHeight = (int) (scrollThreshold - statusBarHeight * 4.0 - sortBarHeight - unitSize + pinMargin);
        } else {
            contentHeight = (int) (scrollThreshold - statusBarHeight * 5.0 - sortBarHeight - unitSize + pinMargin);
        }
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ValvoZoSdk.getScreenWidth(), contentHeight));
        refreshLayout = findView(contentView, R.id.tk_type_smart_recycler);
        layoutFab();
        emptyView = createEmptyView(refreshLayout);
        contentRecycler = findView(contentView, R.id.tk_type_child_recycler);
        contentRecycler.setHasFixedSize(true);
        contentRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        contentRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setFadingEdgeLength(0);
        contentRecycler.setHorizontalFadingEdgeEnabled(false);
        contentRecycler.setHorizontalScrollBarEnabled(false);
        contentRecycler.setVerticalFadingEdgeEnabled(false);
        contentRecycler.setVerticalScrollBarEnabled(false);
        contentRecycler.setOverScrollMode(ChildRecyclerView.OVER_SCROLL_NEVER);
        goodsAdapter = new ValvozoAdapter(R.layout.tk_type_list_item, goodsList);
        goodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodsAdapter.isFirstOnly(true);
        goodsAdapter.setHeaderAndEmpty(true);
        // The empty view stands in for the goods grid while goodsList is empty.
        goodsAdapter.setEmptyView(emptyView);
        goodsAdapter.setOnItemChildClickListener(this);
        contentRecycler.setAdapter(goodsAdapter);
        contentRecycler.addOnScrollListener(this.scrollListener);
        refreshLayout.setEnableLoadMore(true);
        // Load-more requests come back through onLoadMore.
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public View getTopView() {
        return moveTopButton;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tk_type_movetop) {
            scrollToTop();
        }
    }

    /**
     * The position indexes goodsList directly. The detail screen receives the goods id, fcode and
     * shop_type.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != this.goodsList) {
            TKValvozoBean goods = this.goodsList.get(position);
            if (goods != null) {
                Intent intent = new Intent(this.getActivity(), TKDetailActivity.class);
                intent.putExtra("sid", goods.getGoods_id());
                intent.putExtra("fcode", goods.getFcode());
                intent.putExtra("shop_type", goods.getShop_type());
                this.startActivity(intent);
            }
        }
    }

    public void loadData() {
        super.loadData();
        // Order matters: initData sets catBean and the sizes that onFirstShow uses to build views,
        // and initViews needs parentRecycler, pageViews and subCatAdapter from onFirstShow.
        initData();
        onFirstShow();
        initViews();
    }

    public void initViews() {
        super.initViews();
        GroupAdapter adapter = new BaseRecyclerAdapter(pageViews);
        adapter.initGroup(10);
        parentRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        parentRecycler.setLayoutManager(manager);
        parentRecycler.setFadingEdgeLength(0);
        parentRecycler.setHorizontalFadingEdgeEnabled(false);
        parentRecycler.setHorizontalScrollBarEnabled(false);
        parentRecycler.setVerticalFadingEdgeEnabled(false);
        parentRecycler.setVerticalScrollBarEnabled(false);
        parentRecycler.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        parentRecycler.setAdapter(adapter);
        parentRecycler.setEnableConflict(true);
        parentRecycler.setEnableParentChain(false);
        parentRecycler.setEnableChildChain(false);
        // Parent scroll events drive pinListener, which pins sortGroup inside subContainer.
        parentRecycler.addOnScrollListener(pinListener);
        // This binding starts the first goods request, so it comes after every view is attached.
        bindSubCats();
    }

    /**
     * ACTION_UP resets the page, clears the goods, checks the touched button, sets sortType and
     * reloads; a press that is cancelled changes nothing. Returning false lets the RadioButton
     * handle the touch as well.
     */
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                page = 1;
                if (null != goodsList) {
                    goodsList.clear();
                }
                // Checking the touched button first makes getCheckedRadioButtonId return it.
                sortGroup.check(view.getId());
                int checked = sortGroup.getCheckedRadioButtonId();
                if (checked == R.id.tk_type_sort_tbprice) {
                    // The tag cycles 0 to 1, 1 to 2 and 2 to 1, so after the first tap the price
                    // sort alternates between 1 and 2. It returns to 0 only when another button
                    // resets it below.
                    int count = (int) priceButton.getTag();
                    if (count == 0) {
                        sortType = 1;
                        priceButton.setTag(1);//点击一次，下次点击使其反转状态
                        applySortIcon(priceButton, 1);
                    } else if (count == 1) {
                        sortType = 2;
                        priceButton.setTag(2);
                        applySortIcon(priceButton, 2);
                    } else if (count == 2) {
                        sortType = 1;
                        priceButton.setTag(1);
                        applySortIcon(priceButton, 1);
                    }
                } else {
                    priceButton.setTag(0);
                    applySortIcon(priceButton, 0);
                    if (checked == R.id.tk_type_sort_tbrq) {
                        sortType = 0;
                    } else if (checked == R.id.tk_type_sort_tbsale) {
                        sortType = 4;
                    }
                }
                // The reload starts at page 1 with the new sortType.
                reloadFirstPage();
                break;
        }
        return false;
    }

    /**
     * 点击重试: 重新加载当前页
     */
    @Override
    public void onRetry(int type) {
        reloadFirstPage();
    }

    /**
     * 从第一次请求开始加载当前页
     */
    public final void reloadFirstPage() {
        loadGoods(0);
    }

    /**
     * 加载goods
     */
    public final void loadGoods(int retryCount) {
        // Without a catBean the request uses cid "0".
        String cid = "0";
        if (catBean != null) {
            cid = catBean.getCid();
        }
        if (TextUtils.isEmpty(keyword)) {
            keyword = catBean.getCname();
            keywordDefaulted = true;
        }
        // Each call builds a new callback with the given count. Retries come back here through
        // RetryRunnable with count + 1.
        CategoryApi.getHdkSubcatList(page, pageSize, keyword, cid, sortType, new SubCatCallback(this, retryCount));
    }

    /**
     * 初始化分类二级，从子项中去做为二级
     */
    public final void bindSubCats() {
        if (null != catBean && catBean.getSubcategories() != null) {
            List<TkSubCatBean> tkSubCatGoodsBeans = catBean.getSubcategories();
            // An empty subcategory list returns without binding or loading anything.
            if (tkSubCatGoodsBeans.size() <= 0) {
                return;
            }
            subCats = tkSubCatGoodsBeans;
            displaySubCats.clear();
            // For example, 5 subcategories give 5 items and no toggle, while 12 give the first 7
            // plus an expand item with subcid "0".
            for (int i = 0; i < 7 && i < subCats.size(); i++) {
                displaySubCats.add(i, subCats.get(i));
            }
            if (subCats.size() > 7) {
                displaySubCats.add(7, makeToggleItem(0));
            }
            // Clears the flag of the item at selectedSubCat, 0 at first, so no item is highlighted
            // until a tap.
            displaySubCats.get(selectedSubCat).setSelected(false);
            subCatAdapter.setNewData(displaySubCats);
            reloadFirstPage();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request, so the callback appends. reloadFirstPage resets
        // only the retry count, not the page.
        page++;
        reloadFirstPage();
    }

    /**
     * states 0 gives the expand item with subcid "0", which the click listener checks; 1 gives the
     * collapse item.
     */
    public final TkSubCatBean makeToggleItem(int states) {
        TkSubCatBean subcat = new TkSubCatBean();
        subcat.setSubcid("" + states);
        subcat.setSubcname((states == 0) ? "展开" : "折叠");
        subcat.setSelected(false);
        subcat.setScpic("");
        return subcat;
    }

    /**
     * selected indexes SORT_ICONS, so it must be 0 to 2. The icon is a square unitSize / 4
     * wide, 27 for 108, drawn right of the text.
     */
    public final void applySortIcon(RadioButton button, int selected) {
        Drawable drawable = getResources().getDrawable(SORT_ICONS[selected]);
        drawable.setBounds(0, 0, unitSize / 4, unitSize / 4);
        // The padding of 10 is in pixels.
        button.setCompoundDrawablePadding(10);
        button.setCompoundDrawables(null, null, drawable, null);
    }

    public final void scrollToTop() {
        try {
            // Both the goods grid and the parent list are scrolled, and then the button is hidden.
            // Any exception is printed.
            contentRecycler.smoothScrollToPosition(0);
            parentRecycler.smoothScrollToPosition(0);
            moveTopButton.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The goods of the search fallback take the list's place.
     */
    @Override
    public void showSearchGoods(List<TKValvozoBean> goods) {
        goodsList = goods;
        goodsAdapter.setNewData(goodsList);
    }

    // 供回调调用父类的受保护方法
    public static void callSearchGoods(TypeFragment fragment, String keyword, int sortType, int page) {
        fragment.searchGoods(keyword, sortType, page);
    }
}

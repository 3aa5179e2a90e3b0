/*
 * Shows a paged two-column grid of material items loaded from CategoryApi. readIntent sets the
 * type, material id, title and head style. initView wires the header, the pull-to-refresh layout
 * and the grid, and setupAdapter binds the adapter to dataList and issues the first load. loadData
 * sends page, pageSize, pageLimit and materialId, and requestCallback parses the JSON reply into
 * beans. The callback replaces the list for page 1 and appends for later pages, and it turns
 * load-more on only after a successful page. Tapping an item child opens TKDetailActivity with
 * that item's id.
 */
package com.zx.taokesdk.core.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKMaterialBean;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.callback.ListCallback;
import app.valvozo.sdk.core.api.CategoryApi;
import app.valvozo.HeadConfig;
import app.valvozo.adapter.MaterialItemAdapter;
import app.valvozo.util.Logger;

import java.util.List;

/**
 * 用于展示选品列表
 */
public class TKMaterialActivity extends TKBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    public RelativeLayout headBg;
    public ImageView backButton;
    public TextView titleView;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FrameLayout moveTopButton;

    public View holderView;
    public View emptyView;

    public int type;
    /**
     * This default id is used when the intent carries no "mid" extra.
     */
    public String materialId = "3756";
    public String title = "";
    public HeadConfig headStyle;
    /**
     * The page number is 1-based. onRefresh resets it to 1 and onLoadMore advances it, and
     * requestCallback checks it to choose between replacing and appending.
     */
    public int page = 1;
    public int pageSize = 30;
    public int pageLimit = 10;

    // 数据列表
    public List<TKMaterialBean> dataList;
    /**
     * The adapter and dataList refer to the same list, so appending to dataList and calling
     * notifyDataSetChanged is enough to show new items.
     */
    public MaterialItemAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_material;
    }

    @Override
    public void readIntent() {
        super.readIntent();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0);
            }
            if (intent.hasExtra("mid")) {
                materialId = intent.getStringExtra("mid");
            }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            }
            if (intent.hasExtra("head")){
                headStyle = (HeadConfig) intent.getSerializableExtra("head");
            }
        }
        Logger.log("MaterialActivity: type=" + type + " mid=" + materialId + " title=" + title);
    }

    @Override
    public void initView() {
        super.initView();
        headBg = findViewById(R.id.mat_head_bg);
        backButton = findViewById(R.id.mat_back);
        backButton.setOnClickListener(view -> finish());
        titleView = findViewById(R.id.mat_title);
        refreshLayout = findViewById(R.id.mat_smart_layout);
        recyclerView = findViewById(R.id.mat_recycler);
        moveTopButton = findViewById(R.id.mat_move_top);
        // The list first jumps to the top and then smooth-scrolls there, and the button hides
        // itself afterwards.
        moveTopButton.setOnClickListener(view -> {
            recyclerView.scrollToPosition(0);
            recyclerView.smoothScrollToPosition(0);
            moveTopButton.setVisibility(View.GONE);
        });
        holderView = findViewById(R.id.mat_vholder);

        if (headStyle!=null){
            if (headStyle.getBackgroundColor() != 0){
                headBg.setBackgroundColor(headStyle.getBackgroundColor());
            }
            if (headStyle.getTextColor() != 0){
                titleView.setTextColor(headStyle.getTextColor());
                backButton.setColorFilter(headStyle.getTextColor());
            }
        }

        setupBackButton(backButton);
        // The spacer height is always 0 here, whatever headStyle says about translucency.
        holderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        titleView.setText(title);
        // Load-more stays off until requestCallback receives a non-empty page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        emptyView = createEmptyView(refreshLayout);
        /* 列表尺寸固定，减少重新布局 */
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addOnScrollListener(scrollListener);

        onViewsReady();
    }

    @Override
    public View getMoveTopView(){
        return moveTopButton;
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();
        adapter = new MaterialItemAdapter(R.layout.tk_mate_item2, dataList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener(this);
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.setHeaderAndEmpty(true);
        // The empty view shows while the adapter has no items, for example after a first load that
        // fails.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is used directly as an index into dataList, the list the adapter
        // displays.
        TKMaterialBean bean = dataList.get(position);
        if (bean != null) {
            Intent intent = new Intent(this, TKDetailActivity.class);
            // The item's id is passed on as the "sid" extra.
            intent.putExtra("sid", bean.getItem_id());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        showLoading("", 1);
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before loadData, so the request asks for the next page.
        page++;
        loadData();
    }

    public final void loadData() {
        showLoading("", 1);
        // Only type 0 sends a request. Other types just call showLoading.
        if (type == 0) {
            CategoryApi.requestMaterial(page, pageSize, pageLimit, materialId, requestCallback);
        }
    }

    /**
     * 选品接口回调
     */
    public ListCallback requestCallback = new ListCallback() {
        @Override
        public void onFailure(String code, Exception e) {
            Logger.log("material() onError: code=" + code + " e=" + (e == null ? "" : e.getMessage()));
            try {
                // If items are already shown, a failure keeps them and marks the end of data. With
                // nothing shown, it shows the empty page and turns load-more off.
                if (dataList != null && dataList.size() > 0) {
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh(1500);
                        refreshLayout.finishLoadMore(1500);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    showEmptyPage("", 0, 1);
                    if (refreshLayout != null){
                        refreshLayout.finishRefresh(1500);
                        refreshLayout.finishLoadMore(1500);
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String responseString) {
            Logger.log("material() onSuccess:" + responseString);
            try {
                List dataSet = JSON.parseArray(responseString, TKMaterialBean.class);
                // A null or empty reply goes to onFailure with code "-1". An empty later page
                // therefore ends further loading.
                if (dataSet != null && dataSet.size() != 0) {
                    if (page == 1) {
                        // 更新数据
                        dataList = dataSet;
                        adapter.setNewData(dataList);//刷新数据
                    } else {
                        dataList.addAll(dataSet);
                        adapter.notifyDataSetChanged();
                    } // 刷新标识
                    if (refreshLayout!=null){
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishRefresh(1500);
                        refreshLayout.finishLoadMore(1500);
                    }
                } else {
                    onFailure("-1", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or UI error is logged and also routed to onFailure with code "-1".
                onFailure("-1", e);
            }
        }

    };
}

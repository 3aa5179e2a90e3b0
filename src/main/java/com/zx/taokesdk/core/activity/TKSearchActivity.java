/*
 * Runs a product search screen with three panels: hot and history keyword tags, a dimmed list of
 * suggestions for what is being typed, and a two-column results grid with sales and price sort
 * buttons. Tapping a tag or suggestion, pressing the button or the keyboard search action all fill
 * the edit box and go through search(). search() resets paging and sort, records the keyword in
 * the local "search" table and calls loadData(). loadData() sends keyword, page, pageSize and
 * sortType to CategoryApi. The shared fields keyword, page, sortType and goodsList carry state
 * between the search, sort-touch and load-more paths.
 */
package com.zx.taokesdk.core.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKValvozoBean;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.other.flowlayout.FlowLayout;
import com.zx.taokesdk.core.other.flowlayout.TagAdapter;
import com.zx.taokesdk.core.other.flowlayout.TagFlowLayout;

import app.valvozo.adapter.SearchAssoAdapter;
import app.valvozo.adapter.ValvozoItemAdapter;
import app.valvozo.sdk.core.api.CategoryApi;
import app.net.callback.ListCallback;
import app.db.SearchDbHelper;
import app.valvozo.sdk.core.util.CategoryConverter;
import app.valvozo.util.Logger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TKSearchActivity extends TKBaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, TextWatcher, OnLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Icons indexed by a sort button's state (0, 1 or 2), which onTouch keeps in the button's tag
     * and passes to setSortIcon.
     */
    public static final int[] SORT_ICONS = new int[]{R.drawable.tk_ic_sort_none, R.drawable.tk_ic_sort_aesc, R.drawable.tk_ic_sort_desc};

    /**
     * Fetched lazily on the first setKeyboardVisible call and reused after that.
     */
    public InputMethodManager inputMethodManager;

    public FrameLayout moveTopLayout;

    // 顶部搜索栏
    public ImageView backView;
    public ImageView iconView;
    public LinearLayout barLayout;
    public EditText searchEdit;
    public TextView searchButton;

    // 热搜历史记录
    public ScrollView tagScrollView;
    public TagFlowLayout hotTagLayout;
    public SearchTagAdapter hotTagAdapter;
    /**
     * Backing list shared with hotTagAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same list.
     */
    public List<String> hotKeywords = new ArrayList<>();
    public TagFlowLayout historyTagLayout;
    public SearchTagAdapter historyTagAdapter;
    /**
     * Backing list shared with historyTagAdapter; it is newest first because loadHistoryData reads
     * rows by _id descending.
     */
    public List<String> historyKeywords = new ArrayList<>();
    public ImageView clearHistoryView;

    // 输入联想
    public FrameLayout assocLayout;
    public RecyclerView assocRecycler;
    public SearchAssoAdapter assocAdapter;
    /**
     * Backing list shared with assocAdapter; loadAssocData refills it in place before notifying.
     */
    public List<String> assocKeywords = new ArrayList<>();

    // 商品数据
    public FrameLayout dataLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView goodsRecycler;
    public View emptyView;
    public ValvozoItemAdapter goodsAdapter;
    /**
     * Null until the first page arrives; loadData then replaces it on page 1 and appends to it on
     * later pages, and onItemChildClick indexes into it.
     */
    public List<TKValvozoBean> goodsList;

    public RadioGroup sortGroup;
    public RadioButton salesButton;
    public RadioButton priceButton;

    /**
     * Last searched keyword; search() returns early when the new text equals it, so repeating the
     * same search does not reload.
     */
    public String keyword = "";
    /**
     * 1-based page number: search() and onTouch reset it to 1, and onLoadMore increments it before
     * loading.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Sort code sent to searchGoods: 4 by default and after a new search, and set to 7, 4, 1 or 2
     * by onTouch.
     */
    public int sortType = 4;

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_search;
    }

    @Override
    public View getMoveTopView() {
        return moveTopLayout;
    }

    public SearchDbHelper dbHelper;
    public SQLiteDatabase database;

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void initData() {
        super.initData();
        // Opens the "tksdk_db" database; initView calls loadHistoryData, which reads this
        // database, so initData must run before initView.
        dbHelper = new SearchDbHelper(this, "tksdk_db", null, 1);
        database = dbHelper.getWritableDatabase();
    }

    @Override
    public void initView() {
        super.initView();

        backView = findViewById(R.id.tk_srch_back);
        backView.setOnClickListener(this);
        iconView = findViewById(R.id.tk_srch_icon);
        barLayout = findViewById(R.id.tk_srch_bar_layout);
        searchEdit = findViewById(R.id.tk_srch_edit);
        searchButton = findViewById(R.id.tk_srch_btn);
        searchButton.setOnClickListener(this);
        tagScrollView = findViewById(R.id.tk_srch_tag_layout);
        hotTagLayout = findViewById(R.id.tk_srch_hot_tagflow);
        historyTagLayout = findViewById(R.id.tk_srch_hist_tagflow);
        clearHistoryView = findViewById(R.id.tk_srch_hist_clean);
        clearHistoryView.setOnClickListener(this);
        assocLayout = findViewById(R.id.tk_srch_assoc_layout);
        assocLayout.setOnClickListener(this);
        assocRecycler = findViewById(R.id.tk_srch_assoc_recycler);
        dataLayout = findViewById(R.id.tk_srch_data_layout);
        refreshLayout = findViewById(R.id.tk_srch_data_smart_layout);
        goodsRecycler = findViewById(R.id.tk_srch_data_recycler);
        sortGroup = findViewById(R.id.tk_srch_sort_group);
        salesButton = findViewById(R.id.tk_srch_sort_sales);
        salesButton.setOnTouchListener(this);
        priceButton = findViewById(R.id.tk_srch_sort_price);
        priceButton.setOnTouchListener(this);
        moveTopLayout = findViewById(R.id.tk_srch_move_top);
        moveTopLayout.setOnClickListener(this);

        // These run after every findViewById above because each one configures views that were
        // looked up here.
        initSearchBar();
        initTagLayout();
        initAssocLayout();
        initDataLayout();
    }

    // 顶部搜索栏
    public final void initSearchBar() {
        // Sizes derive from unitSize; e.g. with unitSize 100, margins is 12 and radius 60, so the
        // back icon is 60x60, the search button 120x60 and the edit box 80 tall.
        int margins = unitSize / 8;
        int radius = 3 * unitSize / 5;
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(radius, radius);
        backParams.setMargins(2 * margins, margins, 2 * margins, margins);
        backView.setLayoutParams(backParams);
        GradientDrawable backGradient = new GradientDrawable();
        backGradient.setColor(getResources().getColor(R.color.tk_bgcolor));
        // Using the view height as the corner radius gives the bar rounded, pill-shaped ends.
        backGradient.setCornerRadius(radius);
        barLayout.setBackground(backGradient);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(unitSize / 3, unitSize / 3);
        iconParams.setMargins(0, 5, 15, 5);
        iconView.setLayoutParams(iconParams);

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.8 * unitSize));
        searchEdit.setLayoutParams(editParams);
        searchEdit.setOnFocusChangeListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(2 * radius, radius);
        btnParams.setMargins(2 * margins, margins, margins, margins);
        searchButton.setLayoutParams(btnParams);
        GradientDrawable btnGradient = new GradientDrawable();
        btnGradient.setCornerRadius(radius);
        btnGradient.setColor(getResources().getColor(R.color.tk_theme));
        searchButton.setBackground(btnGradient);
    }

    public final void initTagLayout() {
        hotTagAdapter = new SearchTagAdapter(hotKeywords);
        hotTagLayout.setAdapter(hotTagAdapter);
        hotTagLayout.setOnTagClickListener(hotTagClickListener);

        // Hot words arrive asynchronously; the adapter is already attached, so filling hotKeywords
        // and notifying updates the tags.
        loadHotData();

        historyTagAdapter = new SearchTagAdapter(historyKeywords);
        historyTagLayout.setAdapter(historyTagAdapter);
        historyTagLayout.setOnTagClickListener(historyTagClickListener);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(unitSize / 2, unitSize / 2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clearHistoryView.setLayoutParams(layoutParams);

        // Reads the history synchronously; it runs after historyTagAdapter is created because it
        // notifies that adapter.
        loadHistoryData();
    }

    public TagFlowLayout.OnTagClickListener hotTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Fills the box and runs search() directly; clearing focus first keeps onFocusChange
            // from requesting suggestions for the chosen word.
            searchEdit.setText(hotKeywords.get(position));
            searchEdit.setSelection(searchEdit.getText().length());
            searchEdit.clearFocus();
            search();
            return false;
        }
    };

    public TagFlowLayout.OnTagClickListener historyTagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            searchEdit.setText(historyKeywords.get(position));
            searchEdit.setSelection(searchEdit.getText().length());
            searchEdit.clearFocus();
            search();
            return false;
        }
    };

    //----------------------------------------------------------------------------------------------
    // 关键词联想
    public final void initAssocLayout() {
        // Semi-transparent black overlay, so the content behind stays visible while suggestions
        // are shown.
        assocLayout.setBackgroundColor(Color.parseColor("#80000000"));
        assocRecycler.setHasFixedSize(true);
        assocRecycler.setLayoutManager(new LinearLayoutManager(this));
        assocAdapter = new SearchAssoAdapter(R.layout.tk_search_asso_item, assocKeywords);
        assocAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        assocAdapter.isFirstOnly(true);
        assocAdapter.setEnableLoadMore(false);
        assocAdapter.disableLoadMoreIfNotFullPage(assocRecycler);
        assocAdapter.setOnItemChildClickListener(assocItemClickListener);
        assocAdapter.setHeaderAndEmpty(false);
        assocRecycler.setAdapter(assocAdapter);
    }

    public BaseQuickAdapter.OnItemChildClickListener assocItemClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The overlay is hidden before the text is set, and hiding clears focus, so
            // afterTextChanged sees no focus and does not request suggestions for the chosen word.
            hideAssocLayout();

            searchEdit.setText(assocKeywords.get(position));
            searchEdit.setSelection(searchEdit.getText().length());
            search();
        }
    };

    /**
     * Set only when showAssocLayout actually makes the overlay visible; onFocusChange skips
     * requests while it is true.
     */
    public boolean assocShown = false;

    public final void hideAssocLayout() {
        if (assocLayout.getVisibility() == View.VISIBLE) {
            // The fade is started but the view is set GONE right away, so it disappears at once;
            // showAssocLayout resets alpha to 1.
            assocLayout.animate().alpha(0f).setDuration(500);
            assocLayout.setVisibility(View.GONE);
        }
        assocShown = false;
        searchEdit.clearFocus();
    }

    public final void showAssocLayout() {
        // Only acts when the overlay is GONE, so repeated results do not restart the fade or
        // re-set assocShown.
        if (assocLayout.getVisibility() == View.GONE) {
            assocLayout.animate().alpha(1f).setDuration(500);
            assocLayout.setVisibility(View.VISIBLE);
            assocShown = true;
        }
    }

    /**
     * Time the last suggestion request finished, successful or not; afterTextChanged uses it to
     * space out requests by at least 1500 ms.
     */
    public long lastAssocTime = 0;

    /**
     * Expects a JSON array of objects; only entries with a "kw" field become suggestions, e.g.
     * [{"kw":"a"},{"x":1}] yields just "a".
     */
    public final void loadAssocData(String keyword) {
        Logger.debug("输入联想词:" + keyword);
        CategoryApi.loadAssocWords(keyword, new ListCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Logger.debug("loadAssocData() onSuccess:" + response);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array keeps the previous suggestions and does not open the overlay,
                    // but the timestamp below still updates.
                    if (jsonArray.length() > 0) {
                        assocKeywords.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null && jsonObject.has("kw")) {
                                assocKeywords.add(jsonObject.getString("kw"));
                            }
                        }
                        showAssocLayout();
                        assocAdapter.notifyDataSetChanged();
                    }
                    lastAssocTime = System.currentTimeMillis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.debug("加载联想词失败:" + (e == null ? "" : e.getMessage()));
                lastAssocTime = System.currentTimeMillis();
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // 商品数据
    public final void initDataLayout() {
        // The receiver of the page callback onLoadMore() is this activity.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this);
        // Built before initStateView and handed to goodsAdapter below, so the same view appears
        // when the adapter has no data.
        emptyView = createEmptyView(refreshLayout);
        initStateView();

        RadioGroup.LayoutParams groupParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 4 * unitSize / 5);
        groupParams.setMargins(unitSize / 2, 0, unitSize / 2, 0);
        salesButton.setLayoutParams(groupParams);
        salesButton.setText("销量");
        // Tags hold the icon state: sales starts at 2 and price at 0, and onTouch reads these to
        // pick the next state.
        salesButton.setTag(2);
        setSortIcon(salesButton, 2);
        priceButton.setLayoutParams(groupParams);
        priceButton.setText("价格");
        priceButton.setTag(0);
        setSortIcon(priceButton, 0);

        // goodsList is still null here; loadData later calls setNewData with the fetched list.
        goodsAdapter = new ValvozoItemAdapter(R.layout.tk_shop_data_item, goodsList);
        goodsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodsAdapter.isFirstOnly(true);
        goodsAdapter.setOnItemChildClickListener(this);
        goodsAdapter.disableLoadMoreIfNotFullPage(goodsRecycler);
        // The adapter's own load-more is off because paging comes from refreshLayout through
        // onLoadMore.
        goodsAdapter.setEnableLoadMore(false);
        goodsAdapter.setHeaderAndEmpty(true);
        goodsAdapter.setEmptyView(emptyView);
        goodsRecycler.setHasFixedSize(true);
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodsRecycler.addOnScrollListener(scrollListener);
        goodsRecycler.setAdapter(goodsAdapter);
    }

    public final void setSortIcon(RadioButton button, int type) {
        // type must be 0, 1 or 2 to index SORT_ICONS; the icon is drawn unitSize/4 square to the
        // right of the text.
        Drawable drawable = getResources().getDrawable(SORT_ICONS[type]);
        drawable.setBounds(0, 0, unitSize / 4, unitSize / 4);
        button.setCompoundDrawablePadding(10);
        button.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Moves to the next page before loading; loadData appends when page is greater than 1.
        page = page + 1;
        loadData();
    }

    public final void search() {
        String key = searchEdit.getText().toString();
        // Rejects empty and all-space input, e.g. "   " becomes "" after removing spaces and is
        // rejected.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.replace(" ", ""))) {
            Logger.info("请输入要搜索的商品名称");
            return;
        }
        // Same text as the current keyword does nothing, so the same tag tapped twice does not
        // reload.
        if (keyword.equals(key)) {
            return;
        }
        keyword = key;
        page = 1;
        // A new keyword drops any sort the user chose and goes back to page 1 with the default
        // sort code.
        sortType = 4;
        searchEdit.clearFocus();
        setKeyboardVisible(false);
        if (goodsList != null) {
            goodsList.clear();
        }
        if (goodsAdapter != null) {
            // Clearing the adapter empties the grid before the new results arrive, so old items do
            // not show under a new keyword.
            goodsAdapter.setNewData(null);
        }
        dataLayout.setVisibility(View.VISIBLE);
        tagScrollView.setVisibility(View.GONE);

        loadData();

        // Deleting before inserting keeps one row per keyword and gives it the newest _id, so it
        // sorts first in loadHistoryData's descending query.
        long deleted = database.delete("search", "words=?", new String[]{keyword});
        Logger.debug("delete:" + deleted);
        ContentValues values = new ContentValues();
        values.put("words", keyword);
        database.insert("search", null, values);
    }

    /**
     * Uses the shared keyword, page, pageSize and sortType as they stand when called; callers set
     * those fields first.
     */
    public final void loadData() {
        showLoading("", 1);
        CategoryApi.searchGoods(keyword, page, pageSize, sortType, new ListCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug("loadData() onSuccess:" + response);
                // Converts the raw goods items into the bean type the grid adapter shows.
                List<TKHdkGoodsItem> hdkGoodsItems = JSON.parseArray(response, TKHdkGoodsItem.class);
                List<TKValvozoBean> valvozoBeans = CategoryConverter.toValvozoBeans(hdkGoodsItems);
                if (valvozoBeans != null && valvozoBeans.size() > 0) {
                    // Page 1 swaps in the new list object; later pages append to it, so goodsList
                    // and the adapter data stay the same list.
                    if (page == 1) {
                        goodsList = valvozoBeans;
                        goodsAdapter.setNewData(goodsList);
                    } else {
                        goodsList.addAll(valvozoBeans);
                        goodsAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore(1000);
                    }
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    // An empty or null result goes through the failure path: empty page if nothing
                    // is loaded, and load-more turned off.
                    onFailure("-1", null);
                }
            }

            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.debug("搜索失败:" + (e == null ? "" : e.getMessage()));
                // The empty page is shown only when nothing has loaded yet; a later page that
                // fails keeps the items already shown.
                if (goodsList == null || goodsList.size() <= 0) {
                    showEmptyPage("没有查询到相应商品", 0, 1);
                }
                refreshLayout.finishLoadMore(1000);
                // Turns off paging after any failure or empty page; the next successful page
                // re-enables it.
                refreshLayout.setEnableLoadMore(false);
                TKSearchActivity.this.setKeyboardVisible(false);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes goodsList directly because the grid adapter shows that same list.
        TKValvozoBean valvozoBean = goodsList.get(position);
        if (valvozoBean != null) {
            Intent intent = new Intent(this, TKDetailActivity.class);
            // The detail screen receives the goods id as "sid" and the fcode as "fcode".
            intent.putExtra("sid", valvozoBean.getGoods_id());
            intent.putExtra("fcode", valvozoBean.getFcode());
            startActivity(intent);
        }
    }

    public final void loadHistoryData() {
        // Newest entries first, because search() re-inserts a keyword to give it the largest _id.
        Cursor cursor = database.rawQuery("select * from search order by _id desc", null);
        List<String> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String words = cursor.getString(cursor.getColumnIndex("words"));
            list.add(words);
        }
        cursor.close();
        // An empty table leaves historyKeywords unchanged, so clearing the history goes through
        // the onClick branch, which clears the list itself.
        if (list.size() > 0) {
            historyKeywords.clear();
            historyKeywords.addAll(list);
            historyTagAdapter.notifyDataChanged();
        }
    }

    public final void loadHotData() {
        CategoryApi.loadHotWords(new ListCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Logger.debug("loadHotData() onSuccess:" + response);
                // Expects a JSON array of strings; an empty array keeps whatever hot words were
                // already shown.
                List<String> hotList = JSON.parseArray(response, String.class);
                if (hotList != null && hotList.size() > 0) {
                    hotKeywords.clear();
                    for (String keyword : hotList) {
                        hotKeywords.add(keyword);
                    }
                    hotTagAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.debug("loadHotData() onError:" + code + " e:" + e.getMessage());
            }
        });
    }

    //----------------------------------------------------------------------------------------------
    // 其它方法
    @SuppressLint("NewApi")
    public final TextView createTagView(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(12);
        view.setMaxEms(18);
        view.setSingleLine(true);
        view.setSingleLine();
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(getResources().getColor(R.color.tk_grey));
        view.setBackgroundResource(R.drawable.tk_srch_tag_bg);
        // View.setForeground needs API 23, so older devices get tags without the touch overlay;
        // the lint suppression covers this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(getResources().getDrawable(R.drawable.tk_touch_fg_circle));
        }
        return view;
    }

    public final void setKeyboardVisible(boolean showKeyboard) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (showKeyboard) {
            inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding uses the edit box's window token, so it works whichever view has focus.
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    //----------------------------------------------------------------------------------------------
    // 实现接口等类
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tk_srch_back) {
            finish();
        } else if (id == R.id.tk_srch_btn) {
            hideAssocLayout();
            search();
        } else if (id == R.id.tk_srch_hist_clean) {
            if (database != null) {
                // Passing a null where clause deletes every history row.
                database.delete("search", null, null);
            }
            if (historyKeywords != null) {
                historyKeywords.clear();
            }
            if (historyTagAdapter != null) {
                historyTagAdapter.notifyDataChanged();
            }
        } else if (id == R.id.tk_srch_assoc_layout) {
            hideAssocLayout();
            // Tapping the dimmed area outside the suggestions searches the typed text if there is
            // any.
            if (searchEdit.getText().length() > 0) {
                search();
            }
        } else if (id == R.id.tk_srch_move_top) {
            // Jumps to item 100 first so the smooth scroll back to 0 starts from a fixed point
            // rather than from far down the list.
            goodsRecycler.scrollToPosition(100);
            goodsRecycler.smoothScrollToPosition(0);
            hideMoveTopView();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideAssocLayout();
            search();
        }
        // Returning false leaves the editor action to the default handling after the search
        // starts.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so one tap toggles the sort once.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            page = 1;
            if (goodsList != null) {
                goodsList.clear();
            }
            int id = v.getId();
            sortGroup.check(id);
            // Next state from the current tag: 2 goes to 1, and 0 or 1 go to 2, so sales (tag 2)
            // switches 2 to 1 to 2 while price (tag 0) goes 0 to 2 to 1 to 2.
            int tag = (int) v.getTag();
            int orientation = 2;
            if (tag == 0) {
                orientation = 2;
            } else if (tag == 1) {
                orientation = 2;
            } else if (tag == 2) {
                orientation = 1;
            }
            // The touched button takes the new state and the other resets to 0; e.g. the first
            // sales tap gives state 1 and sortType 7, the next gives state 2 and sortType 4.
            if (id == R.id.tk_srch_sort_sales) {
                salesButton.setTag(orientation);
                setSortIcon(salesButton, orientation);
                priceButton.setTag(0);
                setSortIcon(priceButton, 0);
                if (orientation == 1) {
                    sortType = 7;
                } else {
                    sortType = 4;
                }
            } else if (id == R.id.tk_srch_sort_price) {
                priceButton.setTag(orientation);
                setSortIcon(priceButton, orientation);
                salesButton.setTag(0);
                setSortIcon(salesButton, 0);
                // Price works the same way with other codes: its first tap gives state 2 and
                // sortType 2, the next gives state 1 and sortType 1.
                if (orientation == 1) {
                    sortType = 1;
                } else {
                    sortType = 2;
                }
            }
            if (goodsAdapter != null) {
                goodsAdapter.setNewData(null);
            }
            showLoading("", 1);
            loadData();
        }
        // Returning false lets the RadioButton still handle the touch itself.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus with text already present, suggestions are fetched once unless the
        // overlay is already open.
        if (hasFocus && !assocShown) {
            String text = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                loadAssocData(text);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Requests suggestions only for non-empty text typed while the box has focus, and at least
        // 1500 ms after the last request finished; e.g. finishing at t=1000 blocks new requests
        // until t=2500.
        if (!TextUtils.isEmpty(s.toString()) && searchEdit.hasFocus() && (System.currentTimeMillis() - lastAssocTime > 1500)) {
            loadAssocData(s.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper and then the database handle taken from it in initData.
        if (dbHelper != null) {
            dbHelper.close();
        }
        if (database != null) {
            database.close();
        }
    }

    //----------------------------------------------------------------------------------------------
    // 内部类
    public class SearchTagAdapter extends TagAdapter<String> {

        public SearchTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String data) {
            return createTagView(data);
        }
    }
}

/*
 * Shows one product's details and a paged two-column list of similar goods below them. Lifecycle
 * callbacks run in the order readIntent, initView and setupAdapter. readIntent builds the
 * placeholder and reads the ids, initView binds the views and builds both list headers, and
 * setupAdapter attaches those headers to the adapter and calls loadData. loadData uses a detail
 * bean passed in the intent, or fetches one by goods id, and then showDetail fills the header and
 * requests the first page of similar goods. Buy taps request a converted link and open it, falling
 * back to the detail's own coupon link. The accumulated scroll offset drives the header fade, the
 * selected tab and the back-to-top button.
 */
package com.zx.taokesdk.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zx.taokesdk.core.base.TKBaseActivity;
import com.zx.taokesdk.core.bean.TKConvertBean;
import com.zx.taokesdk.core.bean.TKDetailBean;
import com.zx.taokesdk.core.bean.TKHdkGoodsItem;
import com.zx.taokesdk.core.bean.TKSameBean;
import com.zx.taokesdk.core.other.banner.Banner;
import com.zx.taokesdk.core.other.banner.Transformer;
import com.zx.taokesdk.core.other.brva.BaseQuickAdapter;
import com.zx.taokesdk.core.other.spinkit.SpinKitView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.valvozo.HeadConfig;
import app.valvozo.adapter.SameItemAdapter;
import app.valvozo.sdk.core.api.CategoryApi;
import app.net.callback.DataCallback;
import app.net.callback.ListCallback;
import sdk.taoke.lib.common.util.BannerLoader;
import app.valvozo.sdk.core.util.CategoryConverter;
import app.valvozo.util.Logger;
import sdk.taoke.lib.common.util.PlaceholderHelper;
import app.valvozo.util.PriceFormatter;
import app.valvozo.util.RoundedCornerTransform;
import app.valvozo.util.TitleSpanBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click handler, similar-item click handler, banner page listener and
 * load-more listener, so each of those callbacks below receives events from views wired up in
 * initView, initDetailHeader or setupAdapter.
 */
public class TKDetailActivity extends TKBaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, ViewPager.OnPageChangeListener, OnLoadMoreListener {

    /**
     * Header row holding banner, prices, coupon and shop sections; inflated in initDetailHeader
     * and added to the adapter as its first header.
     */
    private View headerView;
    private RelativeLayout loopLayout;
    private Banner bannerView;
    private TextView loopIndicator;
    private LinearLayout titleLayout;
    private TextView originalPriceText;
    private TextView specialText;
    private TextView reservePriceText;
    private TextView titleText;
    private TextView expressText;
    private TextView addressText;
    private LinearLayout couponLayout;
    private TextView infoPriceText;
    private TextView discountText;
    private TextView salesText;

    private RelativeLayout fcodeLayout;
    private TextView fcodeText;
    private RelativeLayout couponClickLayout;
    private TextView couponText;
    private TextView couponTimeText;
    private TextView couponBtnText;
    private RelativeLayout shopLayout;
    private ImageView shopLogoView;
    private TextView shopTitleText;
    private TextView shopLevelText;
    private LinearLayout shopScoreLayout;
    private TextView dsrScoreText;
    private TextView sellerScoreText;
    private TextView logisticsScoreText;
    private FrameLayout adContainer;

    /**
     * Second list header showing the recommendation caption between the detail header and the
     * similar-goods grid.
     */
    private RelativeLayout recommendHeader;

    /**
     * 无数据空界面
     */
    private View emptyView;
    private TextView bottomCopText, bottomPriceText;
    private FrameLayout loadingView;
    private LinearLayout bottomBtnLayout;
    private SpinKitView loadingSpinner;

    /**
     * 列表对象
     */
    private RecyclerView recyclerView;

    // 当前请求的页码
    private int pageNo = 1;
    // 页码大小
    private int pageSize = 30;
    private TextView shareHintText, priceHintText;
    private TextView priceView;
    private LinearLayout shareLayout;
    private LinearLayout buyLayout;
    private FrameLayout bottomLayout;
    private TextView collectButton, shareButton;
    private HeadConfig headBean;


    /**
     * Null until readIntent parses the "bean" extra or fetchGoodsDetail parses a response;
     * showDetail dereferences it without a null check, so it must be set before showDetail runs.
     */
    private TKDetailBean detailBean;
    /**
     * Created first in readIntent because initView, initDetailHeader and initRecommendHeader all
     * register views with it; shown in setupAdapter and hidden once details arrive.
     */
    private PlaceholderHelper placeholder;
    /**
     * Converted into the subsidy amount in showDetail; a positive result selects the share-and-buy
     * bottom bar and shows the rebate badge, otherwise the single coupon-price button is used.
     */
    private int subsidyAmount = 0;
    /**
     * Starts true and is set to false only when the detail request fails; while false, opening a
     * converted link finishes the activity, and a failed conversion with no fallback link shows a
     * toast and finishes.
     */
    private boolean exitOnFail = true;
    /**
     * Set by showDetail; NonScrollGridLayoutManager reads it so the list cannot scroll vertically
     * before details are shown.
     */
    private boolean detailLoaded = false;
    /**
     * Null until the first successful page; page 1 replaces it and later pages append to it, and
     * onItemChildClick indexes into it.
     */
    private List<TKSameBean> sameList;
    private SameItemAdapter sameAdapter;

    /**
     * Computed in initView and read by setupAdapter as the list's bottom margin so the last rows
     * are not covered by the bottom bar; it must be set before setupAdapter runs.
     */
    private int bottomHeight;

    private RadioButton tabDetail, tabShop, tabRecommend;

    /**
     * Running sum of vertical scroll deltas since the list was created; it is never reset, so it
     * tracks the offset from the top only while every delta is delivered.
     */
    private int scrollY;
    private ImageView backButton, backButtonTop;
    private LinearLayout headLayout;
    private View headPlaceholder;
    private FrameLayout moveTopButton;

    /**
     * Uses the accumulated offset to toggle the back-to-top button, fade the floating header and
     * pick which of the three tabs is checked.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The back-to-top button appears only after scrolling more than two screen heights,
            // checked when the scroll state changes rather than on every pixel.
            if (scrollY < screenHeight * 2) {
                moveTopButton.setVisibility(View.GONE);
            } else {
                moveTopButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollY += dy;
            // A quarter of the offset becomes the header alpha, so a 400 px offset gives 100, and
            // full opacity (after the clamp in applyHeaderAlpha) is reached from 980 px, where 980
            // / 4 = 245.
            int alpha = scrollY / 4;
            applyHeaderAlpha(alpha);
            // The checks run from the deepest section upward, so the recommendation tab wins once
            // the whole detail header is passed, then the shop tab; subtracting two units switches
            // the tab slightly before a section reaches the top.
            if (scrollY >= (headerView.getMeasuredHeight() - unitSize * 2)) {
                if (!tabRecommend.isChecked())
                    tabRecommend.setChecked(true);
            } else if (scrollY >= (shopLayout.getTop() - unitSize * 2)) {
                if (!tabShop.isChecked())
                    tabShop.setChecked(true);
            } else {
                if (!tabDetail.isChecked())
                    tabDetail.setChecked(true);
            }
        }
    };
    private SmartRefreshLayout refreshLayout;
    /**
     * Last alpha applied to the floating header, 0 to 255; compared in applyHeaderAlpha so an
     * animation only starts when the value changes.
     */
    private int headerAlpha = 0;

    /**
     * Snaps values near the ends so the header becomes fully clear or fully opaque, e.g. 8 becomes
     * 0 and 250 becomes 255, then fades the header towards the new alpha and the floating back
     * button towards its complement.
     */
    private void applyHeaderAlpha(int alpha) {
        if (alpha >= 245) {
            alpha = 255;
        } else if (alpha <= 10) {
            alpha = 0;
        }
        if (alpha != headerAlpha) {
            // The back button runs opposite to the header: with the header going from 0 to 200,
            // the button goes from 255 to 55, so one of them is always the visible back control.
            int initAlpha = 255 - headerAlpha;
            int targetAlpha = 255 - alpha;
            backButton.startAnimation(createFadeAnimation(initAlpha, targetAlpha));
            headLayout.startAnimation(createFadeAnimation(headerAlpha, alpha));
        }
        headerAlpha = alpha;
    }

    /**
     * Zero duration with fill-after makes the animation act as an instant, persistent alpha
     * change; both ends go through Logger.toAlpha before reaching AlphaAnimation.
     */
    private AlphaAnimation createFadeAnimation(int start, int end) {
        AlphaAnimation animation
                = new AlphaAnimation(Logger.toAlpha(start), Logger.toAlpha(end));
        animation.setDuration(0);
        // 设置动画结束后的效果
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Empty until readIntent finds "sid" or a bean; both network calls use it, and link conversion
     * sends no request while it is empty.
     */
    private String goodsId = "";

    /**
     * Entry point for buy actions: shows the loading overlay before the conversion request, and
     * the request callbacks hide it again.
     */
    private void fetchCouponLink() {
        showLoading(true);
        fetchConvertLink();
    }



    private void fetchConvertLink() {
        // 淘宝客转链接口
        if (TextUtils.isEmpty(goodsId)) {
            return;
        }
        // Failure handling first tries the coupon link already in the detail bean and only then
        // reports the goods as unavailable.
        CategoryApi.convertLink(goodsId, new DataCallback() {
            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.log("高佣转链onError:" + code + "/" + (e == null ? "未知错误" : e.getMessage()));
                // 高佣转链失败
                showLoading(false);
                // 高佣转链失败，使用自有转链
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getCouponLink())) {
                    // Fallback link from the detail bean; returning here skips the toast below
                    // even if the activity stays open.
                    openLinkAndExit(detailBean.getCouponLink());
                    return;
                }
                if (!exitOnFail){
                    Logger.showToast("该商品已下架，去浏览其它商品吧");
                    finish();
                }

            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Logger.log("convert() data:" + data);
                try {
                    // InitStringFieldAsEmpty makes absent string fields empty strings, so the
                    // isEmpty checks below see "" rather than null for missing links.
                    TKConvertBean bean = JSON.parseObject(data, TKConvertBean.class,
                            Feature.InitStringFieldAsEmpty);
                    Logger.log("convert() TKConvertBean:" + data);
                    // A null parse result is routed through onFailure so it gets the same fallback
                    // as a network error.
                    if (bean == null) {
                        onFailure("-1", null);
                    } else {
                        // Picks the first non-empty of four links in a fixed order: coupon click
                        // URL, coupon short URL, sclick URL, then item URL; if all four are empty,
                        // the empty item URL is still passed on.
                        String link = bean.getCoupon_click_url();
                        if (TextUtils.isEmpty(link)) {
                            link = bean.getCoupon_short_url();
                        }
                        if (TextUtils.isEmpty(link)) {
                            link = bean.getSclick_url();
                        }
                        if (TextUtils.isEmpty(link)) {
                            link = bean.getItem_url();
                        }
                        openLinkAndExit(link);
                        showLoading(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors also go through onFailure, with code "0", so the detail-bean
                    // fallback still applies.
                    onFailure("0", e);
                }
            }
        });
    }

    /**
     * Opens the link through Logger.openLink and closes this screen only in the exitOnFail ==
     * false state set after a failed detail fetch.
     */
    private void openLinkAndExit(String link) {
        Logger.openLink(TKDetailActivity.this, link);
        if (!exitOnFail)
            finish();
    }

    /**
     * Banner image list; onPageScrolled reads its size for the "n/total" indicator, so it is
     * replaced together with the banner images in showDetail.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * On success it stores the parsed bean and calls showDetail; on failure it skips the detail
     * view and goes straight to link conversion.
     */
    private void fetchGoodsDetail() {
        CategoryApi.getGoodsDetail(goodsId, new DataCallback() {
            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.log("getTaoBaoGoodsDetail() 详情onError:" + (e==null?"":e.getMessage()));
                showLoading(false);
                // Clearing the flag before converting means the converted or fallback link is
                // opened and the activity then finishes, since there is no detail to return to.
                exitOnFail = false;
                fetchCouponLink();
            }

            @Override
            public void onSuccess(String data) {
                try {
                    Logger.log("getTaoBaoGoodsDetail() 商品详情:" + data);
                    // An empty body is treated like a network failure, not parsed.
                    if (TextUtils.isEmpty(data)) {
                        onFailure("-1", null);
                    } else {
                        TKDetailBean bean = JSON.parseObject(data, TKDetailBean.class,
                                Feature.InitStringFieldAsEmpty);
                        if (bean != null) {
                            // The field is replaced only on a non-null parse, so a bean passed in
                            // the intent is not overwritten by a failed parse.
                            detailBean = bean;
                            Logger.log("详情:" + data);
                            Logger.log("优惠券开始时间:" + detailBean.getCouponStartTime());
                            Logger.log("优惠券结束时间:" + detailBean.getCouponEndTime());
                            showDetail();
                        } else {
                            onFailure("-1", null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure("-1", e);
                }
            }
        });
    }

    /**
     * Inflated with refreshLayout only for layout params and not attached, because the adapter
     * adds it as a header in setupAdapter. It needs placeholder from readIntent and must run before
     * setupAdapter.
     */
    private void initDetailHeader() {
        headerView = getLayoutInflater().inflate(R.layout.tk_detail_info, refreshLayout, false);
        loopLayout = findView(headerView, R.id.tk_detail_loop_layout);
        bannerView = findView(headerView, R.id.tk_detail_loop_banner);
        loopIndicator = findView(headerView, R.id.tk_detail_loop_inds);
        titleLayout = findView(headerView, R.id.tk_detail_info_title_layout);
        originalPriceText = findView(headerView, R.id.tk_detail_info_original_price);
        specialText = findView(headerView, R.id.tk_detail_info_special_text);
        reservePriceText = findView(headerView, R.id.tk_detail_info_reserve_price);
        titleText = findView(headerView, R.id.tk_detail_info_title);
        expressText = findView(headerView, R.id.tk_detail_info_express);
        addressText = findView(headerView, R.id.tk_detail_info_address);
        couponLayout = findView(headerView, R.id.tk_detail_info_coupon_layout);
        infoPriceText = findView(headerView, R.id.tk_detail_info_price);
        discountText = findView(headerView, R.id.tk_detail_info_discount);
        salesText = findView(headerView, R.id.tk_detail_info_sales);

        fcodeLayout = findView(headerView, R.id.tk_detail_info_fcode_layout);
        fcodeText = findView(headerView, R.id.tk_detail_info_fcode);
        couponClickLayout = findView(headerView, R.id.tk_detail_info_coplayout);
        couponText = findView(headerView, R.id.tk_detail_info_coupon);
        couponTimeText = findView(headerView, R.id.detail_info_coupon_time);
        couponBtnText = findView(headerView, R.id.tk_detail_info_coupon_btn);
        shopLayout = findView(headerView, R.id.tk_detail_info_shop_layout);
        shopLogoView = findView(headerView, R.id.tk_detail_info_shop_logo);
        shopTitleText = findView(headerView, R.id.tk_detail_info_shop_title);
        shopLevelText = findView(headerView, R.id.tk_detail_info_shop_level);
        shopScoreLayout = findView(headerView, R.id.tk_detail_info_shop_score_layout);
        dsrScoreText = findView(headerView, R.id.tk_detail_info_shop_score_desc);
        sellerScoreText = findView(headerView, R.id.tk_detail_info_shop_score_seller);
        logisticsScoreText = findView(headerView, R.id.tk_detail_info_shop_score_logistics);
        // Container handed to ADHelper at the end of initView, which runs after this method.
        adContainer = findView(headerView, R.id.tt_ad_container);
        // These views are handed to placeholder. It is shown in setupAdapter and hidden in showDetail
        // and onDestroy.
        placeholder.addViews(loopIndicator, titleLayout, reservePriceText, expressText,
                salesText);
        placeholder.addViews(couponLayout, infoPriceText, discountText, fcodeLayout, fcodeText, couponClickLayout,
                shopLayout, shopLogoView, shopTitleText, shopLevelText, shopScoreLayout, dsrScoreText, sellerScoreText,
                logisticsScoreText);
        // Banner height comes from the base class's bannerHeight, applied through LinearLayout
        // params because the banner box sits inside the header's linear layout.
        loopLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        bannerView.setBannerStyle(0);
        bannerView.setImageLoader(new BannerImageLoader());
        bannerView.setBannerAnimation(Transformer.Default);
        bannerView.setOnPageChangeListener(this);
        // Page indicator is a pill one unit wide and half a unit high, pinned to the bottom-right
        // corner of the banner with half-unit margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(unitSize, unitSize / 2);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, unitSize / 2, unitSize / 2);
        loopIndicator.setLayoutParams(params);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#50000000"));
        // Corner radius of half a unit equals the pill's full height, giving fully rounded ends on
        // the translucent black background.
        gradientDrawable.setCornerRadius(unitSize / 2);
        loopIndicator.setBackground(gradientDrawable);


        GradientDrawable titleBg = new GradientDrawable();
        titleBg.setColor(Color.WHITE);
        titleBg.setCornerRadius(15);
        titleLayout.setBackground(titleBg);

        GradientDrawable couponBg = new GradientDrawable();
        couponBg.setColor(Color.WHITE);
        couponBg.setCornerRadius(15);
        couponLayout.setBackground(couponBg);


        // Rebate badge box is two units wide and one and a half units high, with a corner radius
        // of unitSize / 2.5.
        LinearLayout.LayoutParams fcodeParams = new LinearLayout.LayoutParams(unitSize * 2, (int) (unitSize * 1.5));
        fcodeLayout.setLayoutParams(fcodeParams);
        GradientDrawable fcodeBg = new GradientDrawable();
        fcodeBg.setColor(Color.parseColor("#FF7701"));
        fcodeBg.setCornerRadius((float) (unitSize / 2.5));
        fcodeLayout.setBackground(fcodeBg);


        GradientDrawable shopBg = new GradientDrawable();
        shopBg.setColor(Color.WHITE);
        shopBg.setCornerRadius(15);
        shopLayout.setBackground(shopBg);

    }

    /**
     * Also creates the empty view with refreshLayout as parent, which setupAdapter later passes to
     * the adapter; refreshLayout must already be bound.
     */
    private void initRecommendHeader() {
        emptyView = createEmptyView(refreshLayout);
        recommendHeader = new RelativeLayout(this);
        recommendHeader.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.tk_gray));
        textView.setTextSize(14);
        textView.setText("为您推荐");
        Drawable drawable = getResources().getDrawable(R.drawable.tk_ic_tj);
        // The icon is sized to a square of the status bar height so it scales with the device's
        // top inset.
        drawable.setBounds(0, 0, statusBarHeight, statusBarHeight);
        textView.setCompoundDrawablePadding(20);
        textView.setCompoundDrawables(drawable, null, null, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 30);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        recommendHeader.addView(textView, params);
        // The caption text joins the placeholder so it is masked together with the detail header
        // until data arrives.
        placeholder.addViews(textView);
    }


    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_detail;
    }

    @Override
    public void setupAdapter() {
        super.setupAdapter();
        // Shows the placeholder over every registered view; showDetail hides it.
        placeholder.show();
        // Load-more stays off until the first similar-goods page succeeds, which turns it on in
        // loadSameGoods.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Bottom margin equal to the bottom bar height computed in initView keeps the list above
        // the bar.
        params.bottomMargin = bottomHeight;
        refreshLayout.setLayoutParams(params);
        // Two columns; this manager refuses vertical scrolling until detailLoaded is true.
        recyclerView.setLayoutManager(new NonScrollGridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off until showDetail turns it back on.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(scrollListener);
        sameAdapter = new SameItemAdapter(R.layout.tk_detail_same_item, sameList);
        sameAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        sameAdapter.isFirstOnly(true);
        sameAdapter.setEnableLoadMore(false);
        sameAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        sameAdapter.setOnItemChildClickListener(this);
        // Lets the headers stay visible while the empty view is shown, so the detail header shows
        // even with no similar goods.
        sameAdapter.setHeaderAndEmpty(true);
        // Header order matters: the detail header first, then the recommendation caption, with the
        // grid items after both.
        sameAdapter.addHeaderView(headerView);
        sameAdapter.addHeaderView(recommendHeader);
        sameAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(sameAdapter);
        // Data loading starts only after the adapter and its headers are attached, because
        // showDetail writes into the header views.
        loadData();
    }

    @Override
    public void readIntent() {
        super.readIntent();
        // The placeholder must exist before initView and the header builders register views with
        // it.
        placeholder = new PlaceholderHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sid"))
                goodsId = intent.getStringExtra("sid");
            // A "bean" extra is parsed and its goods id replaces any "sid" value read above.
            if (intent.hasExtra("bean")) {
                detailBean = JSON.parseObject(intent.getStringExtra("bean"), TKDetailBean.class,
                        Feature.InitStringFieldAsEmpty);
                goodsId = detailBean.getGoodsId();
            }

            if (intent.hasExtra("head"))
                headBean = (HeadConfig) intent.getSerializableExtra("head");
        }
    }

    /**
     * Binds the fixed views outside the list, sizes the back buttons and bottom bar from unitSize,
     * then builds both list headers and requests the ad.
     */
    @Override
    public void initView() {
        super.initView();
        refreshLayout = findViewById(R.id.tk_detail_smart_refresh);
        recyclerView = findViewById(R.id.tk_detail_recycler);
        backButton = findViewById(R.id.tk_detail_back);
        backButton.setOnClickListener(this);
        headLayout = findViewById(R.id.tk_detail_head_layout);
        headPlaceholder = findViewById(R.id.tk_detail_head_pholder);
        headPlaceholder.setOnClickListener(this);
        backButtonTop = findViewById(R.id.tk_detail_backb);
        backButtonTop.setOnClickListener(this);
        tabDetail = findViewById(R.id.tk_detail_head_titlea);
        tabShop = findViewById(R.id.tk_detail_head_titleb);
        tabRecommend = findViewById(R.id.tk_detail_head_titlec);
        moveTopButton = findViewById(R.id.tk_detail_move_top);
        moveTopButton.setOnClickListener(this);
        bottomLayout = findViewById(R.id.tk_detail_bottom_layout);
        collectButton = findViewById(R.id.tk_detail_collect);
        collectButton.setOnClickListener(this);
        shareLayout = findViewById(R.id.tk_detail_btm_shlayout);
        shareLayout.setOnClickListener(this);
        buyLayout = findViewById(R.id.tk_detail_btm_playout);
        buyLayout.setOnClickListener(this);
        shareButton = findViewById(R.id.tk_detail_share);
        shareButton.setOnClickListener(this);
        shareHintText = findViewById(R.id.tk_detail_share_hint);
        priceView = findViewById(R.id.tk_detail_price);
        priceHintText = findViewById(R.id.tk_detail_price_hint);
        bottomBtnLayout = findViewById(R.id.tk_detail_btm_btn_layout);
        bottomBtnLayout.setOnClickListener(this);
        bottomCopText = findViewById(R.id.tk_detail_btm_btncop);
        bottomPriceText = findViewById(R.id.tk_detail_btm_price);
        loadingView = findViewById(R.id.tk_detail_loading_view);
        loadingSpinner = findViewById(R.id.tk_detail_spinkit);
        // The loading overlay is visible from the start and hidden when details appear or a
        // request fails.
        showLoading(true);
        // These bottom and back controls are masked by the placeholder until details load.
        placeholder.addViews(backButton, collectButton, shareLayout, buyLayout);
        // 返回按钮尺寸与边距
        int backSize = unitSize * 3 / 5;
        // Back button is three fifths of a unit square with a sixth-of-a-unit margin, doubled on
        // the left.
        int backMargin = unitSize / 6;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(backSize, backSize);
        int backLeftMargin = backMargin * 2;
        // The floating back button adds the status bar height to its top margin because it sits
        // over the banner under the status bar.
        params.setMargins(backLeftMargin, statusBarHeight + backMargin, 0, backMargin);
        backButton.setLayoutParams(params);
        // The spacer in the floating header reserves the status bar height, so the second back
        // button below it needs no status bar offset.
        headPlaceholder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        RelativeLayout.LayoutParams topBackParams = new RelativeLayout.LayoutParams(backSize, backSize);
        topBackParams.setMargins(backLeftMargin, backMargin, 0, backMargin);
        backButtonTop.setLayoutParams(topBackParams);
        initStatusBar();
        // 底部栏
        bottomHeight = (int) (unitSize * 1.1);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;
        bottomLayout.setLayoutParams(bottomParams);
        int thirdHeight = bottomHeight / 3;
        collectButton.setText("收藏");
        // Tag 0 is stored on the collect button; the click handler below does nothing for it.
        collectButton.setTag(0);
        // 左侧圆角
        GradientDrawable shareDrawable = new GradientDrawable();
        shareDrawable.setColor(getResources().getColor(R.color.tk_yellow));
        // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so the
        // share block is rounded on the left and the buy block on the right, forming one pill side
        // by side.
        shareDrawable.setCornerRadii(new float[]{bottomHeight, bottomHeight, 0, 0, 0, 0, bottomHeight, bottomHeight});
        shareLayout.setBackground(shareDrawable);
        // 右侧圆角
        GradientDrawable buyDrawable = new GradientDrawable();
        buyDrawable.setColor(getResources().getColor(R.color.tk_theme));
        buyDrawable.setCornerRadii(new float[]{0, 0, bottomHeight, bottomHeight, bottomHeight, bottomHeight, 0, 0});
        buyLayout.setBackground(buyDrawable);
        GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setCornerRadius(bottomHeight);
        // Single-button variant of the bar, a left-to-right gradient pill shown when there is no
        // subsidy.
        btnDrawable.setColors(new int[]{getResources().getColor(R.color.tk_orange),
                getResources().getColor(R.color.tk_red)});
        btnDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        bottomBtnLayout.setBackground(btnDrawable);
        // 加载动画
        int spinnerSize = (int) (unitSize * 0.8);
        int spinnerMargin = spinnerSize / 2;
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams(spinnerSize, spinnerSize);
        spinnerParams.gravity = Gravity.CENTER;
        spinnerParams.setMargins(spinnerMargin, spinnerMargin, spinnerMargin, spinnerMargin);
        loadingSpinner.setLayoutParams(spinnerParams);
        GradientDrawable loadingDrawable = new GradientDrawable();
        loadingDrawable.setCornerRadius(15);
        loadingDrawable.setColor(getResources().getColor(R.color.tk_dark_p70));
        loadingView.setBackground(loadingDrawable);
        // The headers are built after refreshLayout is bound because both inflate or create views
        // against it.
        initDetailHeader();
        initRecommendHeader();
        // Loads the ad into the container found in the detail header.
        ADHelper.getInstance().showLeftInfoAD(this, adContainer, 8);
    }

    /**
     * Chooses among three cases: a passed-in bean with a goods id is shown at once, a goods id
     * alone triggers a fetch, and neither shows an error toast and hides the overlay.
     */
    private void loadData() {
        if (detailBean != null && !TextUtils.isEmpty(detailBean.getGoodsId())) {
            showDetail();
        } else {
            if (TextUtils.isEmpty(goodsId)) {
                Logger.showToast("数据加载失败");
                showLoading(false);
            } else {
                Logger.log("goodsId=" + goodsId);
                fetchGoodsDetail();
            }
        }
    }


    /**
     * Fills every header section from detailBean, picks the bottom-bar variant by subsidy, then
     * starts the first similar-goods request.
     */
    private void showDetail() {
        placeholder.hide();
        showLoading(false);
        recyclerView.setNestedScrollingEnabled(true);
        // Unlocks vertical scrolling in NonScrollGridLayoutManager.
        detailLoaded = true;
        //商品ID
        detailBean.getId();
        // 原价
        float orgPrice = detailBean.getOriginalPrice();
        // 现价
        float curPrice = detailBean.getActualPrice();
        //折扣
        float discount = PriceFormatter.discount(curPrice, orgPrice);
        //优惠券价格
        float copPrice = detailBean.getCouponPrice();
        //优惠券开始时间
        String couponStartDate = detailBean.getCouponStartTime();
        //优惠券结束时间
        String couponEndDate = detailBean.getCouponEndTime();
        //补贴价格
        float badie = Logger.toAmount((long) subsidyAmount);
        // 券后价
        float couponRealyPrice = PriceFormatter.calcPrice(curPrice);
        // With a subsidy, the share and buy halves stay and show the amount; without one, both
        // halves are hidden and the single coupon-price button is shown.
        if (badie > 0) {
            // 分享赚 显示
            priceHintText.setText("￥" + badie);
            shareButton.setText(R.string.tk_dtl_btm_share1);
            shareHintText.setText("￥" + badie);
            priceView.setText(R.string.tk_dtl_btm_order_return);
        } else {
            // 分享赚 隐藏
            buyLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            bottomBtnLayout.setVisibility(View.VISIBLE);
            bottomCopText.setText(R.string.tk_dtl_btm_without_cop);
            // Non-positive prices are shown as "0" instead of being formatted.
            String tzCurrentPrice = couponRealyPrice <= 0 ? "0" : PriceFormatter.format(couponRealyPrice);
            bottomPriceText.setText("券后价￥" + tzCurrentPrice);
        }
        // Falls back to the main picture when the image list is null or empty, so the banner
        // always gets at least one URL.
        imageUrls = detailBean.getImages();
        if (imageUrls == null)
            imageUrls = new ArrayList<>();
        if (imageUrls.size() <= 0) {
            imageUrls.add(detailBean.getMainPic());
        }
        bannerView.setImages(imageUrls);
        bannerView.start();

        //　现价
        SpannableString spannableString = new SpannableString("￥" + PriceFormatter.format(curPrice));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(20, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The size span starts at index 1 so the currency sign keeps its normal size and only the
        // digits are enlarged.
        spannableString.setSpan(absoluteSizeSpan, 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(spannableString);
        // Only the first special text entry is shown; a null or empty list hides the label.
        if (detailBean.getSpecialText() == null || detailBean.getSpecialText().isEmpty()) {
            specialText.setVisibility(View.GONE);
        } else {
            specialText.setVisibility(View.VISIBLE);
            specialText.setText(detailBean.getSpecialText().get(0));
        }
        // 原价
        String originalPrice = detailBean.getReservePrice();
        // The reserve price string is preferred; the formatted original price is used only when it
        // is empty.
        String priceText = TextUtils.isEmpty(originalPrice) ? PriceFormatter.format(orgPrice) : originalPrice;
        SpannableString sp = new SpannableString("价格:￥" + priceText);
        // Index 3 is the currency sign in the "价格:￥" prefix, so for "价格:￥99" the strikethrough
        // covers "￥99" and leaves the label plain.
        sp.setSpan(new StrikethroughSpan(), 3, sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//加中划线
        reservePriceText.setText(sp);

        //商品标题
        CharSequence titleSpanned = TitleSpanBuilder.build(this, detailBean.getShopType() + "", detailBean.getTitle());
        titleText.setText(titleSpanned);
        //快递信息
        expressText.setText("快递: " + detailBean.getFreeShipmentText());
        //月销量
        addressText.setText(detailBean.getProvcity());
        salesText.setText("月销量" + detailBean.getMonthSales() + "件");
        //详情价格
        SpannableString priceSpan = new SpannableString("￥" + (couponRealyPrice <= 0 ? "0" :
                PriceFormatter.format(couponRealyPrice)));
        AbsoluteSizeSpan spSize = new AbsoluteSizeSpan(22, true);
        StyleSpan spStyle = new StyleSpan(Typeface.BOLD);
        priceSpan.setSpan(spSize, 1, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(spStyle, 1, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoPriceText.setText(priceSpan);
//        信息部分设置------折扣
        float dcInc = new BigDecimal(discount * 10).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        discountText.setText(PriceFormatter.format(dcInc) + "折");
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColors(new int[]{getResources().getColor(R.color.tk_theme_start),
                getResources().getColor(R.color.tk_theme)});
        colorDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        colorDrawable.setCornerRadius(unitSize / 3);
        discountText.setBackground(colorDrawable);
        // The rebate badge appears only with a subsidy; the amount is appended as a large bold
        // span after the two-line prefix.
        if (badie > 0) {
            fcodeLayout.setVisibility(View.VISIBLE);
            SpannableString spanBadie = new SpannableString(PriceFormatter.format(badie));
            AbsoluteSizeSpan spanSizeBadie = new AbsoluteSizeSpan(20, true);
            StyleSpan spanStyleBadie = new StyleSpan(Typeface.BOLD);
            spanBadie.setSpan(spanSizeBadie, 0, spanBadie.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBadie.setSpan(spanStyleBadie, 0, spanBadie.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fcodeText.setText("下单后约返\n￥");
            fcodeText.append(spanBadie);
        } else {
            fcodeLayout.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams copLaytoutParms = null;
        // 优惠券部分设置------
        if (badie > 0 || copPrice > 0) {
            couponClickLayout.setOnClickListener(this);
            copLaytoutParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            couponText.setLayoutParams(copLaytoutParms);
            String copPriceStr = "￥" + PriceFormatter.format(copPrice);
            String copDateStr = "---";
            if (couponStartDate != null) {
                // Values longer than 11 characters are taken to carry a time part; both start and
                // end are cut to their date and hyphens become dots, while shorter values are
                // joined as given.
                if (couponStartDate.length() > 11) {
                    couponStartDate = Logger.formatDate("yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd", couponStartDate).replace('-', '.');
                    couponEndDate = Logger.formatDate("yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd", couponEndDate).replace('-', '.');
                }
                copDateStr = couponStartDate + "-" + couponEndDate;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(copPriceStr);
            // 设置券金额字体大小
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30, true);
            // The enlargement skips index 0 so the currency sign stays small next to the coupon
            // amount.
            ssb.setSpan(sizeSpan, 1, copPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponTimeText.setText(copDateStr);

            couponText.setText(ssb);
            // A subsidy without a coupon still shows the row, but with a rebate-purchase label and
            // dashes in place of the validity period.
            if (copPrice <= 0) {
                couponBtnText.setText("返利购买");
                couponTimeText.setText("---");
            }
        } else {
            couponClickLayout.setVisibility(View.GONE);
        }
        //商家部分设置-------
        if (!TextUtils.isEmpty(detailBean.getShopName())) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(unitSize, unitSize);
            params.setMargins(5, 5, 10, 5);
            shopLogoView.setLayoutParams(params);
            if (!TextUtils.isEmpty(detailBean.getShopLogo())) {
                RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(this
                        , Logger.dpToPx(this, 10));
                Glide.with(this).load(detailBean.getShopLogo())
                        .skipMemoryCache(true).transform(roundedCornerTransform).into(shopLogoView);
            } else {
                // Without a logo URL, shop type 1 selects the tmall icon and every other type the
                // tb icon.
                shopLogoView.setImageResource(detailBean.getShopType() == 1 ?
                        R.drawable.tk_ic_tmall : R.drawable.tk_ic_tb);
            }
            shopTitleText.setText(detailBean.getShopName());
            String dtl = "";
            dtl += "等级: ";
            // Scores or levels starting with "-" are shown as dashes instead of the raw value.
            dtl += (detailBean.getShopLevel().startsWith("-") ? "- - -    " : detailBean.getShopLevel() + "    ");
            shopLevelText.setText(dtl);
            dtl = "宝贝描述: ";
            dtl += (detailBean.getDsrScore().startsWith("-") ? "-" : detailBean.getDsrScore());
            dsrScoreText.setText(dtl);
            dtl = "卖家服务: ";
            dtl += (detailBean.getServiceScore().startsWith("-") ? "-" : detailBean.getServiceScore());
            sellerScoreText.setText(dtl);
            dtl = "物流服务: ";
            dtl += (detailBean.getShipScore().startsWith("-") ? "-" :
                    detailBean.getShipScore());
            logisticsScoreText.setText(dtl);
        }

        // Base-class loading call made just before the similar-goods request starts.
        showLoading("", 1);
        loadSameGoods();
    }

    /**
     * Requests page pageNo of size pageSize of goods similar to goodsId, converts the items with
     * CategoryConverter and fills the grid.
     */
    private void loadSameGoods() {
        // 同款Id
        CategoryApi.getSameGoods(pageNo, pageSize, goodsId, new ListCallback() {
            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.log("loadSameData() onError:" + code + " " + (e == null ? "" : e.getMessage()));
                // A failure after some items are loaded ends paging with no more data; with
                // nothing loaded, the empty page is shown and load-more is turned off.
                if (sameList != null && sameList.size() > 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    showEmptyPage("", 0, 1);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    refreshLayout.finishLoadMore(1500);
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Logger.log("loadSameData() onSuccess:" + data);
                try {
                    List<TKHdkGoodsItem> items = JSON.parseArray(data, TKHdkGoodsItem.class);
                    List<TKSameBean> sameGoods = CategoryConverter.toSameList(items);
                    // A null or empty converted list counts as a failure, which is how the end of
                    // the results is detected.
                    if (sameGoods == null || sameGoods.size() <= 0) {
                        onFailure("-1", null);
                    } else {
                        // Page 1 replaces the list and hands it to the adapter; later pages append
                        // to the same list the adapter holds and then refresh it.
                        if (pageNo == 1) {
                            sameList = sameGoods;
                            sameAdapter.setNewData(sameList);
                        } else {
                            sameList.addAll(sameGoods);
                            sameAdapter.notifyDataSetChanged();
                        }
                        // Load-more is enabled only here, after a non-empty page, so the first
                        // request decides whether paging is offered.
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.finishLoadMore(1500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure("-1", e);
                }
            }
        });
    }


    /**
     * Opens another instance of this screen with only the similar item's id, so the new screen
     * fetches its own details; the "fcode" and "butie" extras are not read by readIntent.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TKSameBean sameBean = sameList.get(position);
        if (sameBean != null) {
            Intent intent = new Intent(TKDetailActivity.this, TKDetailActivity.class);
            intent.putExtra("sid", sameBean.getTao_id());
            intent.putExtra("fcode", 0);
            intent.putExtra("butie", 0);
            startActivity(intent);
        }
    }

    @Override
    public View getMoveTopView() {
        return moveTopButton;
    }

    //轮播图图加载
    private class BannerImageLoader extends BannerLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path.toString()).placeholder(R.drawable.tk_ic_img_def)
                    .error(R.drawable.tk_ic_img_err).into(imageView);
        }
    }

    /**
     * Vertical scrolling is allowed only after showDetail sets detailLoaded, so the list stays
     * still while the header shows placeholders.
     */
    private class NonScrollGridLayoutManager extends GridLayoutManager {
        NonScrollGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean canScrollVertically() {
            return detailLoaded && super.canScrollVertically();
        }
    }

    /**
     * Back buttons close the screen, the top button scrolls to the first row, share and collect do
     * nothing, and the buy, bottom-bar and coupon views all run the link conversion.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tk_detail_back || id == R.id.tk_detail_backb) {
            finish();
        } else if (id == R.id.tk_detail_move_top) {
            recyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.tk_detail_share || id == R.id.tk_detail_btm_shlayout
                || id == R.id.tk_detail_collect) {
            // 暂无操作
        } else if (id == R.id.tk_detail_btm_playout || id == R.id.tk_detail_btm_btn_layout
                || id == R.id.tk_detail_info_coplayout) {
            fetchCouponLink();
        }
    }


    /**
     * Updates the "n/total" indicator from the position and the current image list, e.g. position
     * 0 with three images gives "1/3".
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (loopIndicator != null) {
            loopIndicator.setText((position + 1) + "/" + (imageUrls == null ? 0 : imageUrls.size()));
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves to the next page before requesting it, so the page number in the request is the one
     * being loaded.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNo++;
        loadSameGoods();
    }

    /**
     * Null check lets this run from network callbacks even if the overlay view is not bound.
     */
    private void showLoading(boolean show) {
        if (loadingView != null)
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the placeholder when the screen is destroyed, in case details never arrived to hide
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (placeholder != null)
            placeholder.hide();
    }
}

/*
 * Base activity that fixes the order of the setup hooks in onCreate and caches screen sizes in
 * public fields for subclasses. It also offers shared helpers: a scroll listener that tracks the
 * list offset for a back-to-top button, status bar and back button setup, and an empty view whose
 * text, picture and spinner the show methods switch. The empty-view helpers share the emptyLayout,
 * emptyText and emptySpinner fields, so createEmptyView has to run before initStateView,
 * showLoading or showEmptyPage can do anything.
 */
package com.zx.taokesdk.core.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.other.spinkit.SpinKitView;

import app.valvozo.util.Logger;

/**
 * Base of the shop screens.
 * <p>
 * onCreate runs the hooks in this order: preInit, setContentView(getLayoutId()), the sizes,
 * readIntent, initData, initView, setupAdapter. initData runs before initView, so what initView
 * builds can use what initData prepared (the home screen's head config, the search screen's
 * database); whatever needs the views that initView found (adapters with their header and empty
 * views, the first request) goes in setupAdapter, which runs last.
 */
public abstract class TKBaseActivity extends AppCompatActivity {

    /**
     * These size fields are 0 until initDimens runs in onCreate, which is after preInit and
     * setContentView, so only readIntent and the later hooks can use them.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * A tenth of the screen width: the unit the screens size their bars, buttons and icons by.
     */
    public int unitSize;
    public int statusBarHeight;
    /**
     * Height of a screen-wide banner of square pictures: the screen width.
     */
    public int bannerHeight;
    /**
     * Sum of the dy reported to scrollListener.
     */
    public int scrollY;

    // 空视图
    public LinearLayout emptyLayout;
    /**
     * Set by createEmptyView. Each call overwrites these fields, so the show methods drive only
     * the empty view created last.
     */
    public TextView emptyText;
    public SpinKitView emptySpinner;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * The back-to-top button that scrollListener shows and hides, or null.
     */
    public View getMoveTopView() {
        // Returning null makes scrollListener and hideMoveTopView do nothing.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        setContentView(getLayoutId());
        initDimens();
        readIntent();
        initData();
        initView();
        setupAdapter();
    }

    /**
     * Before the content view is set.
     */
    public void preInit() {

    }

    /**
     * Reads the intent extras.
     */
    public void readIntent() {

    }

    /**
     * Prepares the data the views need. Runs before initView.
     */
    public void initData() {

    }

    /**
     * Finds and sets up the views.
     */
    public void initView() {

    }

    /**
     * Runs after initView: adapters, header and empty views, the first load.
     */
    public void setupAdapter() {

    }

    /**
     * Called by a screen once its views are found: the back-to-top button stays hidden until the
     * list has been scrolled far enough.
     */
    public void onViewsReady() {
        hideMoveTopView();
    }

    public void initDimens() {
        // The int casts truncate the float sizes toward zero.
        float[] size = Logger.getScreenSize(this);
        screenWidth = (int) size[0];
        screenHeight = (int) size[1];
        unitSize = Logger.getUnitSize(this);
        statusBarHeight = Logger.getStatusBarHeight(this);
        bannerHeight = screenWidth;
    }

    public <T extends View> T findView(View rootView, int id) {
        // The generic return type lets callers assign without a cast; the result is null when no
        // view with that id is under rootView.
        return rootView.findViewById(id);
    }

    /**
     * Shows the back-to-top button once the list is two screen heights down, hides it above that.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visibility is rechecked only when the scroll state changes, not on every onScrolled,
            // so the button updates as a scroll starts, settles or stops.
            View top = getMoveTopView();
            if (top == null) {
                return;
            }
            // For example, with a screenHeight of 1920 the button appears once scrollY reaches
            // 3840.
            top.setVisibility(scrollY < screenHeight * 2 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // scrollY changes only once this listener is added to a RecyclerView; dy is negative
            // when scrolling back up, so the sum falls again.
            scrollY += dy;
        }
    };

    public void hideMoveTopView() {
        View top = getMoveTopView();
        if (top != null) {
            top.setVisibility(View.GONE);
        }
    }

    /**
     * Transparent status bar over the content: the screen leaves statusBarHeight at its top.
     */
    public void initStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the content is laid out under the status bar and the bar is
            // painted transparent. KitKat can only make it translucent, and older versions are
            // left unchanged. onCreate does not call this method.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Back button of a title bar: a square of 3/5 unit with margins of 1/6 unit (twice that on
     * the left).
     */
    public void setupBackButton(ImageView backButton) {
        // For example, a unitSize of 108 gives a 64-pixel button (324 / 5 in integer division), a
        // margin of 18 and a left margin of 36.
        int backSize = unitSize * 3 / 5;
        int backMargin = unitSize / 6;
        ViewGroup.LayoutParams params = backButton.getLayoutParams();
        if (params == null) {
            // A view without params gets MarginLayoutParams, so the margins below still apply.
            params = new ViewGroup.MarginLayoutParams(backSize, backSize);
        }
        params.width = backSize;
        params.height = backSize;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(backMargin * 2, backMargin, backMargin, backMargin);
        }
        // RelativeLayout.LayoutParams is also a MarginLayoutParams, so in a RelativeLayout both
        // branches run.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
        }
        backButton.setLayoutParams(params);
    }

    //=================================空视图=============================================

    /**
     * Inflates the empty view of a list (text with a picture, and a spinner), for the list's
     * adapter to show while it has no items.
     */
    public View createEmptyView(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the inflated root take its layout params
        // from the parent without being added to it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.tk_recy_empty, parent, false);
        emptyLayout = findView(emptyView, R.id.tk_recy_empty_layout);
        emptyText = findView(emptyView, R.id.tk_recy_empty_text);
        emptySpinner = findView(emptyView, R.id.tk_recy_empty_spinkit);
        return emptyView;
    }

    /**
     * Sizes the spinner and leaves the empty view blank until the first load.
     */
    public void initStateView() {
        if (emptySpinner != null) {
            // For example, a unitSize of 108 gives an 86-pixel square spinner with a 21-pixel
            // bottom margin. These are LinearLayout params and replace any set in the layout file.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (unitSize * 0.8), (int) (unitSize * 0.8));
            params.bottomMargin = unitSize / 5;
            emptySpinner.setLayoutParams(params);
            emptySpinner.setVisibility(View.GONE);
        }
        if (emptyText != null) {
            emptyText.setText("");
            emptyText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Shows the spinner with msg under it.
     *
     * @param defaultPos 1居中
     */
    public void showLoading(String msg, int defaultPos) {
        // If createEmptyView has not run, emptyText is null and the call does nothing, spinner
        // included.
        if (emptyText == null) return;
        // Any value other than 1 leaves the layout where it is, including centred by an earlier
        // call.
        if (defaultPos == 1) {
            centerEmptyLayout();
        }
        if (emptySpinner != null) {
            emptySpinner.setVisibility(View.VISIBLE);
        }
        // Clears any picture left by showEmptyPage, so only the spinner and msg show.
        emptyText.setCompoundDrawables(null, null, null, null);
        emptyText.setText(msg);
    }

    /**
     * 显示构空
     *
     * @param msg        提示文字
     * @param errType    0表示无数据,其他表示网络错误
     * @param defaultPos 1居中
     */
    public void showEmptyPage(String msg, int errType, int defaultPos) {
        if (emptyText == null) return;
        String defMsg = msg;
        // A null or empty msg falls back to a default message chosen by errType.
        if (TextUtils.isEmpty(msg)) {
            defMsg = errType == 0 ? "暂无数据" : "网络出错了!";
        }
        if (defaultPos == 1) {
            centerEmptyLayout();
        }
        if (emptySpinner != null) {
            emptySpinner.setVisibility(View.GONE);
        }
        emptyText.setText(defMsg);
        int res = errType == 0 ? R.drawable.tk_ic_data_err : R.drawable.tk_ic_net_err;
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set. A unitSize of
        // 100 gives 150 pixels for errType 0 and 220 otherwise.
        int size = (int) (unitSize * (errType == 0 ? 1.5 : 2.2));
        drawable.setBounds(0, 0, size, size);
        emptyText.setCompoundDrawables(null, drawable, null, null);
        // The padding is 20 raw pixels, not scaled by density.
        emptyText.setCompoundDrawablePadding(20);
    }

    public void centerEmptyLayout() {
        if (emptyLayout == null) return;
        // The rule is a RelativeLayout one, so it only centres when emptyLayout's parent is a
        // RelativeLayout. The new params also drop any margins from the layout file.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyLayout.setLayoutParams(rlp);
    }
}

/*
 * Builds the home screen: a colored header with a search bar, a scrolling tab strip and a
 * ViewPager whose page 0 is an H5Fragment and whose page i is a TypeFragment for category i - 1.
 * initDimens finds the views and starts loadCategories. initData uses those views, so it must run
 * after initDimens; it styles them and attaches the pager adapter and tab navigator. The category
 * list and its loaded flag are static, so every instance shares them. A successful load caches the
 * raw JSON in PrefsHelper, a failed one falls back to that cache, and both notify the pager and
 * tab adapters so their counts change together.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.activity.TKH5Activity;
import com.zx.taokesdk.core.activity.TKSearchActivity;
import com.zx.taokesdk.core.bean.TKHdkSuperCategory;
import com.zx.taokesdk.core.bean.TkCatBean;
import com.zx.taokesdk.core.util.widget.HomeSearchBarView;
import com.zx.taokesdk.core.util.widget.magic.IPagerIndicator;
import com.zx.taokesdk.core.util.widget.magic.IPagerTitleView;
import com.zx.taokesdk.core.util.widget.magic.LinearIndicator;
import com.zx.taokesdk.core.util.widget.magic.MagicIndicator;
import com.zx.taokesdk.core.util.widget.magic.MagicNavAdapter;
import com.zx.taokesdk.core.util.widget.magic.MagicNavigator;
import com.zx.taokesdk.core.util.widget.magic.TabTitleView;
import com.zx.taokesdk.core.util.widget.magic.ViewPagerBinder;

import app.common.ui.base.fragment.BaseFragment;
import app.valvozo.HeadConfig;
import app.valvozo.sdk.core.api.CategoryApi;
import app.valvozo.base.BaseScrollFragment;
import app.net.callback.ListCallback;
import app.valvozo.sdk.core.util.CategoryConverter;
import app.valvozo.util.Logger;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseScrollFragment implements ViewPager.OnPageChangeListener , View.OnClickListener{
    public ImageView scrollButton;
    public ScrollView scrollView;
    public LinearLayout header;
    public HomeSearchBarView searchBar;
    public MagicIndicator indicator;
    public ViewPager viewPager;
    public HomePagerAdapter pagerAdapter;
    /**
     * Set only after a successful non-empty load; together with a non-empty list, it makes
     * loadCategories return at once for every later instance in the process.
     */
    public static boolean catsLoaded;
    /**
     * Replaced as a whole on each load, never edited in place; tab i and page i both read element
     * i - 1.
     */
    public static List<TkCatBean> categories = new ArrayList<TkCatBean>();
    public HeadConfig headConfig;

    /**
     * Delegates with null so the fallback colors apply and headConfig is never null.
     */
    public HomeFragment() { this(null); }

    /**
     * Sets headConfig, which initData and navAdapter read without a check. A null argument (as from
     * the no-argument constructor that the system recreates the fragment with) falls back to a red
     * and white config.
     */
    public HomeFragment(HeadConfig headConfig) {
        if (headConfig == null) {
            this.headConfig = new HeadConfig(Color.RED, Color.WHITE, Color.WHITE);
        } else {
            this.headConfig = headConfig;
        }
    }

    /**
     * Supplies the tab strip. getCount must match HomePagerAdapter.getCount, since tab i selects
     * page i: with 5 categories both report 6, and tab 3 shows the name of categories.get(2).
     */
    public MagicNavAdapter navAdapter = new MagicNavAdapter() {
        @Override
        public int getCount() {
            return categories.size() + 1;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinearIndicator indicator = new LinearIndicator(context);
            indicator.setMode(LinearIndicator.MODE_WRAP_CONTENT);
            // The indicator line takes the title color, which is also the selected tab's text
            // color.
            indicator.setColors(headConfig.getTitleColor());
            indicator.setLineHeight(8.0F);
            indicator.setRoundRadius(8.0F);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            TabTitleView titleView = new TabTitleView(context);
            titleView.setNormalColor(headConfig.getTextColor());
            titleView.setSelectedColor(headConfig.getTitleColor());
            titleView.setNormalSize(16);
            titleView.setSelectedSize(16);
            titleView.setSelectedStyle(Typeface.BOLD);
            // Index 0 gets the fixed title for the web page at pager position 0.
            if (index == 0) {
                titleView.setText("精选");
            } else {
                titleView.setText(categories.get(index - 1).getCname());
            }
            // index is final so the lambda can capture it; tapping a tab selects the page at the
            // same position.
            titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
            titleView.setBackgroundColor(Color.TRANSPARENT);
            return titleView;
        }


    };


    public class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * Records each fragment that getItem makes, keyed by position; a second getItem for the
         * same position overwrites the entry.
         */
        public SparseArray<BaseFragment> fragmentCache = new SparseArray<>();

        public HomePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories.size() + 1;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment is attached yet for the item id,
         * so each position is normally built once and then reused.
         */
        @NonNull
        @Override
        public Fragment getItem(int i) {
            BaseFragment fragment;

            if (i == 0) {
                fragment = new H5Fragment("https://home.example/sdk/", headConfig);

            } else {
                // Pager position i maps to category i - 1 because position 0 is the web page.
                fragment = TypeFragment.newInstance(i, categories.get(i - 1));
            }
            fragmentCache.append(i, fragment);
            return fragment;
        }

        /**
         * Ids equal positions, so the fragment tag for a position stays the same across
         * notifyDataSetChanged calls.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.tk_fg_home;
    }

    @Override
    public View getTopView() {
        return null;
    }

    @Override
    public void initDimens() {
        super.initDimens();
        header = rootView.findViewById(R.id.tk_main_header);
        searchBar = rootView.findViewById(R.id.tk_home_main_search_layout);
        scrollButton = rootView.findViewById(R.id.tk_main_scroll_btn);
        // The button beside the tabs opens a fixed web page in TKH5Activity, not in full screen.
        scrollButton.setOnClickListener(v -> openH5("https://shop.example/mall/classify/classify?", "超级分类", false));
        scrollView = rootView.findViewById(R.id.tk_main_scroll_view);
        indicator = rootView.findViewById(R.id.tk_main_magic_indicator);
        viewPager = rootView.findViewById(R.id.tk_main_view_pager);
        // Starts the category request once the views exist; it returns at once if a previous load
        // already succeeded.
        loadCategories();
    }

    @Override
    public void initData() {
        super.initData();
        searchBar.setBackgroundColor(headConfig.getBackgroundColor());
        // Tag 2 is the value onClick reads to open the search screen.
        searchBar.setTag(2);
        searchBar.setOnClickListener(this);

        int pd = statusBarHeight / 4;

        header.setBackgroundColor(headConfig.getBackgroundColor());
        int searchHeight = searchBar.getSearchBarHeight();
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(headerLp);
        // The top padding equals the status bar height only for a translucent header, so the
        // content clears a status bar drawn over it; for example, a 72 px status bar gives 72 px
        // of padding, otherwise 0.
        header.setPadding(0, headConfig != null && headConfig.isTranslucent() ? statusBarHeight : 0, 0, 0);


        Drawable icon = getResources().getDrawable(R.drawable.tk_ic_load_more);
        // The icon is a square of unitSize / 2.5. Example: 1080 px wide gives 43 x 43.
        icon.setBounds(0, 0, (int) (unitSize / 2.5), (int) (unitSize / 2.5));
        // Drawable.setTint exists from API 21 on; older devices keep the icon's own color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            icon.setTint(headConfig.getTextColor());
        }
        scrollButton.setImageDrawable(icon);
        // Sized to match the icon and pinned to the right edge; the margins are in pixels.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int) (unitSize / 2.5), (int) (unitSize / 2.5));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.setMargins(6, 3, 8, 0);
        scrollButton.setLayoutParams(buttonParams);

        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placing the scroll view left of the button keeps the tabs from running under it.
        scrollParams.addRule(RelativeLayout.LEFT_OF, R.id.tk_main_scroll_btn);
        scrollView.setLayoutParams(scrollParams);


        // The child fragment manager makes the pages owned by this fragment, so they follow its
        // lifecycle.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        MagicNavigator navigator = new MagicNavigator(getContext());
        navigator.setAdapter(navAdapter);
        indicator.setNavigator(navigator);
        ViewPagerBinder.bind(indicator, viewPager);
        // Picks up categories already in the static list, for example from an earlier instance,
        // because both adapters read the list size when asked.
        pagerAdapter.notifyDataSetChanged();

    }

    public final void loadCategories() {
        // Skips the request only when a previous success left a non-empty list; otherwise each
        // call asks again.
        if (catsLoaded && null != categories && categories.size() > 0) {
            return;
        }
        CategoryApi.getCategories(new ListCallback(){

            @Override
            public void onFailure(String code, Exception e) {
                super.onFailure(code, e);
                Logger.log("initCatData() onError:" + code + " " + e.getMessage());
                // fall back to the categories cached by the last successful load
                String catsData = PrefsHelper.getInstance().getString("pre_cats_data");
                // A missing or empty cache leaves the current list and adapters as they are.
                if ( !TextUtils.isEmpty(catsData)) {
                    List<TKHdkSuperCategory> cats = JSON.parseArray(catsData, TKHdkSuperCategory.class);
                    // A cached array that parses empty is ignored too, so a failure never shrinks
                    // the tabs to the single fixed page.
                    if ( null != cats && cats.size() > 0 ) {
                        categories = CategoryConverter.convert(cats);
                        pagerAdapter.notifyDataSetChanged();
                        navAdapter.notifyDataSetChanged();
                        PrefsHelper.getInstance().putString("pre_cats_data", catsData);
                    }
                }
            }

            @Override
            public void onSuccess(String data) {
                Logger.log("initCatData() onSuccess:" + data);
                super.onSuccess(data);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        List<TKHdkSuperCategory> cats = JSON.parseArray(data, TKHdkSuperCategory.class);
                        // A non-empty array replaces the list, refreshes both adapters, caches the
                        // raw string for onFailure to parse later, and only then marks the load
                        // done. An empty array changes nothing and leaves catsLoaded false.
                        if ( null != cats && cats.size() > 0 ) {
                            categories = CategoryConverter.convert(cats);
                            pagerAdapter.notifyDataSetChanged();
                            navAdapter.notifyDataSetChanged();
                            PrefsHelper.getInstance().putString("pre_cats_data", data);
                            catsLoaded = true;
                        }
                    } else {
                        onFailure("-1", new Exception("data is null"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure("-2", e);
                }
            }


        });
    };
    /**
     * initData registers this fragment as the pager's page listener, but none of the three
     * callbacks acts.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Expects an Integer tag. Only the search bar is registered with this listener, with tag
        // 2, which opens TKSearchActivity.
        int tag = (int) view.getTag();
        if (tag == 0) {
            // tag 0 has no action
        } else if (tag == 1) {
            // tag 1 has no action
        } else if (tag == 2) {
            getActivity().startActivity(new Intent(getContext(), TKSearchActivity.class));
        }
    }

    /**
     * Logs the title and url, then passes url, title, the full-screen flag and for_result true as
     * extras, adding the head config only when it is present.
     */
    public final void openH5(String url, String title, boolean isFullScreen) {
        Intent intent = new Intent(getActivity(), TKH5Activity.class);
        Logger.log(title + ":" + url);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("fullScreen", isFullScreen);
        intent.putExtra("for_result", true);
        if (headConfig != null) {
            intent.putExtra("head", headConfig);
        }
        startActivity(intent);
    }
}

/*
 * A TabLayout that builds one icon tab per fragment and pairs it with a ViewPager. When tkSwitchOn
 * is set, it also inserts a valvozo shop fragment with the ivShopping icon. init runs initShopping
 * to fill mFragmentList, mIvList and size, gives the list to a ViewPagerAdapter, builds the tabs
 * from mIvList, adds the selection listener and selects tab 0. The chained setters must be called
 * before init, because initShopping reads mTKFragment, mHeadConfig and ivShopping only at that
 * point.
 */
package com.by.zhangying.adhelper.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.by.zhangying.adhelper.R;

import ad.agreement.AdAgreementManager;
import app.valvozo.HeadConfig;
import app.valvozo.ValvoZoClient;
import app.valvozo.ValvoZoSdk;

import java.util.ArrayList;
import java.util.Map;

public class ValvozoTab extends TabLayout {

    /**
     * Pages and tab icons share indexes. Both lists are rebuilt on every initShopping call.
     */
    public ArrayList<Fragment> mFragmentList;
    //tablayout中 按顺序的淘客icon 以及之前的自有的icon
    public ArrayList<Integer> mIvList;
    /**
     * 0 counts as unset and becomes 1 in initShopping.
     */
    public int mTKFragment = 0;
    public int ivShopping = R.drawable.selector_shopping;
    public int size;
    public HeadConfig mHeadConfig;

    public ValvozoTab(Context context) {
        this(context, null);
    }

    public ValvozoTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValvozoTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initTabListener(final ViewPager viewPager) {
        this.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                //Tab被选中时回调
                viewPager.setCurrentItem(tab.getPosition(), false);
                // selectTab selects the same tab again and sets the pager from
                // getSelectedTabPosition.
                selectTab(tab.getPosition(), viewPager);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                //Tab未被选中时回调
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tab_item);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                //Tab被重新选中时回调（已经被选中了再点击）
            }
        });
    }

    private void selectTab(int position, ViewPager viewPager) {
        // position must name an existing tab, because getTabAt returns null otherwise and select()
        // would throw.
        Tab tab = this.getTabAt(position);
        tab.select();
        int index = this.getSelectedTabPosition();
        viewPager.setCurrentItem(index, false);//切换页面，但不带切换动画
    }

    public void init(FragmentActivity activity, Map<Fragment, Integer> map, ViewPager viewPager) {
        initShopping(activity, map);

        FragmentManager fm = activity.getSupportFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        adapter.setFragmentList(mFragmentList);//initShopping后调用
        viewPager.setAdapter(adapter);//给ViewPager设置适配器

        // The adapter is already set, so selectTab has pages to switch to. Tabs are added before
        // the listener is attached, so adding them moves no pages.
        initTabLayout();                  //创建tab
        initTabListener(viewPager);         //创建listener监听
        //默认选择第一个
        selectTab(0, viewPager);
    }

    public void initShopping(Activity activity, Map<Fragment, Integer> map) {
        mFragmentList = new ArrayList<>();
        mIvList = new ArrayList<>();
        // Tab order follows the map's iteration order: a HashMap gives no fixed order, while a
        // LinkedHashMap keeps insertion order.
        for (Map.Entry<Fragment, Integer> entry : map.entrySet()) {
            Fragment key = entry.getKey();
            Integer value = entry.getValue();

            mFragmentList.add(key);
            mIvList.add(value);
        }
        // The last entry is duplicated, then the second-to-last slot gets the valvozo fragment.
        // Example: [A,B,C] becomes [A,B,C,C], then [A,B,TK,C].
        if (AdAgreementManager.tkSwitchOn) {
            // The map must hold at least one entry here, because get(size - 1) on an empty list
            // throws.
            mFragmentList.add(mFragmentList.get(mFragmentList.size() - 1));
            mIvList.add(mIvList.get(mIvList.size() - 1));
            ValvoZoClient.getInstance(AdAgreementManager.tkId);
            if (mTKFragment == 0) {
                mTKFragment = 1;
            }
            // A HeadConfig set earlier through setHeadConfig is kept. Otherwise a white, red and
            // red config is used.
            if (mHeadConfig == null) {
                mHeadConfig = new HeadConfig(Color.WHITE, Color.RED, Color.RED);
            }
            //用淘客Fragment替换倒数第二个位置
            Fragment fragment = ValvoZoSdk.createFragment(mTKFragment, mHeadConfig);
            mFragmentList.set(mFragmentList.size()-2, fragment);
            mIvList.set(mFragmentList.size()-2, ivShopping);
        }
        // initTabLayout builds exactly this many tabs. Each tab's icon matches the page at the same
        // index.
        size = mFragmentList.size();
    }

    public void initTabLayout() {
        // Each tab gets its own inflated tab_item whose ImageView shows mIvList.get(i).
        // initShopping must run first, or mIvList is still null.
        for (int i = 0; i < size; i++) {
            Tab tab = newTab();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_item, null);
            ImageView iv = view.findViewById(R.id.mTab_item_iv);
            iv.setImageResource(mIvList.get(i));
            tab.setCustomView(view);
            addTab(tab);
        }
    }

    /**
     * The setters return this for chaining and take effect only at the next initShopping.
     */
    public ValvozoTab setTKFragment(int mTKFragment) {
        this.mTKFragment = mTKFragment;
        return this;
    }

    public ValvozoTab setHeadConfig(HeadConfig mHeadConfig) {
        this.mHeadConfig = mHeadConfig;
        return this;
    }

    public ValvozoTab setIvShopping(int ivShopping) {
        this.ivShopping = ivShopping;
        return this;
    }

}

/*
 * Hosts a HomeFragment inside the base activity layout, configured by an optional serializable
 * "headConfig" extra from the launching intent. initData reads the extra before initView builds
 * the fragment from it; headConfig stays null when the intent lacks the extra.
 */
package com.zx.taokesdk.core.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.by.zhangying.adhelper.R;
import com.zx.taokesdk.core.base.TKBaseActivity;

import app.common.ui.base.fragment.BaseFragment;
import app.valvozo.HeadConfig;
import app.home.HomeFragment;

public class TKShopHomeActivity extends TKBaseActivity {

    public HomeFragment shopFragment;
    public HeadConfig headConfig;

    @Override
    public int getLayoutId() {
        return R.layout.tk_activity_tk_shop_home;
    }

    @Override
    public View getMoveTopView() {
        return null;
    }

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null && getIntent().hasExtra("headConfig")) {
            headConfig = (HeadConfig) getIntent().getSerializableExtra("headConfig");
        }
    }

    @Override
    public void initView() {
        super.initView();
        shopFragment = new HomeFragment(headConfig);
        addFragment(shopFragment);
    }

    /**
     * Adds the fragment to the container, tagged with its class name, and runs pending
     * transactions at once so it is attached before this method returns.
     */
    public final void addFragment(BaseFragment fragment) {
        FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
        fragTrans.add(R.id.tk_main_container, fragment, fragment.getClass().getName());
        fragTrans.commit();
        getSupportFragmentManager().executePendingTransactions();
    }
}

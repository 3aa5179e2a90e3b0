/*
 * Gives subclasses a fixed setup order: onCreate inflates the layout named by getLayoutId, binds
 * the annotated views, then calls the empty hooks initState, initViews, initListeners and initData
 * in that order, so every hook can already use bound views. onDestroy releases the binding.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(getLayoutId());
        //绑定 ButterKnife
        unbinder = ButterKnife.bind(this);

        //初始化状态
        initState(savedInstanceState);

        //初始化控件
        initViews();
        //初始化事件
        initListeners();
        //初始化数据
        initData();
    }

    public void startActivity(Class<? extends AppCompatActivity> activity) {
        startActivity(new Intent(this, activity));
    }

    public void initState(Bundle savedInstanceState) {
    }

    public void initListeners() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder stays null only if onCreate never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }
}

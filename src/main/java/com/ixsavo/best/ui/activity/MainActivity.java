/*
 * Home screen with a horizontal carousel of three icons, an add control whose icon and label
 * depend on whether RemoteDatabase holds any entries, and three click targets that open other
 * screens. ButterKnife.bind in onCreate fills the view fields, so they must not be used before
 * that call. The database check runs in onCreate and again in onRestart. A back press inside a
 * two-second window opens the exit dialog.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsavo.best.ui.fragment.ShezhiActivity;
import com.ixsavo.best.view.SpeedRecyclerView;

import app.remote.core.db.RemoteDatabase;
import common.remote.app.ui.adapter.CarouselAdapter;
import app.recycler.decor.CarouselManager;
import ui.dialogs.ExitDialog;
import ui.dialogs.PolicyDialog;
import app.util.AppConfig;
import app.util.PrefsHelper;

import shoujiyaokq.com.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Zero at first, so the first back press is always more than 2000 ms after it and shows the
     * toast.
     */
    public long lastBackPressTime;
    @BindView(R.id.fauseo)
    public SpeedRecyclerView recyclerview;
    @BindView(R.id.otcgcl)
    public ImageView ivAdd;
    @BindView(R.id.mnwnsh)
    public TextView tvAdd;
    @BindView(R.id.hpiecv)
    public ImageView ivSetting;
    public CarouselManager carouselManager;

    /**
     * The array length also sets the item view cache size below.
     */
    public int[] iconResIds = new int[]{
            R.drawable.lzrqe3,
            R.drawable.wwcee4,
            R.drawable.mhkfe5};

    public final void setupRecyclerView() {
        // 布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(new CarouselAdapter(this, iconResIds));
        // Keeps up to three off-screen item views cached, one per icon, so scrolling the carousel
        // need not rebind them.
        recyclerview.setItemViewCacheSize(iconResIds.length);
        carouselManager = new CarouselManager();
        carouselManager.setPosition(1);
        carouselManager.attach(recyclerview);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjwsl);
        // Must come before any use of the @BindView fields below; until then they are null.
        ButterKnife.bind(this);

        if (PrefsHelper.getInstance().getBoolean(AppConfig.firstStartKey, true)) {
            // Shown with no callback, and nothing here writes firstStartKey, so the dialog can
            // show again on each create until another screen clears the flag.
            PolicyDialog dlg = new PolicyDialog(this, null);
            dlg.show();
        }

        // 检测存在
        if (RemoteDatabase.getInstance(this).queryAll().size() > 0) {
            ivAdd.setVisibility(View.VISIBLE);
            tvAdd.setText(R.string.wrzcb);
        } else {
            ivAdd.setVisibility(View.INVISIBLE);
            tvAdd.setText(R.string.vgdac);
        }
        //rv
        setupRecyclerView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms shows the toast and records 10,000; a press at 11,500
            // ms is 1,500 ms later, so the exit dialog opens; a press at 12,500 ms is 2,500 ms
            // after the recorded time and shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ExitDialog dlg = new ExitDialog(this);
                dlg.show();
            }
            // Returning true consumes the back key, so the activity does not finish on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // 检测存在
        if (RemoteDatabase.getInstance(this).queryAll().size() > 0) {
            ivAdd.setVisibility(View.VISIBLE);
            tvAdd.setText(R.string.wrzcb);
        } else {
            ivAdd.setVisibility(View.INVISIBLE);
            tvAdd.setText(R.string.vgdac);
        }
        super.onRestart();
    }

    /**
     * These three ids match the click listeners set in MainActivity_ViewBinding; tvAdd is bound
     * but takes no clicks.
     */
    @OnClick({R.id.otcgcl, R.id.xxztcm, R.id.hpiecv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.otcgcl:
                startActivity(new Intent(MainActivity.this, TianjiaActivity.class));
                break;
            case R.id.xxztcm:
                startActivity(new Intent(this, SelectActivity.class));
                break;
            case R.id.hpiecv:
                startActivity(new Intent(this, ShezhiActivity.class));
                break;
            default:
                break;
        }
    }
}

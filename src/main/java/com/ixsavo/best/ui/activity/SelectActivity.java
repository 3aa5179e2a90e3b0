/*
 * Runs the home screen: a two-column grid of six device-type icons, where tapping one opens
 * TjYKQActivity with its position as "type". The toolbar back icon slides a settings panel in and
 * out, and isOpen records which state it is in. Each time the panel opens, a task 600 ms later
 * reads a stored list of issue names and an index from PrefsHelper and submits the indexed name
 * through RemoteDataRepository. The Back key closes the panel when it is open; otherwise two
 * presses within 2000 ms open the exit dialog. Panel items open help, manual and permission pages.
 */
package com.ixsavo.best.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.activity.PermissionListActivity;

import ad.agreement.DialogConfig;
import ad.agreement.ListPageConfig;
import ad.core.util.AdUtils;
import app.remote.core.ui.adapter.DeviceTypeAdapter;
import ui.dialogs.ExitDialog;
import app.remote.core.ui.listener.IssueNameCallback;
import app.remote.core.ui.listener.SettingsHideListener;
import app.util.CodecUtil;
import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;

import java.util.ArrayList;
import java.util.List;

import shoujiyaokq.com.R;

public class SelectActivity extends AppCompatActivity {


    @BindView(R.id.zahla1)
    public RecyclerView recyclerView;
    public DeviceTypeAdapter adapter;
    public int selectedType;
    public int issueIndex;
    public List<String> issueNames;
    /**
     * Filled with six drawables in initIconGrid; an item's position in this list is the value sent
     * as "type".
     */
    public List<Integer> iconResIds = new ArrayList<>();
    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.vamdd8)
    public LinearLayout llSettings;
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.uodlk9)
    public ImageView toolBarSetting;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    public TextView versionText;
    /**
     * Starts at 0, so the first Back press always shows the toast, because the current clock minus
     * 0 exceeds 2000.
     */
    public long lastTime;
    /**
     * True only between opening the panel from the back icon and closing it with the icon, the
     * ubnpex item or the Back key.
     */
    public boolean isOpen = false;
    public Animation showAnimation;
    public TranslateAnimation hideAnimation;

    public static int getIssueIndex(SelectActivity activity) {
        return activity.issueIndex;
    }

    /**
     * Post-increment: returns the index held before adding one, so calls starting from 0 yield 0,
     * 1, 2 and so on.
     */
    public static int getAndIncrementIssueIndex(SelectActivity activity) {
        return activity.issueIndex++;
    }

    /**
     * Returns the raw list parsed in the panel-open task, or null before that task has run.
     */
    public static List getIssueNames(SelectActivity activity) {
        return activity.issueNames;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utope);
        ButterKnife.bind(this);
        // 初始化展开/收起动画
        initAnimations();
        // 初始化顶部打叉，返回键等按钮
        initToolbar();
        // 初始化RCView
        initIconGrid();
    }

    /**
     * 初始化展开/收起动画
     */
    public final void initAnimations() {

        // 收起动画开始
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2);

        // The hide animation moves the panel from its
        // place to twice its own height upward. With fillAfter it stays there once the 1000 ms
        // have passed.
        hideAnimation.setDuration(1000);
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);

        // 收起动画结束

        // 展开动画开始
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        // Slides the panel down from one own height above its place to its place over 1000 ms;
        // fillAfter keeps it at the end position.
        showAnimation.setDuration(1000);

        showAnimation.setFillEnabled(true);
        showAnimation.setFillAfter(true);
        // 展开动画结束
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Hiding matches the ubnpex branch in onViewClicked: the panel is marked closed, the
            // hide animation runs, and the grid is brought back to the front when it ends.
            if (isOpen) {
                llSettings.setVisibility(View.GONE);
                isOpen = false;
                llSettings.setAnimation(hideAnimation);
                hideAnimation.startNow();
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        recyclerView.bringToFront();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                // Example: a press at 10000 ms with lastTime 0 shows the toast and stores 10000. A
                // press at 11500 is only 1500 ms later, so it opens ExitDialog; a press at 12500
                // would show the toast again.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    lastTime = System.currentTimeMillis();
                } else {
                    new ExitDialog(SelectActivity.this).show();
                }
            }
            // Returning true consumes Back in both branches, so the default handling never
            // finishes the activity here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ubnpex, R.id.chxjd5, R.id.yjnad2, R.id.vftzd7, R.id.rmkbd6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //收起设置面板
            case R.id.ubnpex:
                llSettings.setVisibility(View.GONE);
                isOpen = false;
                llSettings.setAnimation(hideAnimation);
                hideAnimation.startNow();
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        recyclerView.bringToFront();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            //问题反馈
            case R.id.chxjd5:
                // The help and manual items react only while the panel is open; clicks while it is
                // hidden fall through to break.
                if (isOpen) {
                    Intent intent = new Intent(SelectActivity.this, IssueHelpActivity.class);
                    startActivity(intent);
                }
                break;
            //操作手册
            case R.id.yjnad2:
                if (isOpen) {
                    Intent intent = new Intent(SelectActivity.this, xieyiActivity.class);
                    intent.putExtra("title", "操作手册");
                    intent.putExtra("flg", 3);
                    startActivity(intent);
                }
                break;
            case R.id.vftzd7:
                // Passed to PermissionListActivity as an empty raw list alongside the page styling
                // built below.
                List perList = new ArrayList();
                ListPageConfig.Builder builder = new ListPageConfig.Builder();

                builder.setTitleBarVisible(false);
                builder.setTitle(R.string.gthmab, ContextCompat.getColor(this, R.color.tawxaa));
                builder.setRightIcon(R.drawable.hrsoi0);
                builder.setBackIcon(R.drawable.xkmohx);
                builder.setStatusBarColor(ContextCompat.getColor(this, R.color.gdgpa_));
                builder.setEmptyIcon(R.drawable.lqekhz);
                builder.setEmpty(R.string.qbdjaa, ContextCompat.getColor(this, R.color.woxfa7));
                PermissionListActivity.start(this, builder.build(), perList);
                break;
            case R.id.rmkbd6:
                PerManageActivity.Launcher launcher = PerManageActivity.builder();
                ListPageConfig.Builder pageBuilder = ListPageConfig.builder();
                pageBuilder.setTitleBarVisible(true);
                pageBuilder.setBackIcon(R.drawable.fhpshq);
                pageBuilder.setRightIcon(R.drawable.kehbhs);
                pageBuilder.setTitleColor(ContextCompat.getColor(ADHelper.getContext(), R.color.doypy));
                pageBuilder.setStatusBarColor(ContextCompat.getColor(ADHelper.getContext(), R.color.hfvix));
                DialogConfig.Builder dialogBuilder = DialogConfig.newBuilder();
                dialogBuilder.setBackgroundRes(R.drawable.lyjkht);
                dialogBuilder.setTitle(R.string.mhmea5, ContextCompat.getColor(ADHelper.getContext(), R.color.xlasa0));
                dialogBuilder.setGravity(Gravity.CENTER);
                dialogBuilder.setMessageRes(R.string.birka3, ContextCompat.getColor(ADHelper.getContext(), R.color.swqhz));
                dialogBuilder.setOkDrawable(R.drawable.kcufhv);
                dialogBuilder.setCancelDrawable(R.drawable.vezqhu);
                // Integer math multiplies before dividing, so a 1080 px screen gives 1080 * 4 / 5
                // = 864 px.
                dialogBuilder.setWidth(AdUtils.ScreenUtils.getScreenWidth() * 4 / 5);
                dialogBuilder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setCanceledOnTouchOutside(true);
                dialogBuilder.setCentered(true);
                DialogConfig dialogConfig = dialogBuilder.build();

                pageBuilder.setDialogConfig(dialogConfig);
                ListPageConfig pageConfig = pageBuilder.build();
                launcher.setBean(pageConfig);
                launcher.launch(this);
                break;
        }
    }

    /**
     * 初始化顶部打叉，返回键等按钮
     */
    public void initToolbar() {
        toolBarTitle.setText(com.qq.e.R.string.app_name);

        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.uimfgo);

        versionText = findViewById(R.id.yaedt8);
        versionText.setText(CodecUtil.getVersionName(this));

        toolBarSetting.setImageResource(R.drawable.igjof4);
        // The setting icon opens TianjiaActivity with no extras.
        toolBarSetting.setOnClickListener(v -> {
            Intent intent = new Intent(SelectActivity.this, TianjiaActivity.class);
            startActivity(intent);
        });

        // Toggles the panel on isOpen. Closing matches the Back-key branch but ends with
        // SettingsHideListener instead of an inline listener.
        toolBarOnBack.setOnClickListener(v -> {
            if (isOpen) {
                llSettings.setVisibility(View.GONE);
                isOpen = false;
                llSettings.setAnimation(hideAnimation);
                hideAnimation.startNow();
                hideAnimation.setAnimationListener(new SettingsHideListener(this));
            } else {
                isOpen = true;
                // Brought to the front before it becomes visible so the panel draws over the grid
                // while it slides in.
                llSettings.bringToFront();
                llSettings.setVisibility(View.VISIBLE);
                llSettings.setAnimation(showAnimation);
                showAnimation.startNow();

                // Runs 600 ms after opening. It refreshes issueIndex and issueNames from
                // PrefsHelper each time before anything is submitted.
                llSettings.postDelayed(() -> {

                    issueIndex = PrefsHelper.getInstance().getInt("IssueNameIndex", 0);
                    String issuesStr = PrefsHelper.getInstance().getString("IssueName");
                    issueNames = JSON.parseArray(issuesStr, String.class);
                    // With no parsed list, an empty list, or an index past the end, the stored
                    // index resets to 0 and nothing is sent. For example, two names with index 2
                    // fail 2 >= 2, so the index is reset.
                    if (issueNames == null || issueNames.isEmpty() || (issueIndex >= issueNames.size())) {
                        PrefsHelper.getInstance().putInt("IssueNameIndex", 0);
                        return;
                    }
                    String issueName = issueNames.get(issueIndex);
                    // Sends the name at issueIndex, with IssueNameCallback receiving the result
                    // for this activity.
                    RemoteDataRepository.getInstance().submitFeedback(
                            issueName, new IssueNameCallback(this));
                }, 600);
            }
        });
    }


    public void initIconGrid() {
        iconResIds.add(R.drawable.jkejhh);
        iconResIds.add(R.drawable.rbighl);
        iconResIds.add(R.drawable.ycerhk);
        iconResIds.add(R.drawable.wjuyhn);
        iconResIds.add(R.drawable.fmixhm);
        iconResIds.add(R.drawable.zepnhj);
        // Two columns over six icons lay out as three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DeviceTypeAdapter(this, iconResIds);
        recyclerView.setAdapter(adapter);
        // The clicked position, 0 to 5 in the order the icons were added, is stored in
        // selectedType and sent as the "type" extra.
        adapter.setOnItemClickListener(pos -> {
            selectedType = pos;
            Intent intent = new Intent(SelectActivity.this, TjYKQActivity.class);
            intent.putExtra("type", selectedType);
            startActivity(intent);
        });
    }
}

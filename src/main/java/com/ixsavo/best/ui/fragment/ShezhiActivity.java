/*
 * Drives a screen that shows the app version and an info ad and, on click, opens text pages, an
 * issue-help screen or a permission-management page. On each resume it sends one stored issue name
 * to a remote feedback service. The names live in preferences as a JSON array under IssueName,
 * with a cursor under IssueNameIndex. onResume reads both and sends the entry at the cursor; on
 * success it removes that entry and shows the returned question and answer in a dialog, and on
 * failure it advances the cursor.
 */
package com.ixsavo.best.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.google.gson.Gson;
import com.ixsavo.best.bean.HelpData;
import com.ixsavo.best.ui.activity.BaseActivity;
import com.ixsavo.best.ui.activity.IssueHelpActivity;
import com.ixsavo.best.ui.activity.xieyiActivity;

import ad.agreement.DialogConfig;
import ad.agreement.ListPageConfig;
import ad.core.util.AdUtils;
import ui.dialogs.QuestionDialog;
import app.util.CodecUtil;
import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.FeedbackCallback;

import java.util.List;

import shoujiyaokq.com.R;

public class ShezhiActivity extends BaseActivity {
    @BindView(R.id.zmwtc9)
    public FrameLayout mFrameLayout;
    @BindView(R.id.lbnsda)
    public RelativeLayout llYinsi;
    @BindView(R.id.ffacd_)
    public RelativeLayout llUser;
    @BindView(R.id.iajyco)
    public ImageView ivBack;
    /**
     * Not annotated, so onCreate looks it up by id after setContentView.
     */
    public TextView tvInfo;
    /**
     * onResume's working copy of the stored list and cursor; the callbacks change these and write
     * them back to preferences.
     */
    public List<String> issueNames;
    public int issueIndex;

    @Override
    public int getLayoutId() {
        return R.layout.mlieae;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must come after setContentView so the annotated ids can be found.
        setContentView(R.layout.mlieae);
        ButterKnife.bind(this);
        tvInfo = findViewById(R.id.yaedt8);
        tvInfo.setText(CodecUtil.getVersionName(this));
        ADHelper.getInstance().showInfoAD(this, mFrameLayout, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iajyco, R.id.yjnad2, R.id.chxjd5, R.id.lbnsda, R.id.ffacd_})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iajyco:
                finish();
                break;
            case R.id.yjnad2:
                // flg 3 makes xieyiActivity show only its tvCaozuo panel, with no asset loaded.
                Intent intent = new Intent(this, xieyiActivity.class);//操作手册
                intent.putExtra("title", "操作手册");
                intent.putExtra("flg", 3);
                startActivity(intent);
                break;
            case R.id.chxjd5:
                Intent intent2 = new Intent(this, IssueHelpActivity.class);
                startActivity(intent2);
                break;
            case R.id.lbnsda:
                // flg 1 makes xieyiActivity load its first text asset into the visible panel.
                startActivity(new Intent(this, xieyiActivity.class).putExtra("title", "隐私政策").putExtra("flg", 1));//隐私政策
                break;

            case R.id.ffacd_:
                // Builds a list-page config containing a dialog config; the dialog config is built
                // and set on builder before builder.build(), so the launched page receives it.
                PerManageActivity.Launcher launcher = PerManageActivity.builder();
                ListPageConfig.Builder builder = ListPageConfig.builder();
                builder.setTitleBarVisible(true);
                builder.setBackIcon(R.drawable.fhpshq);
                builder.setRightIcon(R.drawable.kehbhs);
                builder.setTitleColor(ContextCompat.getColor(ADHelper.getContext(), R.color.doypy));
                builder.setStatusBarColor(ContextCompat.getColor(ADHelper.getContext(), R.color.hfvix));
                DialogConfig.Builder dialogBuilder = DialogConfig.newBuilder();
                dialogBuilder.setBackgroundRes(R.drawable.lyjkht);
                dialogBuilder.setTitle(R.string.mhmea5, ContextCompat.getColor(ADHelper.getContext(), R.color.xlasa0));
                dialogBuilder.setGravity(Gravity.CENTER);
                dialogBuilder.setMessageRes(R.string.birka3,
                        ContextCompat.getColor(ADHelper.getContext(), R.color.swqhz));
                dialogBuilder.setOkDrawable(R.drawable.kcufhv);
                dialogBuilder.setCancelDrawable(R.drawable.vezqhu);
                // Four fifths of the screen width, multiplied before the integer division; a 1080
                // pixel width gives 864.
                dialogBuilder.setWidth((AdUtils.ScreenUtils.getScreenWidth() * 4) / 5);
                dialogBuilder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogBuilder.setCancelable(true);
                dialogBuilder.setCanceledOnTouchOutside(true);
                dialogBuilder.setCentered(true);
                builder.setDialogConfig(dialogBuilder.build());
                launcher.setBean(builder.build());
                launcher.launch(this);

                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cursor defaults to 0 when unset. A null or empty list goes to the reset branch
        // instead of sending a request.
        issueIndex = PrefsHelper.getInstance().getInt("IssueNameIndex", 0);
        issueNames = JSON.parseArray(PrefsHelper.getInstance().getString("IssueName"), String.class);
        // With two stored names and a cursor of 2, the cursor is reset to 0 and nothing is sent,
        // so the next resume starts from the first name again.
        if (issueNames == null || issueNames.isEmpty() || issueIndex >= issueNames.size()) {
            PrefsHelper.getInstance().putInt("IssueNameIndex", 0);
            return;
        }
        // Only the one name at the cursor is sent per resume.
        RemoteDataRepository.getInstance().submitFeedback(issueNames.get(issueIndex), new FeedbackCallback() {

            @Override
            public void onSuccess(HelpData response) {
                // A success without data changes nothing, so the same name is sent again on the
                // next resume.
                if (response != null && response.getData() != null) {
                    // Removing at the cursor leaves the cursor unchanged, so the next resume sends
                    // the element that moved into that slot; only the shortened list is saved.
                    issueNames.remove(issueIndex);
                    new QuestionDialog(ShezhiActivity.this, response.getData().getQ(), response.getData().getA()).show();
                    PrefsHelper.getInstance().putString("IssueName", new Gson().toJson(issueNames));
                }

            }
            @Override
            public void onFailure(String msg) {
                // Moves past the name instead of removing it. With one stored name, cursor 0
                // becomes 1; the next resume finds 1 out of range, resets to 0, and the name is
                // retried on the resume after that.
                issueIndex++;
                PrefsHelper.getInstance().putInt("IssueNameIndex",issueIndex);
            }
        });
    }
}

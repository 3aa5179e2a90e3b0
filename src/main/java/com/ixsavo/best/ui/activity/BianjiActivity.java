/*
 * Screen for renaming a saved remote. It reads the current name from the "title" extra and lets
 * the user type a new name or pick a room button, which puts a room word in front of the original
 * name. On confirm it swaps the matching database record for a renamed copy. It then posts a
 * MessageEvent with the remote's type and new name, so an open remote screen of that type, such as
 * FengshanActivity for type 5, can update its toolbar title, and closes.
 */
package com.ixsavo.best.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.zhangying.adhelper.ADHelper;
import com.ixsavo.best.bean.Remote;

import app.remote.core.db.RemoteDatabase;
import app.remote.core.event.MessageEvent;
import ui.dialogs.MessageDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import shoujiyaokq.com.R;

public class BianjiActivity extends AppCompatActivity {

    @BindView(R.id.kmwqk6)
    public Toolbar toolBar;
    @BindView(R.id.kyrkk8)
    public ImageView toolBarOnBack;
    @BindView(R.id.eefkk_)
    public TextView toolBarTitle;
    @BindView(R.id.cgpxbs)
    public EditText editText;
    @BindView(R.id.qnfnej)
    public TextView rbMoren;
    @BindView(R.id.bqdhei)
    public TextView rbCanting;
    @BindView(R.id.jiqvem)
    public TextView rbWoshi;
    @BindView(R.id.rfpmeh)
    public TextView rbBangongshi;
    @BindView(R.id.ocpwel)
    public TextView rbWeishengjian;
    @BindView(R.id.buwiek)
    public TextView rbShufang;
    /**
     * Holds the original name. Every room button builds its text from this value, not from the
     * edit box, so room prefixes never stack.
     */
    public String title;
    @BindView(R.id.zmwtc9)
    public FrameLayout frameAd;
    /**
     * Replaced with a fresh full query on each confirm click, so it carries nothing over from one
     * click to the next.
     */
    public List<Remote> remotes = new ArrayList<>();


    public void initToolBar() {
        toolBarOnBack.setVisibility(View.VISIBLE);
        toolBarOnBack.setImageResource(R.drawable.ospwfe);
        toolBarTitle.setText("编辑遥控器");
        toolBarOnBack.setOnClickListener(v -> finish());
        title = getIntent().getStringExtra("title");
        editText.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icymd);
        // Must run after setContentView and before initToolBar, because initToolBar writes to the
        // bound fields.
        ButterKnife.bind(this);
        initToolBar();
        ADHelper.getInstance().showBannerAD(this, frameAd);

    }

    @SuppressLint("ResourceAsColor")
    @OnClick({R.id.knkvew, R.id.qnfnej, R.id.bqdhei, R.id.jiqvem, R.id.rfpmeh, R.id.ocpwel, R.id.buwiek})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.knkvew:
                // Records are matched by exact title equality against the name captured in
                // initToolBar.
                remotes = RemoteDatabase.getInstance(this).queryAll();
                Log.e("kd", "title=" + title);
                //最初是否为常用遥控
                if (remotes.size() > 0) {

                    // Example: with stored titles [A, B] and title "B", i=0 misses and is not the
                    // last index, then i=1 matches, so the record is replaced and the screen
                    // closes. With title "C", i=1 misses and is the last index, so the dialog
                    // shows once. An empty list takes the else branch and shows the same dialog.
                    for (int i = 0; i < remotes.size(); i++) {
                        Log.e("kd", "DBtitle=" + remotes.get(i).getTitle());
                        if (title.equals(remotes.get(i).getTitle())) {
                            Log.e("kd", "更改成功");
                            Remote remote = remotes.get(i);
                            // The rename is a delete followed by an insert, not an update. The new
                            // record copies type and bn from the match, but brandId comes from the
                            // "brandId" extra. The title is whatever the edit box holds, even if
                            // it is empty or unchanged.
                            RemoteDatabase.getInstance(this).delete(remote);
                            Remote renamed = new Remote();
                            renamed.setTitle(String.valueOf(editText.getText()));
                            renamed.setType(remotes.get(i).getType());
                            renamed.setBrandId(getIntent().getStringExtra("brandId"));
                            renamed.setBn(remotes.get(i).getBn());
                            RemoteDatabase.getInstance(this).insert(renamed);
                            //通知
                            EventBus.getDefault().post(new MessageEvent(remotes.get(i).getType(), String.valueOf(editText.getText())));
                            finish();
                            // Leaving the loop after the first match means only one record is
                            // renamed, even when several share the title.
                            break;
                        } else if (i == remotes.size() - 1) {
                            new MessageDialog(this, getString(R.string.pjzgo)).show();
                        }
                    }
                } else {
                    new MessageDialog(this, getString(R.string.pjzgo)).show();
                }
                break;
            // Each room button writes its text and colours itself #46b1fe, resetting the other
            // five to white, so exactly one looks selected. This case restores the plain title.
            case R.id.qnfnej:
                editText.setText(title);
                rbMoren.setTextColor(Color.parseColor("#46b1fe"));
                rbBangongshi.setTextColor(Color.WHITE);
                rbWeishengjian.setTextColor(Color.WHITE);
                rbShufang.setTextColor(Color.WHITE);
                rbWoshi.setTextColor(Color.WHITE);
                rbCanting.setTextColor(Color.WHITE);

                break;
            case R.id.bqdhei:
                // For example, title "TV" becomes "餐厅的TV". Pressing another room button replaces
                // this text instead of adding a second prefix.
                editText.setText("餐厅的" + title);
                rbCanting.setTextColor(Color.parseColor("#46b1fe"));
                rbBangongshi.setTextColor(Color.WHITE);
                rbWeishengjian.setTextColor(Color.WHITE);
                rbShufang.setTextColor(Color.WHITE);
                rbWoshi.setTextColor(Color.WHITE);
                rbMoren.setTextColor(Color.WHITE);
                break;
            case R.id.jiqvem:
                editText.setText("卧室的" + title);
                rbWoshi.setTextColor(Color.parseColor("#46b1fe"));
                rbBangongshi.setTextColor(Color.WHITE);
                rbWeishengjian.setTextColor(Color.WHITE);
                rbShufang.setTextColor(Color.WHITE);
                rbCanting.setTextColor(Color.WHITE);
                rbMoren.setTextColor(Color.WHITE);
                break;
            case R.id.rfpmeh:
                editText.setText("办公室的" + title);
                rbBangongshi.setTextColor(Color.parseColor("#46b1fe"));
                rbCanting.setTextColor(Color.WHITE);
                rbWeishengjian.setTextColor(Color.WHITE);
                rbShufang.setTextColor(Color.WHITE);
                rbWoshi.setTextColor(Color.WHITE);
                rbMoren.setTextColor(Color.WHITE);
                break;
            case R.id.ocpwel:
                editText.setText("卫生间的" + title);
                rbWeishengjian.setTextColor(Color.parseColor("#46b1fe"));
                rbBangongshi.setTextColor(Color.WHITE);
                rbCanting.setTextColor(Color.WHITE);
                rbShufang.setTextColor(Color.WHITE);
                rbWoshi.setTextColor(Color.WHITE);
                rbMoren.setTextColor(Color.WHITE);
                break;
            case R.id.buwiek:
                editText.setText("书房的" + title);
                rbShufang.setTextColor(Color.parseColor("#46b1fe"));
                rbBangongshi.setTextColor(Color.WHITE);
                rbWeishengjian.setTextColor(Color.WHITE);
                rbCanting.setTextColor(Color.WHITE);
                rbWoshi.setTextColor(Color.WHITE);
                rbMoren.setTextColor(Color.WHITE);
                break;
        }
    }
}

/*
 * Feedback form in which the user enters a suggestion and a contact and submits both to the remote
 * repository. initViews restores a JSON list of strings from preferences under "IssueName". Each
 * successful submission that returns data appends that string and writes the whole list back under
 * the same key. A text watcher keeps a live character counter out of 100 on the suggestion field.
 * The commit button is disabled while a submission is pending and re-enabled on every path that
 * ends one. The back icon simply finishes the activity.
 */
package com.ixsavo.best.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixsavo.best.bean.Help;

import app.util.PrefsHelper;
import app.remote.network.RemoteDataRepository;
import app.remote.network.callback.HelpCallback;

import java.util.ArrayList;
import java.util.List;

import shoujiyaokq.com.R;

public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.kyrkk8)
    public ImageView mOnBack;
    @BindView(R.id.eefkk_)
    public TextView mTitle;
    @BindView(R.id.uwkwbz)
    public EditText mEtInputSuggestion;
    @BindView(R.id.ytroby)
    public EditText mEtInputContact;
    @BindView(R.id.rxpzsl)
    public TextView mTvCount;


    /**
     * Not annotated for binding; it is looked up by id in initViews instead.
     */
    public Toolbar toolBar;
    @BindView(R.id.cumgax)
    public Button btn_commit;
    /**
     * May be null after initViews if nothing was stored yet. It is created on the first successful
     * submission that returns data.
     */
    public List<String> issueNames;

    @Override
    public int getLayoutId() {
        return R.layout.jutyh;
    }
    @Override
    public void initViews() {
        super.initViews();
        this.mOnBack.setImageResource(R.drawable.ospwfe);
        this.mTitle.setText("问题反馈");
        this.mTitle.setTextColor(Color.WHITE);
        this.toolBar = findViewById(R.id.kmwqk6);
        this.toolBar.setBackgroundResource(R.drawable.wmrde8);
        // The stored JSON is parsed once here, and the callback below appends to this in-memory
        // copy before saving it again.
        this.issueNames = JSON.parseArray(PrefsHelper.getInstance().getString("IssueName"), String.class);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Counts the characters of the full current text. For example, 42 characters shows
                // "42/100". Above 100 the counter keeps its last value and a toast appears on
                // every further change; the input itself is not cut.
                int inputCount = charSequence.toString().length();
                if (inputCount <= 100) {
                    IssueHelpActivity.this.mTvCount.setText(inputCount + "/100");
                } else {
                    Toast.makeText(IssueHelpActivity.this, "100字以内", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Handles both the commit button and the back icon; any other id falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.cumgax, R.id.kyrkk8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cumgax:
                // Disabled first so repeated taps cannot start a second submission. Each early
                // return below enables it again.
                btn_commit.setEnabled(false);
                String suggestion = mEtInputSuggestion.getText().toString();
                String inputContact = mEtInputContact.getText().toString();

                // Suggestion is checked before contact, so only one missing-field toast is shown
                // per tap.
                if (TextUtils.isEmpty(suggestion)) {
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                    btn_commit.setEnabled(true);
                    return;
                } else if (TextUtils.isEmpty(inputContact)) {
                    Toast.makeText(this, "请输入您的联系方式", Toast.LENGTH_SHORT).show();
                    btn_commit.setEnabled(true);
                    return;
                } else {
                    // Stays disabled until one of the callbacks runs.
                    btn_commit.setEnabled(false);
                    RemoteDataRepository.getInstance().submitHelp(suggestion, inputContact, new HelpCallback() {
                        @Override
                        public void onSuccess(Help help) {
                            Toast.makeText(IssueHelpActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            // Both fields are cleared only on success, so a failed submission
                            // keeps what the user typed.
                            mEtInputSuggestion.getText().clear();
                            mEtInputContact.getText().clear();
                            // Only a non-null data string is recorded. The full list is serialised
                            // again and replaces the earlier preference value.
                            if (help != null && help.getData() != null) {
                                if (issueNames == null) {
                                    issueNames = new ArrayList<>();
                                }
                                issueNames.add(help.getData());
                                PrefsHelper.getInstance().putString("IssueName", JSON.toJSONString(issueNames));
                            }
                            btn_commit.setEnabled(true);
                        }

                        @Override
                        public void onFailure(String msg) {
                            Toast.makeText(IssueHelpActivity.this, "网络拥堵，请稍后再试", Toast.LENGTH_SHORT).show();
                            // Re-enabled so the user can retry with the same input.
                            btn_commit.setEnabled(true);
                        }
                    });
                }

                break;
            case R.id.kyrkk8:
                finish();
                break;
        }
    }
}

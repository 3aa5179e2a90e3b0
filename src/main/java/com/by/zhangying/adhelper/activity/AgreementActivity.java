/*
 * Shows a full-screen text page for one agreement, picked by an int type from the launching Intent
 * along with an optional serialized ListPageConfig. onCreate fills in defaults for a missing
 * config or dialog config, inflates the layout and styles the status bar, header, back icon and
 * container from that config. It then sets the title and body text. The body text comes from
 * AdAgreementManager.buildAgrtText through getAgreementText, so what each type displays is decided
 * there. Of the two start overloads, only the three-argument one passes a config.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import ad.agreement.AdAgreementManager;
import ad.agreement.DialogConfig;
import ad.agreement.ListPageConfig;
import ad.core.util.AdUtils;

public class AgreementActivity extends AppCompatActivity {
    public static String userAgreementFile = "yhxy.txt";
    public static String privacyPolicyFile = "ysxy.txt";
    /**
     * Read from the "type" extra and 0 when it is absent, which gives the user agreement title.
     */
    public int type;
    /**
     * Never null once onCreate has run: a missing "bean" extra is replaced by the
     * permission-list-page preset.
     */
    public ListPageConfig bean;
    public FrameLayout holder;
    public ImageView backButton;
    public TextView titleView;
    public FrameLayout container;
    public TextView contentView;

    /**
     * Sends no config, so the page falls back to the default styling.
     */
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, AgreementActivity.class).putExtra("type", type));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.type = this.getIntent().getIntExtra("type", 0);
        this.bean = (ListPageConfig)this.getIntent().getSerializableExtra("bean");
        if (this.bean == null) {
            this.bean = ListPageConfig.createPermissionListPage().build();
        }

        if (this.bean.getDialogConfig() == null) {
            this.bean.setDialogConfig(DialogConfig.createWithdrawDialog().build());
        }

        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.zy_activity_agreement);
        // A negative configured color counts as unset, and the library's per_manage_statbar_bg
        // color is used in its place; the title-bar flag is passed on as well.
        AdUtils.StatusBarHelper.setStatusBarStyle(this, this.bean.getStatusBarColor() >= 0 ? this.bean.getStatusBarColor() : ContextCompat.getColor(this, R.color.per_manage_statbar_bg), this.bean.isTitleBarVisible(), false, true, true);
        this.holder = this.findViewById(R.id.holder);
        this.backButton = this.findViewById(R.id.back);
        this.titleView = this.findViewById(R.id.title);
        this.container = this.findViewById(R.id.container);
        this.contentView = this.findViewById(R.id.content);
        // The configured color takes priority. getStatusBarRes is used as a background resource
        // only when no color is set.
        if (this.bean.getStatusBarColor() >= 0) {
            this.holder.setBackgroundColor(this.bean.getStatusBarColor());
        } else if (this.bean.getStatusBarRes() >= 0) {
            this.holder.setBackgroundResource(this.bean.getStatusBarRes());
        }

        // types 1 and 4 show the privacy policy, all others the user agreement
        if (this.type != 1 && this.type != 4) {
            this.titleView.setText(R.string.pm_agreement_user_title);
        } else {
            this.titleView.setText(R.string.pm_agreement_privacy_title);
        }

        if (this.bean.getTitleColor() >= 0) {
            this.titleView.setTextColor(this.bean.getTitleColor());
        }

        // An id of zero or below keeps the back icon from the layout; the container background
        // check below works the same way.
        if (this.bean.getBackRes() > 0) {
            this.backButton.setImageResource(this.bean.getBackRes());
        }

        if (this.bean.getContainerBackgroundRes() > 0) {
            this.container.setBackgroundResource(this.bean.getContainerBackgroundRes());
        }

        if (this.bean.isTitleBarVisible()) {
            // When the title bar is visible, the header is padded down by the status bar height so
            // its content sits below the status bar.
            this.holder.setPadding(0, (int)AdUtils.ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        this.backButton.setOnClickListener((v) -> {
            this.finish();
        });
        this.contentView.setText(getAgreementText(this.type));
    }

    public static void start(Context context, int type, ListPageConfig bean) {
        context.startActivity((new Intent(context, AgreementActivity.class)).putExtra("type", type).putExtra("bean", bean));
    }

    /**
     * Static, so other code can get the same text without opening the page; the type is passed
     * through unchanged.
     */
    public static String getAgreementText(int type) {
        return AdAgreementManager.buildAgrtText(type);
    }
}

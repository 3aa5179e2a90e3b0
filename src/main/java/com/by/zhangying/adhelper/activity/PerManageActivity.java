/*
 * Builds a settings-style page with rows for withdrawing consent, opening the user agreement,
 * opening the privacy policy and toggling personalized ads. Launcher starts it with a
 * ListPageConfig extra, and onCreate fills in a default config and withdraw dialog config before
 * styling the views from them. onResume refreshes the personal-ads checkbox and the update badges
 * from AdAgreementManager whenever the page comes back to the foreground. An agreement row click
 * records pendingType and then either opens AgreementActivity directly or first shows a dialog
 * when a new agreement is ready. The withdraw row shows a dialog whose confirm button hands off to
 * the current SettingsJumper.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.view.CustomDialog;

import vendor.sdk.ad.helper.page.WithdrawHelper;
import ad.agreement.AdAgreementManager;
import ad.agreement.DialogConfig;
import ad.agreement.ListPageConfig;
import ad.core.util.AdUtils;

public class PerManageActivity extends AppCompatActivity {
    public static SettingsJumper defaultJumper;
    /**
     * jumper and defaultJumper start out as the same instance. jumper is public and can be
     * swapped, while defaultJumper keeps the original. The default delegates both calls to
     * WithdrawHelper and passes itself along.
     */
    public static SettingsJumper jumper = PerManageActivity.defaultJumper = new SettingsJumper() {
        @Override
        public void openSettings(Context context) {
            WithdrawHelper.openSettings(this, context);
        }

        @Override
        public boolean isSupported() {
            return WithdrawHelper.isSupported(this);
        }
    };
    public ListPageConfig bean;
    public FrameLayout holder;
    public ImageView backButton;
    public TextView titleView;
    public FrameLayout container;
    public LinearLayout withdrawLayout;
    public ImageView withdrawArrow;
    public LinearLayout agreementLayout;
    public ImageView agreementUpdate;
    public ImageView agreementArrow;
    public LinearLayout privacyLayout;
    public ImageView privacyUpdate;
    public ImageView privacyArrow;
    public LinearLayout adPersonalLayout;
    public CheckBox adPersonalCheckBox;
    /**
     * Type for the next AgreementActivity launch: 0 is the user agreement and 1 the privacy
     * policy. handleAgreementClick sets it before any path that reaches openAgreement, including
     * the dialog callback that runs later.
     */
    public int pendingType;
    /**
     * Created on the first click that needs it and reused after that.
     */
    public CustomDialog agreementDialog;
    /**
     * Rebuilt on every withdraw click, because its message depends on whether the jumper is
     * supported at that moment.
     */
    public CustomDialog withdrawDialog;

    /**
     * These static accessors let code outside the instance reach the dialogs and trigger the
     * agreement launch.
     */
    public static CustomDialog getAgreementDialog(PerManageActivity activity) {
        return activity.agreementDialog;
    }

    public static void showAgreement(PerManageActivity activity) {
        activity.openAgreement();
    }

    public static CustomDialog getWithdrawDialog(PerManageActivity activity) {
        return activity.withdrawDialog;
    }

    /**
     * Reads the field at call time, so a jumper assigned before a click is the one that click
     * uses.
     */
    public static SettingsJumper getJumper() {
        return jumper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bean = (ListPageConfig)this.getIntent().getSerializableExtra("bean");
        if (this.bean == null) {
            this.bean = ListPageConfig.createPermissionListPage().build();
        }

        if (this.bean.getDialogConfig() == null) {
            this.bean.setDialogConfig(DialogConfig.createWithdrawDialog().build());
        }

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.zy_activity_per_manage);
        AdUtils.StatusBarHelper.setStatusBarStyle(this, this.bean.getStatusBarColor() >= 0 ? this.bean.getStatusBarColor() : ContextCompat.getColor(this, R.color.per_manage_statbar_bg), this.bean.isTitleBarVisible(), false, true, true);
        this.holder = this.findViewById(R.id.holder);
        this.backButton = this.findViewById(R.id.back);
        this.titleView = this.findViewById(R.id.title);
        this.container = this.findViewById(R.id.container);
        this.withdrawLayout = this.findViewById(R.id.withdraw_layout);
        TextView withdraw = this.findViewById(R.id.withdraw);
        this.withdrawArrow = this.findViewById(R.id.withdraw_right);
        this.agreementLayout = this.findViewById(R.id.agreement_layout);
        TextView agreement = this.findViewById(R.id.agreement);
        this.agreementUpdate = this.findViewById(R.id.agreement_update);
        this.agreementArrow = this.findViewById(R.id.agreement_right);
        this.privacyLayout = this.findViewById(R.id.privacy_layout);
        TextView privacy = this.findViewById(R.id.privacy);
        this.privacyUpdate = this.findViewById(R.id.privacy_update);
        this.privacyArrow = this.findViewById(R.id.privacy_right);
        this.adPersonalLayout = this.findViewById(R.id.ad_personal_layout);
        this.adPersonalCheckBox = this.findViewById(R.id.ad_personal_right);
        // The personal-ads row is visible only if AdAgreementManager.personalAdsOn is set when the
        // page is created. onResume updates the checkbox either way.
        this.adPersonalLayout.setVisibility(AdAgreementManager.personalAdsOn ? View.VISIBLE : View.GONE);
        if (this.bean.getStatusBarColor() >= 0) {
            this.holder.setBackgroundColor(this.bean.getStatusBarColor());
        } else if (this.bean.getStatusBarRes() >= 0) {
            this.holder.setBackgroundResource(this.bean.getStatusBarRes());
        }

        // A positive string resource beats the title text; if neither is set, the layout's own
        // title stays.
        if (this.bean.getTitleRes() > 0) {
            this.titleView.setText(this.bean.getTitleRes());
        } else if (!TextUtils.isEmpty(this.bean.getTitleText())) {
            this.titleView.setText(this.bean.getTitleText());
        }

        if (this.bean.getTitleColor() >= 0) {
            this.titleView.setTextColor(this.bean.getTitleColor());
        }

        if (this.bean.getBackRes() > 0) {
            this.backButton.setImageResource(this.bean.getBackRes());
        }

        if (this.bean.getContainerBackgroundRes() > 0) {
            this.container.setBackgroundResource(this.bean.getContainerBackgroundRes());
        }

        if (this.bean.isTitleBarVisible()) {
            this.holder.setPadding(0, (int)AdUtils.ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        // One arrow resource is applied to all three navigable rows.
        if (this.bean.getRightRes() > 0) {
            this.withdrawArrow.setImageResource(this.bean.getRightRes());
            this.agreementArrow.setImageResource(this.bean.getRightRes());
            this.privacyArrow.setImageResource(this.bean.getRightRes());
        }

        this.backButton.setOnClickListener((v) -> {
            this.finish();
        });
        this.withdrawLayout.setOnClickListener((v) -> {
            this.showWithdrawDialog();
        });
        // type 0 is the user agreement, type 1 the privacy policy
        this.agreementLayout.setOnClickListener((v) -> {
            this.handleAgreementClick(0);
        });
        this.privacyLayout.setOnClickListener((v) -> {
            this.handleAgreementClick(1);
        });
        if (this.adPersonalCheckBox != null) {
            // Each toggle goes straight to ADHelper.changeADPersonal. The setChecked call in
            // onResume also triggers it whenever the stored state differs from the box.
            this.adPersonalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ADHelper.changeADPersonal(isChecked);
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adPersonalCheckBox != null) {
            this.adPersonalCheckBox.setChecked(AdAgreementManager.isPersonalAdsOn());
        }

        // Same condition that handleAgreementClick checks, so both badges are visible exactly when
        // tapping either row would show the update dialog. INVISIBLE keeps their space in the
        // layout.
        boolean showUpdate = AdAgreementManager.agrtUpdateEnabled && AdAgreementManager.isNewAgrtReady();
        if (this.agreementUpdate != null) {
            this.agreementUpdate.setVisibility(showUpdate ? View.VISIBLE : View.INVISIBLE);
        }

        if (this.privacyUpdate != null) {
            this.privacyUpdate.setVisibility(showUpdate ? View.VISIBLE : View.INVISIBLE);
        }

    }

    public static Launcher builder() {
        return new Launcher();
    }

    /**
     * Case 1: if updates are enabled and a new agreement is ready, the agreement dialog is shown.
     * Case 2: otherwise the page opens at once, and if updates are enabled a network reload is
     * requested with true.
     */
    public final void handleAgreementClick(int type) {
        this.pendingType = type;
        if (AdAgreementManager.agrtUpdateEnabled && AdAgreementManager.isNewAgrtReady()) {
            if (this.agreementDialog == null) {
                this.agreementDialog = new CustomDialog(this, DialogConfig.createAgreementDialog().build());
                // The listener is attached only once, but openAgreement reads pendingType when a
                // button is pressed, so the reused dialog opens whichever row was tapped last.
                // Both buttons close it and open the page; button 1 calls migrateAgrtPrefs first.
                this.agreementDialog.setOnDialogEvent(new CustomDialog.OnDialogEvent() {
                    @Override
                    public void onEvent(View dialogView, int position) {
                        switch(position) {
                            case 0:
                                PerManageActivity.this.agreementDialog.cancel();
                                PerManageActivity.this.openAgreement();
                                break;
                            case 1:
                                PerManageActivity.this.agreementDialog.cancel();
                                AdAgreementManager.migrateAgrtPrefs();
                                PerManageActivity.this.openAgreement();
                        }

                    }
                });
            }

            this.agreementDialog.show();
        } else {
            this.openAgreement();
            if (AdAgreementManager.agrtUpdateEnabled) {
                AdAgreementManager.reloadNetworkAgrts(true);
            }
        }

    }

    public final void showWithdrawDialog() {
        // Writes the message into the config object held by bean before building the dialog, so
        // that same DialogConfig is changed on every click. The message is
        // per_withdraw_desc_logout when the jumper is supported and per_withdraw_desc otherwise.
        this.bean.getDialogConfig().setMessageRes(getJumper().isSupported() ? R.string.per_withdraw_desc_logout : R.string.per_withdraw_desc);
        this.withdrawDialog = new CustomDialog(this, this.bean.getDialogConfig());
        this.withdrawDialog.setOnDialogEvent(new CustomDialog.OnDialogEvent() {
            @Override
            public void onEvent(View dialogView, int position) {
                switch(position) {
                    case 0:
                        PerManageActivity.this.withdrawDialog.cancel();
                        break;
                    case 1:
                        PerManageActivity.this.withdrawDialog.cancel();
                        // Button 1 confirms: the dialog closes first, then the activity is handed
                        // to the jumper.
                        PerManageActivity.getJumper().openSettings(PerManageActivity.this);
                }

            }
        });
        this.withdrawDialog.show();
    }

    public final void openAgreement() {
        // Passes bean along so the agreement page uses the same styling as this one.
        AgreementActivity.start(this, this.pendingType, this.bean);
    }

    /**
     * Hook for the withdraw flow: isSupported picks the dialog message and openSettings runs when
     * the user confirms.
     */
    public interface SettingsJumper {
        void openSettings(Context context);

        boolean isSupported();
    }

    /**
     * If launch is called without setBean, the extra is null and onCreate falls back to the
     * defaults.
     */
    public static class Launcher {
        public ListPageConfig bean;

        public Launcher setBean(ListPageConfig bean) {
            this.bean = bean;
            return this;
        }

        public void launch(Context context) {
            context.startActivity((new Intent(context, PerManageActivity.class)).putExtra("bean", this.bean));
        }
    }
}

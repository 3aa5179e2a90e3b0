/*
 * Lists app permissions, each with a name and a usage description, and after a confirmation dialog
 * opens a system settings screen for the chosen one. Callers go through start, which copies their
 * list into the static pendingPermissions before launching. onCreate styles the page from the
 * ListPageConfig extra; buildPermissionMap then merges that list over five built-in entries, and
 * setupList binds the result to a RecyclerView. Entries are keyed by permission name, so each key
 * appears once and a caller entry replaces a default that has the same key.
 */
package com.by.zhangying.adhelper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.view.CustomDialog;

import vendor.permissions.settings.PermissionSettings;
import vendor.sdk.ad.helper.page.PermissionListAdapter;
import ad.agreement.DialogConfig;
import ad.agreement.ListPageConfig;
import vendor.sdk.ad.helper.agreement.PermissionItem;
import ad.core.util.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionListActivity extends AppCompatActivity {
    /**
     * Hands the permission list to the next instance. start fills it and buildPermissionMap reads
     * it; a page recreated in a new process finds it null and lists the defaults only.
     */
    public static List<PermissionItem> pendingPermissions;
    /**
     * Never null after onCreate; a missing extra becomes a plain Builder default rather than the
     * preset the other pages use.
     */
    public ListPageConfig bean;
    public FrameLayout holder;
    public ImageView backButton;
    public TextView titleView;
    public FrameLayout container;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    /**
     * Keyed by the name returned from mapPermission, so several input permissions can end up in
     * one entry.
     */
    public Map<String, PermissionItem> permissionsByName;
    /**
     * Built from the map's values in HashMap iteration order, not input order. Adapter click
     * positions index into this list.
     */
    public List<PermissionItem> permissionList;
    public PermissionListAdapter adapter;
    /**
     * True when the config has no message of its own. It is computed once in setupList, before any
     * click writes a message, so it stays true and every click rebuilds the message for its item.
     */
    public boolean useDialogMessage;

    /**
     * These static accessors are what the anonymous click listener in setupList uses to reach the
     * instance state.
     */
    public static boolean getUseDialogMessage(PermissionListActivity permissionListActivity) {
        return permissionListActivity.useDialogMessage;
    }

    public static List getPermissionList(PermissionListActivity permissionListActivity) {
        return permissionListActivity.permissionList;
    }

    public static ListPageConfig getBean(PermissionListActivity permissionListActivity) {
        return permissionListActivity.bean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bean = (ListPageConfig)this.getIntent().getSerializableExtra("bean");
        if (this.bean == null) {
            this.bean = (new ListPageConfig.Builder()).build();
        }

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_permission_list);
        AdUtils.StatusBarHelper.setStatusBarStyle(this, this.bean.getStatusBarColor() >= 0 ? this.bean.getStatusBarColor() : ContextCompat.getColor(this, R.color.per_manage_statbar_bg), this.bean.isTitleBarVisible(), false, true, true);
        this.holder = this.findViewById(R.id.holder);
        this.backButton = this.findViewById(R.id.back);
        this.emptyText = this.findViewById(R.id.empty_txt);
        this.emptyImage = this.findViewById(R.id.empty_img);
        this.emptyLayout = this.findViewById(R.id.empty_layout);
        this.recyclerView = this.findViewById(R.id.recycler_view);
        this.titleView = this.findViewById(R.id.title);
        this.container = this.findViewById(R.id.container);

        // Only when the caller gave no dialog config: the default sets a title and button texts
        // but leaves the message empty, which turns on per-item messages in setupList.
        if (this.bean.getDialogConfig() == null) {
            DialogConfig.Builder builder = new DialogConfig.Builder();
            builder.setTitleRes(R.string.permission_dialog_title);
            builder.setOkTextRes(R.string.permission_dialog_ok);
            builder.setCancelTextRes(R.string.permission_dialog_cancel);
            this.bean.setDialogConfig(builder.build());
        }

        if (this.bean.getStatusBarColor() >= 0) {
            this.holder.setBackgroundColor(this.bean.getStatusBarColor());
        } else if (this.bean.getStatusBarRes() >= 0) {
            this.holder.setBackgroundResource(this.bean.getStatusBarRes());
        }

        if (this.bean.getTitleRes() >= 0) {
            this.titleView.setText(this.bean.getTitleRes());
        } else if (!TextUtils.isEmpty(this.bean.getTitleText())) {
            this.titleView.setText(this.bean.getTitleText());
        }

        if (this.bean.getTitleColor() >= 0) {
            this.titleView.setTextColor(this.bean.getTitleColor());
        }

        if (this.bean.getBackRes() >= 0) {
            this.backButton.setImageResource(this.bean.getBackRes());
        }

        if (this.bean.getContainerBackgroundRes() >= 0) {
            this.container.setBackgroundResource(this.bean.getContainerBackgroundRes());
        }

        if (this.bean.isTitleBarVisible()) {
            this.holder.setPadding(0, (int)AdUtils.ScreenUtils.getStatusBarHeight(), 0, 0);
        }

        // Empty-state text is chosen in this order: resource, then plain text, then the built-in
        // permission_list_empty string.
        if (this.bean.getEmptyRes() >= 0) {
            this.emptyText.setText(this.bean.getEmptyRes());
        } else if (!TextUtils.isEmpty(this.bean.getEmptyText())) {
            this.emptyText.setText(this.bean.getEmptyText());
        } else {
            this.emptyText.setText(R.string.permission_list_empty);
        }

        if (this.bean.getItemEmptyColor() >= 0) {
            this.emptyText.setTextColor(this.bean.getItemEmptyColor());
        }

        if (this.bean.getEmptyIcon() >= 0) {
            this.emptyImage.setImageResource(this.bean.getEmptyIcon());
        }

        this.backButton.setOnClickListener((v) -> {
            this.finish();
        });
        this.buildPermissionMap();
        this.setupList();
    }

    /**
     * The shared list is cleared before the copy, so a second start replaces the items instead of
     * adding to them. Later changes to the caller's own list don't reach the page, and a null
     * permissions list throws from addAll.
     */
    public static void start(Context context, ListPageConfig bean, List<PermissionItem> permissions) {
        if (pendingPermissions == null) {
            pendingPermissions = new ArrayList();
        }

        pendingPermissions.clear();
        pendingPermissions.addAll(permissions);
        context.startActivity((new Intent(context, PermissionListActivity.class)).putExtra("bean", bean));
    }

    public final void buildPermissionMap() {
        // Five default entries, each keyed by its permission name and holding a built-in display
        // name and usage description.
        this.permissionsByName = new HashMap() {
            {
                this.put("android.permission.MANAGE_EXTERNAL_STORAGE", new PermissionItem("存储权限", "用于缓存图片或视频等", "android.permission.MANAGE_EXTERNAL_STORAGE"));
                this.put("android.permission.ACCESS_COARSE_LOCATION", new PermissionItem("位置信息权限", "根据您的位置查找附近WiFi、精准推荐等", "android.permission.ACCESS_COARSE_LOCATION"));
                this.put("android.permission.READ_PHONE_STATE", new PermissionItem("设备信息权限", "用于身份校验，保证您的上网安全", "android.permission.READ_PHONE_STATE"));
                this.put("android.permission.QUERY_ALL_PACKAGES", new PermissionItem("读取应用列表权限", "读取手机中已安装的应用信息", "android.permission.QUERY_ALL_PACKAGES"));
                this.put("android.permission.REQUEST_INSTALL_PACKAGES", new PermissionItem("请求安装软件权限", "允许应用程序请求安装包", "android.permission.REQUEST_INSTALL_PACKAGES"));
            }
        };
        // If start was never called in this process, pendingPermissions is null, size is 0 and
        // only the defaults are listed.
        int size = pendingPermissions == null ? 0 : pendingPermissions.size();
        boolean hasFine = false;

        for(int i = 0; i < size; ++i) {
            byte matchIndex = -1;
            // A string switch in hash form: the hash narrows the input to one candidate, and
            // equals confirms it is ACCESS_FINE_LOCATION before matchIndex is set to 0.
            switch(pendingPermissions.get(i).getPermission().hashCode()) {
                case -1888586689:
                    if (pendingPermissions.get(i).getPermission().equals("android.permission.ACCESS_FINE_LOCATION")) {
                        matchIndex = 0;
                    }
            }

            // case 0 has no break and falls into default, so fine location is both flagged and
            // stored like every other item. Example: a WRITE_EXTERNAL_STORAGE item is stored under
            // MANAGE_EXTERNAL_STORAGE and replaces that default.
            switch(matchIndex) {
                case 0:
                    hasFine = true;
                default:
                    this.permissionsByName.put(this.mapPermission(pendingPermissions.get(i).getPermission()), pendingPermissions.get(i));
            }
        }

        // fine location already covers the coarse location entry
        if (hasFine) {
            this.permissionsByName.remove("android.permission.ACCESS_COARSE_LOCATION");
        }

        this.permissionList = new ArrayList();
        this.permissionList.addAll(this.permissionsByName.values());
    }

    public final void setupList() {
        // Example: messageRes 0 and an empty messageText give true; any message set by the caller
        // gives false and is shown unchanged on every click.
        this.useDialogMessage = this.bean.getDialogConfig().getMessageRes() <= 0 && TextUtils.isEmpty(this.bean.getDialogConfig().getMessageText());
        this.adapter = new PermissionListAdapter(this, this.permissionList, this.bean.getRightRes());
        this.adapter.setOnItemClickListener(new PermissionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (getUseDialogMessage(PermissionListActivity.this)) {
                    // The message is the prefix string, then the item's name, then the postfix
                    // string. It is written into the shared config so the dialog built next reads
                    // it.
                    getBean(PermissionListActivity.this).getDialogConfig().setMessageText(PermissionListActivity.this.getString(R.string.permission_dialog_msg_prefix) + PermissionListActivity.this.permissionList.get(position).getName() + PermissionListActivity.this.getString(R.string.permission_dialog_msg_postfix));
                }

                // A new dialog is built on every click, always from the same DialogConfig.
                CustomDialog dialog = new CustomDialog(PermissionListActivity.this, getBean(PermissionListActivity.this).getDialogConfig());
                dialog.setOnDialogEvent(new CustomDialog.OnDialogEvent() {
                    @Override
                    public void onEvent(View view, int which) {
                        switch(which) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                // Uses the item's own permission string, not its map key. An item
                                // for WRITE_EXTERNAL_STORAGE is stored under
                                // MANAGE_EXTERNAL_STORAGE but opens settings for
                                // WRITE_EXTERNAL_STORAGE.
                                PermissionSettings.open(PermissionListActivity.this, PermissionListActivity.this.permissionList.get(position).getPermission());
                        }

                    }
                });
                dialog.show();
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // INVISIBLE keeps the empty layout's space when there are rows; VISIBLE shows it when the
        // merged list has no items.
        if (this.permissionList.size() > 0) {
            this.emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Folds two permissions onto another key so they share one row: WRITE_EXTERNAL_STORAGE maps to
     * MANAGE_EXTERNAL_STORAGE and BODY_SENSORS to ACTIVITY_RECOGNITION. Any other value, null
     * included, maps to itself.
     */
    public final String mapPermission(String per) {
        String returnPer;
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(per)) {
            returnPer = "android.permission.MANAGE_EXTERNAL_STORAGE";
        } else if ("android.permission.BODY_SENSORS".equals(per)) {
            returnPer = "android.permission.ACTIVITY_RECOGNITION";
        } else {
            returnPer = per;
        }

        return returnPer;
    }
}

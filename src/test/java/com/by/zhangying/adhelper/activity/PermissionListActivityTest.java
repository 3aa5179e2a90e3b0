/*
 * Starts PermissionListActivity with two PermissionItems and checks that they are merged with the
 * defaults into five rows. Tapping a row shows a CustomDialog; its ok button opens the matching
 * system settings and its cancel button starts nothing. The second test builds the page without
 * start and expects the five defaults.
 */
package com.by.zhangying.adhelper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.by.zhangying.adhelper.view.CustomDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ad.agreement.ListPageConfig;
import vendor.sdk.ad.helper.agreement.PermissionItem;

@RunWith(RobolectricTestRunner.class)
public class PermissionListActivityTest {

    /**
     * Names in list order; used to find a row's position and, as a set, to compare the list's
     * contents.
     */
    private static List<String> names(List<PermissionItem> items) {
        List<String> names = new ArrayList<>();
        for (PermissionItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Finds the position by name because the merge order is not fixed by these tests; 100 ms of
     * looper time lets the scroll lay out that row before it is clicked.
     */
    private static CustomDialog tap(PermissionListActivity page, String name) {
        int position = names(page.permissionList).indexOf(name);
        page.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void givenAndDefaultPermissionsAreListedAndATapLeadsToTheirSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionListActivity.start(host, new ListPageConfig.Builder().build(), Arrays.asList(
                new PermissionItem("精确位置权限", "用于查找附近的设备", "android.permission.ACCESS_FINE_LOCATION"),
                new PermissionItem("写入存储权限", "用于保存常用遥控器", "android.permission.WRITE_EXTERNAL_STORAGE")));
        PermissionListActivity page = Robolectric.buildActivity(PermissionListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs the posted list setup before anything is counted.
        shadowOf(Looper.getMainLooper()).idle();

        // fine location replaces the coarse default, storage writing the all-files default
        assertEquals(new TreeSet<>(Arrays.asList("精确位置权限", "写入存储权限", "设备信息权限", "读取应用列表权限",
                "请求安装软件权限")), new TreeSet<>(names(page.permissionList)));
        assertEquals(5, page.adapter.getItemCount());
        // A non-empty list hides the empty layout as INVISIBLE.
        assertEquals(View.INVISIBLE, page.emptyLayout.getVisibility());

        CustomDialog dialog = tap(page, "请求安装软件权限");
        assertEquals("如需开启或关闭“请求安装软件权限”，请前往系统设置中修改。",
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(page).getNextStartedActivity();
        // The install-software row leads to ACTION_MANAGE_UNKNOWN_APP_SOURCES for this app's
        // package.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:shoujiyaokq.com", settings.getDataString());

        dialog = tap(page, "精确位置权限");
        assertEquals("如需开启或关闭“精确位置权限”，请前往系统设置中修改。",
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without starting any activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aPageRecreatedWithoutStartListsTheDefaults() {
        // Clearing pendingPermissions, which start() leaves for the page, makes this build act
        // like a recreated page; it then lists only the five defaults.
        PermissionListActivity.pendingPermissions = null;
        PermissionListActivity page = Robolectric.buildActivity(PermissionListActivity.class).setup().get();
        assertEquals(5, page.adapter.getItemCount());
    }
}

/*
 * Value object of three strings, set in the constructor and only read through getters;
 * PermissionListAdapter shows the name and description.
 */
package vendor.sdk.ad.helper.agreement;

/**
 * One row of the permission list: its display name, what the app uses it for, and the Android
 * permission name.
 */
public class PermissionItem {
    private String name;
    private String desc;
    private String permission;

    public PermissionItem(String name, String desc, String permission) {
        this.name = name;
        this.desc = desc;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPermission() {
        return permission;
    }
}

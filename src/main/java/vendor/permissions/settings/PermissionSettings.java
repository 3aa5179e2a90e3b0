/*
 * Picks a settings intent for the app's own package by permission name and platform level, falling
 * back to the app details page.
 */
package vendor.permissions.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings page where the user grants or revokes a permission of this app.
 */
public class PermissionSettings {

    public static void open(Context context, String permission) {
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent;
        // All-files access has its own page from Android 11 (R), unknown-sources install from
        // Android 8 (O); on older levels both fall to the details page.
        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        } else {
            // the other permissions are granted on the app's details page
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        // Starting an activity from a context that is not an Activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

/*
 * Sends the user to the system's app-details settings screen for the calling app's own package,
 * named through a package-scheme URI built from the context, and answers false to every support
 * query.
 */
package vendor.sdk.ad.helper.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.by.zhangying.adhelper.activity.PerManageActivity;

/**
 * The default behaviour of PerManageActivity.SettingsJumper: withdrawing consent leads to the
 * app's details page in the system settings, where its permissions can be revoked. The default
 * jumper offers no account cancellation.
 */
public class WithdrawHelper {

    public static void openSettings(PerManageActivity.SettingsJumper jumper, Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Only an Activity can start another activity in its own task, so a launch from any other
        // context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isSupported(PerManageActivity.SettingsJumper jumper) {
        return false;
    }
}

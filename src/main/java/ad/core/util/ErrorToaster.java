/*
 * Turns an error code plus optional string resources into a single toast, choosing the text by the
 * range the code falls in.
 */
package ad.core.util;

import android.annotation.SuppressLint;
import android.support.annotation.StringRes;

import com.by.zhangying.adhelper.ADHelper;
import com.by.zhangying.adhelper.R;

public class ErrorToaster {
    public static String fallbackMessage;
    public static String fallbackOtherMessage;

    @SuppressLint("ResourceType")
    public static void reportError(int errorCode, Throwable error, @StringRes int stringOtherRes) {
        reportErrorRes(errorCode, error, 0, stringOtherRes);
    }

    @SuppressLint("ResourceType")
    public static void reportErrorRes(int errorCode, Throwable error, @StringRes int stringMessageRes, @StringRes int stringOtherRes) {
        // A resource id of zero or below selects the static fallback text, which stays null unless
        // assigned elsewhere; reportError always takes this path for the main message.
        String message = (stringMessageRes <= 0 ? fallbackMessage
                : ADHelper.getContext().getString(stringMessageRes));
        String otherMessage = (stringOtherRes <= 0 ? fallbackOtherMessage
                : ADHelper.getContext().getString(stringOtherRes));
        ErrorToaster.dispatchError(errorCode, error, message, otherMessage);
    }

    public static void dispatchError(int errorCode, Throwable error, String message, String otherMessage) {
        // Code 4001 and above shows the message or the logoff string. Codes 101 to 4000 show
        // error.getMessage(), so error must be non-null there. Codes 100 and below show
        // otherMessage or the generic string.
        if (errorCode > 4000)
            if (AdUtils.isEmpty(message))
                AdUtils.showToastResource(R.string.zy_error_toast_logoff);
            else AdUtils.showToast(message);
        else if (errorCode > 100)
            AdUtils.showToast(error.getMessage());
        else if (AdUtils.isEmpty(otherMessage))
            AdUtils.showToastResource(R.string.zy_error_toast_other);
        else AdUtils.showToast(otherMessage);
    }
}

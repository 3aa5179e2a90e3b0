/*
 * Shows one blocking spinner dialog at a time through a shared instance. showProgress dismisses
 * any dialog still showing, builds a new non-cancelable ProgressDialog in the LoadingDialog style,
 * and shows it. dismissProgress hides the dialog but keeps the reference.
 */
package app.ads.infoflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;

import com.by.zhangying.adhelper.R;

public class ProgressHelper {
    public ProgressDialog dialog;

    public ProgressHelper() {

    }

    public static ProgressHelper getInstance()
    {
        return ProgressHelperHolder.getInstance();
    }

    public static class ProgressHelperHolder {
        public static final ProgressHelper instance = new ProgressHelper();

        public static ProgressHelper getInstance()
        {
            return instance;
        }
    }
    public void showProgressRes(Context ctx, @StringRes int resId) {
        showProgress(ctx, ctx.getString(resId));
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showProgress(Context ctx, String msg) {
        // The previous dialog is dismissed before the field is overwritten, so it does not stay on
        // screen without a reference.
        dismissProgress();
        createDialog(ctx, msg);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public final void createDialog(Context ctx, String msg) {
        dialog = new ProgressDialog(ctx, R.style.LoadingDialog);
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.setOnCancelListener(dialog -> {
            ProgressHelper.this.dialog = null;
        });
    }
}

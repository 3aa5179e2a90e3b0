/*
 * Shows a sheet that asks the user to confirm an app download and reports the choice to a
 * DownloadConfirmCallBack. The constructor reads the orientation once, inflates the layout and
 * wires both buttons. onStart sizes the window from that stored orientation. show() starts an
 * asynchronous fetch of url, and the fetched text is parsed into the icon, name, version and
 * developer that the dialog displays. Closing, confirming, tapping outside and back-cancelling
 * each end in a callback call.
 */
package ads.confirm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import com.bumptech.glide.Glide;
import app.ads.helper.core.common.AdDownloadConfirm;
import app.ads.helper.core.common.AsyncLoader;
import ad.core.util.AdUtils;

import java.util.regex.Matcher;

public class DownloadConfirmDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public DownloadConfirmCallBack callback;
    public Button closeButton;
    public Button confirmButton;
    public ImageView iconView;
    public TextView titleView;
    public TextView versionView;
    public TextView devView;
    /**
     * Captured once in the constructor and never updated afterwards, so the background and the
     * window size keep the orientation the dialog was created in, even after a rotation.
     */
    public int orientation;

    /**
     * Fetched on every show(); a null or empty value skips loading and leaves the info views as
     * the layout defines them.
     */
    public String url;

    public DownloadConfirmDialog(Context context, String url, DownloadConfirmCallBack callback) {
        super(context, R.style.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callback = callback;
        this.url = url;
        orientation = context.getResources().getConfiguration().orientation;
        // Must run before setContentView in initViews, because Android rejects window feature
        // requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside touch goes through cancel(), which sends onCancel to the callback.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    @Override
    public void cancel() {
        // Back presses and outside touches land here. The close button calls dismiss() instead,
        // which does not route through cancel(), so onCancel is not sent twice for that button.
        super.cancel();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            if (callback != null) {
                callback.onCancel();
            }
            this.dismiss();
        } else if (v == confirmButton) {
            if (callback != null) {
                callback.onConfirm();
            }
            this.dismiss();
        }
    }

    @Override
    public void onStart() {
        // Portrait gives a full-width sheet 60% of the screen tall that slides up; for example, a
        // 2000 px screen height gives 1200. Landscape gives a full-height panel half the screen
        // wide that slides from the right. Any other orientation value leaves the width and height
        // from the layout untouched.
        int height = AdUtils.ScreenUtils.getScreenHeight();
        int width = AdUtils.ScreenUtils.getScreenWidth();
        Window dialogWindow = this.getWindow();
        // Removes the decor padding so the computed width and height can reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) (height * 0.6);
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (width * 0.5);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationRight;
        }
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        // Once the window has appeared, its animation is cleared, so the slide style set above
        // applies only to the entrance. A failure here is swallowed.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    DownloadConfirmDialog.this.getWindow().setWindowAnimations(0);
                } catch (Throwable e) {
                }

            }
        });
    }

    @Override
    public void show() {
        // The window is shown before loading starts. An exception thrown while starting the load
        // is logged and not rethrown, so the dialog stays open with blank info.
        super.show();
        try {
            this.loadUrl(this.url);
        } catch (Exception e) {
            AdUtils.logError("ConfirmDialog", "load error url:" + this.url, e);
        }

    }

    /**
     * Called from the constructor. The findViewById lookups depend on the layout being set first,
     * and the background drawable is picked from the stored orientation.
     */
    public final void initViews() {
        this.setContentView(R.layout.download_confirm_dialog);
        View rootView = findViewById(R.id.download_confirm_root);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.setBackgroundResource(R.drawable.download_confirm_background_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView.setBackgroundResource(R.drawable.download_confirm_background_landscape);
        }

        this.devView = this.findViewById(R.id.ten_dialog_dev);
        this.titleView = this.findViewById(R.id.ten_dialog_title);
        this.versionView = this.findViewById(R.id.ten_dialog_version);
        this.iconView = this.findViewById(R.id.ten_dialog_icon);
        this.closeButton = this.findViewById(R.id.download_confirm_close);
        this.closeButton.setOnClickListener(this);
        this.confirmButton = this.findViewById(R.id.download_confirm_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    /**
     * Relabels the confirm button. It relies on initViews having run, which the constructor
     * guarantees.
     */
    public void setInstallLabel() {
        this.confirmButton.setText("立即安装");
    }

    public final void loadUrl(String url) {
        AdUtils.logDebug("ConfirmDialog", "loadUrl");
        if (!TextUtils.isEmpty(url)) {
            (new AsyncLoader() {
                @Override
                public void onPostExecute(String result) {
                    // A null parse result returns early and leaves all four views unchanged.
                    AdDownloadConfirm.AdInfo info = AdDownloadConfirm.parseAppInfo(result);
                    if (info == null) {
                        return;
                    }
                    // Glide loads the icon bound to the dialog's context, so the image can arrive
                    // after the text fields have been set.
                    Glide.with(context).load(info.iconUrl).into(iconView);
                    titleView.setText(info.appName);
                    versionView.setText(info.versionName);
                    devView.setText("开发者：" + info.developer);
                    new Linkify.TransformFilter() {
                        @Override
                        public final String transformUrl(Matcher match, String url) {
                            return match.group();
                        }
                    };
                }
            }).execute(url);
        }
    }
}

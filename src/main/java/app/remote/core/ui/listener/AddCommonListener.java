/*
 * Runs when the user confirms the add-to-common dialog. It builds one Remote from the screen's
 * intent extras and its brandId field, then inserts it through the RemoteDatabase singleton.
 * Nothing is returned or shown, and every field comes from what the activity holds at click time.
 */
package app.remote.core.ui.listener;

import com.ixsavo.best.bean.Remote;
import com.ixsavo.best.ui.activity.KongtiaoActivity;

import app.remote.core.db.RemoteDatabase;
import ui.dialogs.ConfirmDialog;

/**
 * Confirm action of the air-conditioner screen's "添加至常用列表" dialog: saves the screen as a
 * type-0 Remote, titled like the toolbar (the "title" extra, else "deviceTitle").
 */
public class AddCommonListener implements ConfirmDialog.ConfirmClickListener {
    public final KongtiaoActivity activity;

    public AddCommonListener(KongtiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Remote remote = new Remote();
        remote.setType(0);
        // Only a missing extra (null) falls back to "deviceTitle"; an empty "title" is still used
        // as the title.
        if (activity.getIntent().getStringExtra("title") == null) {
            remote.setTitle(activity.getIntent().getStringExtra("deviceTitle"));
        } else {
            remote.setTitle(activity.getIntent().getStringExtra("title"));
        }
        remote.setBrandId(activity.brandId);
        remote.setBn(activity.getIntent().getStringExtra("bn"));
        RemoteDatabase.getInstance(activity).insert(remote);
    }
}

/*
 * Handles the server's reply for one stored feedback ticket. It shares the ticket list and current
 * index with SelectActivity through that class's static accessors and keeps both in PrefsHelper.
 * Success shows the reply in a QuestionDialog and saves the shortened list; failure only advances
 * and saves the index.
 */
package app.remote.core.ui.listener;

import com.google.gson.Gson;
import com.ixsavo.best.bean.HelpData;
import com.ixsavo.best.ui.activity.SelectActivity;

import java.util.List;

import app.remote.network.callback.FeedbackCallback;
import app.util.PrefsHelper;
import ui.dialogs.QuestionDialog;

/**
 * Answer to the kept feedback ticket asked for when SelectActivity's settings panel opens. An
 * answered ticket leaves the "IssueName" list and its question and answer are shown; a failure
 * moves "IssueNameIndex" on to the next ticket.
 */
public class IssueNameCallback implements FeedbackCallback {
    public final SelectActivity activity;

    public IssueNameCallback(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HelpData response) {
        // A null reply, or a reply without data, changes neither the list nor the index.
        if (response != null && response.getData() != null) {
            List issueNames = SelectActivity.getIssueNames(activity);
            // The list is changed in memory first, so the JSON written below no longer contains
            // this ticket.
            issueNames.remove(SelectActivity.getIssueIndex(activity));
            new QuestionDialog(activity, response.getData().getQ(), response.getData().getA()).show();
            PrefsHelper.getInstance().putString("IssueName", new Gson().toJson(issueNames));
        }
    }

    @Override
    public void onFailure(String msg) {
        SelectActivity.getAndIncrementIssueIndex(activity);
        PrefsHelper.getInstance().putInt("IssueNameIndex", SelectActivity.getIssueIndex(activity));
    }
}

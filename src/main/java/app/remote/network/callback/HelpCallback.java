/*
 * As with FeedbackCallback, failure carries only a message text and no code.
 */
package app.remote.network.callback;

import com.ixsavo.best.bean.Help;

/**
 * Answer of RemoteDataRepository.submitHelp: the stored feedback with its ticket id.
 */
public interface HelpCallback {
    void onSuccess(Help help);

    void onFailure(String message);
}

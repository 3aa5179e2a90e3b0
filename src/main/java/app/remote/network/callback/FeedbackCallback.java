/*
 * On failure only a message text is given, with no numeric code.
 */
package app.remote.network.callback;

import com.ixsavo.best.bean.HelpData;

/**
 * Answer of RemoteDataRepository.submitFeedback: the answer to a kept feedback ticket.
 */
public interface FeedbackCallback {
    void onSuccess(HelpData data);

    void onFailure(String message);
}

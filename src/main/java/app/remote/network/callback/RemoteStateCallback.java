/*
 * Receives the state as one RemoteData bean; a failure comes as a code plus a message text.
 */
package app.remote.network.callback;

import com.ixsavo.best.bean.RemoteData;

/**
 * Answer of RemoteDataRepository.loadRemoteState: the air conditioner state with its IR pattern,
 * or a failure code.
 */
public interface RemoteStateCallback {
    void onStateLoaded(RemoteData data);

    void onFailure(int code, String message);
}

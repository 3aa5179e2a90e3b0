/*
 * Receives one key's IR data as an OtherDevice bean; a failure comes as a code plus a message.
 */
package app.remote.network.callback;

import com.ixsavo.best.bean.OtherDevice;

/**
 * Answer of RemoteDataRepository.loadIrData: the IR pattern of one key, or a failure code.
 */
public interface IrDataCallback {
    void onIrDataLoaded(OtherDevice data);

    void onFailure(int code, String message);
}

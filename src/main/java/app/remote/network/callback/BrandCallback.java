/*
 * Receives the brand list of one device type; on failure a message text comes with the code.
 */
package app.remote.network.callback;

import com.ixsavo.best.bean.RemotePinpai;

import java.util.List;

/**
 * Answer of RemoteDataRepository.loadBrands: the brands of one device type, or a failure code
 * (1 when the request failed, 101 when the service answered no brands).
 */
public interface BrandCallback {
    void onBrandsLoaded(List<RemotePinpai> brands);

    void onFailure(int code, String message);
}

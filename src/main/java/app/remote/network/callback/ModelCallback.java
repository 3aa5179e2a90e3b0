/*
 * Receives a brand's models as RemoteXinghao beans; a failure comes as a code plus a message.
 */
package app.remote.network.callback;

import com.ixsavo.best.bean.RemoteXinghao;

import java.util.List;

/**
 * Answer of RemoteDataRepository.loadModels: the models of one brand, or a failure code.
 */
public interface ModelCallback {
    void onModelsLoaded(List<RemoteXinghao> models);

    void onFailure(int code, String message);
}

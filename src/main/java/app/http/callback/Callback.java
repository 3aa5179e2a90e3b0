/*
 * Declares the three steps every request handler must supply (parse, error and success), plus
 * optional onBefore and onAfter hooks, all of them given the request id.
 */
package app.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request run by HttpManager. parseNetworkResponse runs on OkHttp's thread; the
 * other methods run on the main thread, onAfter last.
 *
 * @param <T> what parseNetworkResponse makes of the response
 */
public abstract class Callback<T> {

    /**
     * Before the request is sent, with the built request.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * After onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * An exception thrown here is delivered to onError instead of onResponse.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

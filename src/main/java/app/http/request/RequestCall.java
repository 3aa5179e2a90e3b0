/*
 * Wraps one BaseRequest and turns it into an OkHttp Call. The Call goes on the shared client from
 * HttpManager, or on a copy of that client when any timeout field is set. enqueue builds the
 * Request and Call first, then notifies the callback, then passes itself to HttpManager to run.
 */
package app.http.request;

import app.http.HttpManager;
import app.http.callback.Callback;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public class RequestCall {

    public Request builtRequest;
    public Call call;

    public long readTimeout;
    public long writeTimeout;
    public long connectTimeout;

    public OkHttpClient client;
    public BaseRequest request;


    public RequestCall(BaseRequest request) {
        this.request = request;
    }


    public Call createCall(final Callback callback) {
        builtRequest = buildRequest(callback);

        // Timeouts are in milliseconds, and 0 means unset. If any one is set, the unset ones
        // become 10 s. For example, readTimeout 3000 with the others at 0 gives connect 10000,
        // read 3000 and write 10000.
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            // 未设置的超时使用 10 秒
            connectTimeout = (connectTimeout > 0) ? connectTimeout : 10000L;
            readTimeout = (readTimeout > 0) ? readTimeout : 10000L;
            writeTimeout = (writeTimeout > 0) ? writeTimeout : 10000L;

            // newBuilder starts from the shared client's settings, such as its interceptors and
            // cookie jar, so only the timeouts differ; the shared client itself is left unchanged.
            OkHttpClient.Builder clonedBuilder = HttpManager.getInstance().getOkHttpClient().newBuilder();
            clonedBuilder
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            client = clonedBuilder.build();
            call = client.newCall(builtRequest);
        } else {
            call = HttpManager.getInstance().getOkHttpClient().newCall(builtRequest);
        }
        return call;
    }


    public final Request buildRequest(final Callback callback) {
        return request.buildRequest(callback);
    }

    public BaseRequest getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    /**
     * createCall must run first so that builtRequest holds the request for onBefore. The callback
     * may be null.
     */
    public void enqueue(Callback callback) {
        createCall(callback);

        // A null callback skips onBefore, but the call still runs.
        if (callback != null) {
            callback.onBefore(builtRequest, getRequest().getRequestId());
        }
        HttpManager.getInstance().execute(this, callback);
    }
}

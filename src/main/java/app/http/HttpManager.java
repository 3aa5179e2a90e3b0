/*
 * Runs prepared RequestCalls on a shared OkHttpClient and routes each outcome to a Callback.
 * OkHttp's worker thread checks cancellation and status and calls parseNetworkResponse, then a
 * main-looper Handler delivers onResponse or onError, followed by onAfter. init replaces the
 * shared instance with a configured client, while getInstance makes a default one only if none
 * exists yet. Every response body is closed after handling, whatever the outcome.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import app.http.callback.Callback;
import app.http.request.RequestCall;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;

/**
 * Holds the shared OkHttpClient of the shop requests and runs them: the response is parsed on
 * OkHttp's thread and the callback answered on the main thread.
 */
public class HttpManager {

    /**
     * volatile, so the double-checked read in getInstance sees a fully built manager made on
     * another thread.
     */
    public static volatile HttpManager instance;

    public OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so every callback method except parseNetworkResponse runs on the
     * UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpManager(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /**
     * Installs the client every later request uses (ValvoZoClient's, with its headers, cookies
     * and user agent).
     */
    public static HttpManager init(OkHttpClient okHttpClient) {
        // init always replaces the instance, even one getInstance made earlier; managers already
        // handed out keep their old client.
        synchronized (HttpManager.class) {
            instance = new HttpManager(okHttpClient);
        }
        return instance;
    }

    /**
     * Before init, a plain client.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Sends the call that requestCall created. A response other than 2xx, or one the callback
     * cannot parse, is reported to onError.
     */
    public void execute(final RequestCall requestCall, final Callback callback) {
        // The id is read once and passed to every callback method, so one shared Callback can tell
        // its requests apart.
        final int id = requestCall.getRequest().getRequestId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled while its response was arriving is reported as an error and
                    // not parsed.
                    if (call.isCanceled()) {
                        sendFailure(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // With a null callback the response is not parsed, and sendSuccess and
                    // sendFailure return at once, so nothing is delivered.
                    Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    sendSuccess(result, callback, id);
                } catch (Exception e) {
                    sendFailure(call, e, callback, id);
                } finally {
                    // The body is closed right after parsing, so parseNetworkResponse must read it
                    // before returning.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * onAfter runs in the same posted runnable as onError, directly after it.
     */
    public void sendFailure(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void sendSuccess(final Object result, final Callback callback, final int id) {
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }
}

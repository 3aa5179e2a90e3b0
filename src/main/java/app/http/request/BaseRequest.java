/*
 * Holds the parts of one HTTP request and turns them into an OkHttp Request. The parts are the
 * url, tag, headers and request id. The constructor fills the shared Request.Builder with url, tag
 * and headers. Later, buildRequest has the subclass create a body, lets attachBody wrap it for the
 * callback, then has the subclass set the method and build. newCall hands the request to
 * RequestCall, which runs it.
 */
package app.http.request;

import app.http.callback.Callback;
import app.http.util.Assertions;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

public abstract class BaseRequest
{
    public String url;
    public Object tag;
    public Map<String, String> headers;

    public int requestId;

    /**
     * Filled by initBuilder during construction; subclasses only add the HTTP method before
     * calling build.
     */
    public Request.Builder requestBuilder = new Request.Builder();

    public BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestId)
    {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.requestId = requestId;

        // Assertions.fail throws IllegalArgumentException, so a null url stops construction before
        // initBuilder runs.
        if (url == null) {
            Assertions.fail("url can not be null.");
        }

        // Runs inside the base constructor, so subclass fields such as StringBodyRequest.content
        // are still unset at this point; applyHeaders must not rely on them.
        initBuilder();

    }


    /**
     * 创建请求调用
     */
    public RequestCall newCall() {
        return new RequestCall(this);
    }

    /**
     * 根据callback包装request
     */
    public Request buildRequest(final Callback callback) {
        // Order is create, attach, then build. buildRequestWithBody receives the body returned by
        // attachBody.
        RequestBody requestBody = createBody();
        requestBody = attachBody(requestBody, callback);
        return buildRequestWithBody(requestBody);
    }

    /**
     * 根据body构建request对象
     */
    public abstract Request buildRequestWithBody(RequestBody body);


    /**
     * 构建request请求体
     */
    public abstract RequestBody createBody();

    /**
     * 根据callback处理请求体
     */
    public RequestBody attachBody(RequestBody body, final Callback callback) {
        // By default the body passes through unchanged; a subclass may override this to wrap the
        // body for the callback.
        return body;
    }

    /**
     * 获取当前请求task id
     */
    public int getRequestId() {
        return requestId;
    }

    public final void initBuilder() {
        requestBuilder.url(url).tag(tag);
        applyHeaders();
    }

    public void applyHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // With null or empty headers, the builder keeps whatever headers it already had.
        if (headers == null || headers.isEmpty()) return;
        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }
        // headers() replaces every header already on the builder with this set.
        requestBuilder.headers(builder.build());
    }

}

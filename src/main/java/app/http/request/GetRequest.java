/*
 * Makes a GET request: createBody returns null, and buildRequestWithBody ignores its body
 * argument, sets GET on the builder the base constructor prepared, and builds it.
 */
package app.http.request;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

public class GetRequest extends BaseRequest {
    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestId) {
        super(url, tag, params, headers, requestId);
    }

    @Override
    public Request buildRequestWithBody(RequestBody body) {
        requestBuilder.get();
        return requestBuilder.build();
    }

    @Override
    public RequestBody createBody() {
        return null;
    }

}

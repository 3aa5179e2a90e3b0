/*
 * Posts a fixed string as the request body. The media type is the one given, or plain text in
 * UTF-8 when none is given. The base constructor has already set url, tag and headers before
 * content and mediaType are stored here.
 */
package app.http.request;

import app.http.util.Assertions;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

/**
 * post str
 */
public class StringBodyRequest extends BaseRequest {
    public String content;
    public MediaType mediaType;
    public static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    public StringBodyRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int requestId) {
        super(url, tag, params, headers, requestId);
        this.content = content;
        this.mediaType = mediaType;
        // This check runs after super(), but the throw still means no object exists without
        // content.
        if (content == null) {
            Assertions.fail("the content can not be null !");
        }
        if (mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }

    }

    @Override
    public Request buildRequestWithBody(RequestBody body) {
        requestBuilder.post(body);
        return requestBuilder.build();
    }

    @Override
    public RequestBody createBody() {
        // A new body is made from the stored content on each buildRequest call.
        return RequestBody.create(mediaType, content);
    }
}

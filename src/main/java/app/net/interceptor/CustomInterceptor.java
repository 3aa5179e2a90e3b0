/*
 * Rewrites each outgoing request from control headers that callers add, removing each such header
 * before the request is sent. The steps run in order: an "exclude" flag, a "url" replacement
 * address, a "url_base" host swap, and a "timeout" value that sets per-call connect, read and
 * write timeouts in seconds. Unless "exclude" was present, it then adds device model, device id
 * and sid headers taken from AdAgreementManager before proceeding.
 */
package app.net.interceptor;

import ad.agreement.AdAgreementManager;

import ad.core.util.AdUtils;

import ad.network.client.HttpClient;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomInterceptor implements Interceptor {

    // 正则
    public static Pattern TIMEOUT_PATTERN = Pattern.compile("^c:([0-9]*),r:([0-9]*),w:([0-9]*)");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // 0、记录是否添加公参
        boolean bExclude = false ;

        // 1、Exclude
        List<String> headers = request.headers("exclude");
        // Only the header's presence counts; its value is ignored, and it only turns off the three
        // added headers.
        if (headers != null && headers.size() > 0) {
            AdUtils.logInfo("CustomInterceptor", "exclude arg");
            // 移除头
            requestBuilder.removeHeader("exclude");
            bExclude = true ;
        }

        // 2、动态域名
        headers = request.headers("url");
        if (headers != null && headers.size() > 0) {
            AdUtils.logInfo("CustomInterceptor", "change url oldUrl:" + request.url().toString());
            // 移除头
            requestBuilder.removeHeader("url");
            // Only the first value is used, though removeHeader drops every value.
            String domainUrl = headers.get(0);
            // Carries the original query string over: an original query a=1 and a header value
            // ending "?b=2" give "...?b=2&a=1". Without an original query the header value is used
            // as is.
            String path = request.url().toString().contains("?") ? domainUrl.contains("?") ? "&" + request.url().toString().split("\\?", 2)[1] : "?" + request.url().toString().split("\\?", 2)[1] : "";
            // HttpUrl.get throws IllegalArgumentException if the joined string is not a
            // well-formed http or https URL.
            HttpUrl newUrl = HttpUrl.get(domainUrl + path);
            AdUtils.logInfo("CustomInterceptor", "change url newUrl:" + newUrl.toString());
            // 重设url
            requestBuilder.url(newUrl);
        }

        // 3、 动态修改baseUrl
        headers = request.headers("url_base");
        if (headers != null && headers.size() > 0) {
            requestBuilder.removeHeader("url_base");

            // Any other value is only removed and leaves the URL unchanged.
            if ( headers.get(0).equals("news") ){
                AdUtils.logInfo("CustomInterceptor", "change base url oldUrl:" + request.url().toString());
                HttpUrl baseUrl = HttpUrl.get("http://v.juhe.cn/") ;

                // This is built from the original request URL, so when "url" and "url_base" are
                // both present it replaces the step-2 address; path and query stay, and only
                // scheme, host and port change.
                HttpUrl.Builder urlBuilder = request.url()
                        .newBuilder();

                // 重设baseUrl
                urlBuilder.scheme(baseUrl.scheme());
                urlBuilder.host(baseUrl.host());
                urlBuilder.port(baseUrl.port());

                HttpUrl newUrl = urlBuilder.build();
                AdUtils.logInfo("CustomInterceptor", "change base url newUrl:" + newUrl.toString());
                requestBuilder.url(newUrl);
            }
        }

        // 4、TimeOut
        headers = request.headers("timeout");
        if (headers != null && headers.size() > 0) {
            requestBuilder.removeHeader("timeout");
            // A value that does not match leaves the client's timeouts in place; only the header
            // is removed.
            Matcher matcher = TIMEOUT_PATTERN.matcher(headers.get(0));
            if (matcher.matches()) {
                String connectValue = matcher.group(1);
                // Empty or zero groups fall back to HttpClient's defaults; a digit run beyond int
                // range makes parseInt throw out of intercept.
                int connectTime = AdUtils.isBlank(connectValue) ? HttpClient.getConnectTimeout() : Integer.parseInt(connectValue);
                connectTime = connectTime > 0 ? connectTime : HttpClient.getConnectTimeout();
                AdUtils.logInfo("CustomInterceptor", "change connect timeout:" + connectTime);

                String readValue = matcher.group(2);
                int readTime = AdUtils.isBlank(readValue) ? HttpClient.getReadTimeout() : Integer.parseInt(readValue);
                readTime = readTime > 0 ? readTime : HttpClient.getReadTimeout();
                AdUtils.logInfo("CustomInterceptor", "change read timeout:" + readTime);

                String writeValue = matcher.group(3);
                int writeTime = AdUtils.isBlank(writeValue) ? HttpClient.getWriteTimeout() : Integer.parseInt(writeValue);
                writeTime = writeTime > 0 ? writeTime : HttpClient.getWriteTimeout();
                AdUtils.logInfo("CustomInterceptor", "change write timeout:" + writeTime);
                
                // Both branches proceed on the adjusted chain and differ only in whether the three
                // common headers are added.
                if ( bExclude ) {
                    return chain.withConnectTimeout(connectTime, TimeUnit.SECONDS)
                            .withReadTimeout(readTime, TimeUnit.SECONDS)
                            .withWriteTimeout(writeTime, TimeUnit.SECONDS)
                            .proceed(requestBuilder.build());
                } else {
                    Chain timedChain = chain.withConnectTimeout(connectTime, TimeUnit.SECONDS)
                            .withReadTimeout(readTime, TimeUnit.SECONDS)
                            .withWriteTimeout(writeTime, TimeUnit.SECONDS) ;

                    requestBuilder.addHeader("m", AdAgreementManager.getDeviceModel());
                    requestBuilder.addHeader("s", AdAgreementManager.getDeviceId()) ;
                    requestBuilder.addHeader("s1", AdAgreementManager.getSid());
                    return timedChain.proceed(requestBuilder.build());

                }
            }
        }

        // Reached when there was no timeout header or its value did not match.
        if (bExclude) {
            // 默认
            return chain.proceed(requestBuilder.build());
        } else {
            requestBuilder.addHeader("m", AdAgreementManager.getDeviceModel());
            requestBuilder.addHeader("s", AdAgreementManager.getDeviceId()) ;
            requestBuilder.addHeader("s1", AdAgreementManager.getSid());
            // 默认
            return chain.proceed(requestBuilder.build());
        }

    }

}

package app.net.interceptor;

import ad.agreement.AdAgreementManager;

import ad.core.util.AdUtils;

import ad.network.client.HttpClient;

import g.a0;
import g.c0;
import g.t;
import g.u;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads control headers on each request and applies them before the request proceeds.
 */
public class CustomInterceptor implements u {

    // 正则
    public static Pattern TIMEOUT_PATTERN = Pattern.compile("^c:([0-9]*),r:([0-9]*),w:([0-9]*)");

    @Override
    public c0 a(u.a_2 chain) throws IOException {
        a0 request = chain.request();
        a0.a_2 requestBuilder = request.f();

        // 0、记录是否添加公参
        boolean bExclude = false ;

        // 1、Exclude
        List<String> headers = request.b("exclude");
        if (headers != null && headers.size() > 0) {
            AdUtils.logInfo("CustomInterceptor", "exclude arg");
            // 移除头
            requestBuilder.a("exclude");
            bExclude = true ;
        }

        // 2、动态域名
        headers = request.b("url");
        if (headers != null && headers.size() > 0) {
            AdUtils.logInfo("CustomInterceptor", "change url oldUrl:" + request.g().toString());
            // 移除头
            requestBuilder.a("url");
            String domainUrl = headers.get(0);
            // Only the original query survives and the old path is dropped. The query joins with
            // '&' when the new URL already has one, so D?b=2 plus old ?a=1 gives D?b=2&a=1.
            String path = request.g().toString().contains("?") ? domainUrl.contains("?") ? "&" + request.g().toString().split("\\?", 2)[1] : "?" + request.g().toString().split("\\?", 2)[1] : "";
            t newUrl = t.d(domainUrl + path);
            AdUtils.logInfo("CustomInterceptor", "change url newUrl:" + newUrl.toString());
            // 重设url
            requestBuilder.a(newUrl);
        }

        // 3、 动态修改baseUrl
        headers = request.b("url_base");
        if (headers != null && headers.size() > 0) {
            requestBuilder.a("url_base");

            if ( headers.get(0).equals("news") ){
                AdUtils.logInfo("CustomInterceptor", "change base url oldUrl:" + request.g().toString());
                t baseUrl = t.d("http://v.juhe.cn/") ;

                // Built from the original request's URL, not from any 'url' rewrite above. Only
                // the value "news" changes anything.
                t.a_2 urlBuilder = request.g()
                        .i();

                // 重设baseUrl
                urlBuilder.f(baseUrl.m());
                urlBuilder.b(baseUrl.g());
                urlBuilder.a(baseUrl.k());

                t newUrl = urlBuilder.a();
                AdUtils.logInfo("CustomInterceptor", "change base url newUrl:" + newUrl.toString());
                requestBuilder.a(newUrl);
            }
        }

        // 4、TimeOut
        headers = request.b("timeout");
        if (headers != null && headers.size() > 0) {
            requestBuilder.a("timeout");
            Matcher matcher = TIMEOUT_PATTERN.matcher(headers.get(0));
            // A value that doesn't match falls through to the default path below. Digits too large
            // for int make parseInt throw.
            if (matcher.matches()) {
                String connecttime = matcher.group(1);
                int connectTime = AdUtils.isBlank(connecttime) ? HttpClient.getConnectTimeout() : Integer.parseInt(connecttime);
                connectTime = connectTime > 0 ? connectTime : HttpClient.getConnectTimeout();
                AdUtils.logInfo("CustomInterceptor", "change connect timeout:" + connectTime);

                String readtime = matcher.group(2);
                int readTime = AdUtils.isBlank(readtime) ? HttpClient.getReadTimeout() : Integer.parseInt(readtime);
                readTime = readTime > 0 ? readTime : HttpClient.getReadTimeout();
                AdUtils.logInfo("CustomInterceptor", "change read timeout:" + readTime);

                String writetime = matcher.group(3);
                int writeTime = AdUtils.isBlank(writetime) ? HttpClient.getWriteTimeout() : Integer.parseInt(writetime);
                writeTime = writeTime > 0 ? writeTime : HttpClient.getWriteTimeout();
                AdUtils.logInfo("CustomInterceptor", "change write timeout:" + writeTime);
                
                // The exclude marker skips the m, s and s1 values. The same choice is repeated on
                // the default path below.
                if ( bExclude ) {
                    return chain.b(connectTime, TimeUnit.SECONDS)
                            .c(readTime, TimeUnit.SECONDS)
                            .a(writeTime, TimeUnit.SECONDS)
                            .a(requestBuilder.a());
                } else {
                    u.a_2 aa = chain.b(connectTime, TimeUnit.SECONDS)
                            .c(readTime, TimeUnit.SECONDS)
                            .a(writeTime, TimeUnit.SECONDS) ;

                    requestBuilder.a("m", AdAgreementManager.getDeviceModel());
                    requestBuilder.a("s", AdAgreementManager.getDeviceId()) ;
                    requestBuilder.a("s1", AdAgreementManager.getSid());
                    return aa.a(requestBuilder.a());

                }
            }
        }

        if (bExclude) {
            // 默认
            return chain.a(requestBuilder.a());
        } else {
            requestBuilder.a("m", AdAgreementManager.getDeviceModel());
            requestBuilder.a("s", AdAgreementManager.getDeviceId()) ;
            requestBuilder.a("s1", AdAgreementManager.getSid());
            // 默认
            return chain.a(requestBuilder.a());
        }

    }

}

/*
 * Sets up the SDK once per process. The first getInstance call creates ValvoZoSdk with the given
 * name, then builds the OkHttp client that HttpManager shares with requests. Later getInstance
 * calls return the same object and ignore their argument. The client adds a User-Type header and
 * keeps cookies in a store built on the ADHelper context. It also uses 6 s timeouts and a
 * user-agent interceptor.
 */
package app.valvozo;

import com.by.zhangying.adhelper.ADHelper;

import app.http.HttpManager;
import app.http.cookie.CookieJarImpl;
import app.http.cookie.store.ContextCookieStore;
import app.http.interceptor.UserAgentInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ValvoZoClient {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    public volatile static ValvoZoClient instance;

    /**
     * Also creates ValvoZoSdk with name, then installs the shared HTTP client.
     */
    public ValvoZoClient(String name, String... data) {
        ValvoZoSdk.getInstance(name);
        initChannels(data);
    }

    public static ValvoZoClient getInstance(String name) {
        if (null == instance) {
            synchronized (ValvoZoClient.class) {
                if (null == instance) {
                    // No channel names are passed here, so initChannels only builds the HTTP
                    // client.
                    instance = new ValvoZoClient(name);
                }
            }
        }

        return instance;
    }

    public final void initChannels(String... channels) {
        initHttpClient();
        for (String channel : channels) {
            switch (channel) {
                case "FRESCO":
                    break;
            }
        }
    }

    public final void initHttpClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Request.Builder builder = request.newBuilder();
                builder.method(request.method(), request.body());

                // header() replaces any existing User-Type value rather than adding a second one.
                builder.header("User-Type", "MOBILE");

                return chain.proceed(builder.build());
            }
        };

        CookieJarImpl cookieJar = new CookieJarImpl(new ContextCookieStore(ADHelper.getContext()));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so User-Type is already set
        // when UserAgentInterceptor sees the request.
        builder.addInterceptor(interceptor);
        builder.connectTimeout(6L, TimeUnit.SECONDS);// 连接超时
        builder.readTimeout(6L, TimeUnit.SECONDS);// 读取超时
        builder.writeTimeout(6L, TimeUnit.SECONDS);// 写入超时
        builder.cookieJar(cookieJar);
        builder.addInterceptor(new UserAgentInterceptor("ValvoZoSDK"));
        // HttpManager keeps this client; RequestCall uses it directly, or copies it when custom
        // timeouts are set.
        HttpManager.init(builder.build());
    }

}

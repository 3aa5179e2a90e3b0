/*
 * Builds the OkHttp client and the Retrofit instance used for each backend call. The constructor
 * reads the hashes SignatureUtil reports for the app's package once. It then installs an
 * interceptor that, when sign is true, copies each outgoing request and adds headers carrying the
 * MAC address, package name, those hash strings and the current time.
 */
package app.remote.network;

import com.ixsavo.best.App;

import app.util.AppConfig;
import app.util.HashUtil;
import app.util.SignatureUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static RetrofitClient instance;
    public OkHttpClient client;

    public RetrofitClient(boolean sign) {
        String sha1 = SignatureUtil.getSignatureHashes(App.getContext(), App.getContext().getPackageName(), "SHA1").toString();
        String md5 = SignatureUtil.getSignatureHashes(App.getContext(), App.getContext().getPackageName(), "").toString();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(chain -> {
            Request request;
            if (sign) {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("", "");
                requestBuilder.addHeader("", AppConfig.getMacAddress());
                requestBuilder.addHeader("", App.getContext().getPackageName());
                // substring(1, length - 1) drops the first and last character of each hash string,
                // so a 10-character string keeps its middle 8.
                requestBuilder.addHeader("", sha1.substring(1, sha1.length() - 1));
                requestBuilder.addHeader("", md5.substring(1, md5.length() - 1));
                requestBuilder.addHeader("", HashUtil.sha1(md5));
                // Evaluated inside the interceptor, so each request carries its own send time in
                // milliseconds.
                requestBuilder.addHeader("", String.valueOf(System.currentTimeMillis()));
                request = requestBuilder.build();
            } else {
                request = chain.request();
            }
            return chain.proceed(request);
        });
        client = clientBuilder.build();
    }


    public static RetrofitClient initialize(boolean sign) {
        // Replaces the static instance with a new client on every call.
        instance = new RetrofitClient(sign);
        return instance;
    }

    public Retrofit buildRetrofit(String baseUrl) {
        // Retrofit's built-in converter handles ResponseBody results first. Other types such as
        // Help reach JsonConverterFactory, which is added before GsonConverterFactory and returns
        // a converter for any type.
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory .create())
                .baseUrl(baseUrl)
                .build();
    }

}

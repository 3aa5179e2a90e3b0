package app.remote.network;

import com.ixsavo.best.App;

import app.util.AppConfig;
import app.util.HashUtil;
import app.util.SignatureUtil;

import g.a0;
import g.u;
import g.x;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static RetrofitClient instance;
    public x client;

    public RetrofitClient(boolean sign) {
        String sha1 = SignatureUtil.getSignatureHashes(App.getContext(), App.getContext().getPackageName(), "SHA1").toString();
        String md5 = SignatureUtil.getSignatureHashes(App.getContext(), App.getContext().getPackageName(), "").toString();
        x.b_2 clientBuilder = new x.b_2();
        clientBuilder.a((u) chain -> {
            a0 after;
            if (sign) {
                a0.a_2 requestBuilder = chain.request().f();
                requestBuilder.a("", "");
                requestBuilder.a("", AppConfig.getMacAddress());
                requestBuilder.a("", App.getContext().getPackageName());
                requestBuilder.a("", sha1.substring(1, sha1.length() - 1));
                requestBuilder.a("", md5.substring(1, md5.length() - 1));
                requestBuilder.a("", HashUtil.hash(md5));
                requestBuilder.a("", String.valueOf(System.currentTimeMillis()));
                after = requestBuilder.a();
            } else {
                after = chain.request();
            }
            return chain.a(after);
        });
        client = clientBuilder.a();
    }


    public static RetrofitClient initialize(boolean sign) {
        instance = new RetrofitClient(sign);
        return instance;
    }

    public Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory .create())
                .baseUrl(baseUrl)
                .build();
    }

}

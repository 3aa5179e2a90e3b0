/*
 * Hands out RemoteApi proxies through a lazily created singleton. Every call goes through getApi,
 * which builds a new RetrofitClient and Retrofit for the given base URL and then invokes the
 * matching RemoteApi method. The boolean decides whether the OkHttp interceptor adds signing
 * headers: it is true for the list and key-event calls and false for the feedback and help posts.
 */
package app.remote.network;

import com.ixsavo.best.bean.Help;
import com.ixsavo.best.bean.HelpData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Retrofit;

public class RemoteApiManager {

    public RemoteApi api;
    public static RemoteApiManager instance;
    public Retrofit retrofit;

    public static RemoteApiManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RemoteApiManager();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the retrofit and api fields, and RetrofitClient.instance, on every call, so they
     * hold only the most recent configuration.
     */
    public RemoteApi getApi(String baseUrl, boolean sign) {
        retrofit = RetrofitClient.initialize(sign).buildRetrofit(baseUrl);
        api = retrofit.create(RemoteApi.class);
        return api;
    }

    public Observable<ResponseBody> getModelList(HashMap<String, Object> paramsMap, String baseUrl) {
        return getApi(baseUrl, true).getModelList(paramsMap);
    }

    public Observable<ResponseBody> getBrandList(HashMap<String, Object> paramsMap, String baseUrl) {
        return getApi(baseUrl, true).getBrandList(paramsMap);
    }

    public Observable<ResponseBody> getKeyList(HashMap<String, Object> paramsMap, String baseUrl) {
        return getApi(baseUrl, true).getKeyList(paramsMap);
    }

    public Observable<HelpData> postToPath(HashMap<String, Object> paramsMap, String baseUrl, String path) {
        return getApi(baseUrl, false).postToUrl(path, paramsMap);
    }

    public Observable<Help> submitFeedback(HashMap<String, Object> paramsMap, String baseUrl) {
        return getApi(baseUrl, false).submitFeedback(paramsMap);
    }

    public Observable<ResponseBody> sendKeyEvent(HashMap<String, Object> paramsMap, String baseUrl) {
        return getApi(baseUrl, true).sendKeyEvent(paramsMap);
    }

}

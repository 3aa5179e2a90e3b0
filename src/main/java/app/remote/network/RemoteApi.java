/*
 * Declares the Retrofit endpoints the app calls, each a form-url-encoded POST whose fields come
 * from a map the caller builds, with the result wrapped in an RxJava Observable. The key, brand
 * and model lists and the key event return raw bodies for the caller to decode. postToUrl takes
 * its target from the call argument instead of an annotation.
 */
package app.remote.network;

import com.ixsavo.best.bean.Help;
import com.ixsavo.best.bean.HelpData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RemoteApi {

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/getmodellist")
    Observable<ResponseBody> getModelList(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/getbrandlist")
    Observable<ResponseBody> getBrandList(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/getkeylist")
    Observable<ResponseBody> getKeyList(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST
    Observable<HelpData> postToUrl(@Url String url, @FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/feedback")
    Observable<Help> submitFeedback(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/keyevent")
    Observable<ResponseBody> sendKeyEvent(@FieldMap HashMap<String, Object> paramsMap);
}

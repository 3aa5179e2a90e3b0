package app.remote.network;

import com.ixsavo.best.bean.Help;
import com.ixsavo.best.bean.HelpData;

import e.a.l;

import g.d0;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RemoteApi {

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/getmodellist")
    l<d0> getModelList(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/getbrandlist")
    l<d0> getBrandList(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/getkeylist")
    l<d0> getKeyList(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST
    l<HelpData> postToUrl(@Url String url, @FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/feedback")
    l<Help> submitFeedback(@FieldMap HashMap<String, Object> paramsMap);

    @FormUrlEncoded
    @POST("/zy/v1/app/ykq/keyevent")
    l<d0> sendKeyEvent(@FieldMap HashMap<String, Object> paramsMap);
}

/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable: three fixed form posts for
 * ad status, agreement text and logout, plus three generic calls to the base root that take
 * caller-built header maps and part lists, query maps or field maps. A "timeout" header, and any
 * "url" entry placed in a header map, is read and removed by CustomInterceptor, which turns it
 * into per-call timeouts or a replacement address.
 */
package app.net.api;

import com.by.zhangying.adhelper.https.entity.ZYOFF;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface ApiService {

    // Ad开关
    @FormUrlEncoded
    @POST("zy/v1/app/ad/status/v3")
    Observable<ZYOFF> getAdStatus(
            @Field("a") String apkType,
            @Field("c") String packageName,
            @Field("r") Integer reqType,
            @Field("token") String requestToken,
            @Field("uuid") String uuid,
            @Field("v") Integer apkVersion);


    /**
     * 拉取协议
     *
     * @param timeout 超时设置，格式为 c:连接,r:读取,w:写入
     * @return 协议文本
     */
    @FormUrlEncoded
    @POST("/zy/v1/app/comms/agrts")
    Observable<String> getAgreements(
            @Header("timeout") String timeout,
            @Field("a") String apkType,
            @Field("c") String channel,
            @Field("r") Integer reqType,
            @Field("token") String requestToken,
            @Field("uuid") String uuid,
            @Field("v") Integer apkVersion,
            @Field("v1") Integer oSVersion);


    /**
     * Takes the same "c:..,r:..,w:.." timeout header as getAgreements; values are seconds, and
     * empty or zero parts fall back to the client defaults.
     */
    @FormUrlEncoded
    @POST("zy/v1/app/logout")
    Observable<String> logout(
            @Header("timeout") String timeout,
            @Field("aid") String aid,
            @Field("dtoken") String dtoken,
            @Field("phone") String phone,
            @Field("pwd") String pwd,
            @Field("rtype") Integer rtype,
            @Field("sid") String sid,
            @Field("token") String token,
            @Field("uid") String uid,
            @Field("uuid") String uuid,
            @Field("vid") Integer vid);


    /**
     * Posting to "/" reaches the base URL root unless a "url" entry in headers makes the
     * interceptor replace the whole address.
     */
    @Multipart
    @POST("/")
    Observable<String> uploadMultipart(@HeaderMap Map<String, Object> headers, @Part List<MultipartBody.Part> parts);

    @GET("/")
    Observable<String> getWithQuery(
            @HeaderMap Map<String, Object> headers,
            @QueryMap Map<String, Object> queryParams
    );

    /**
     * Fields are form-encoded from the map as given; the target follows the same "url" header rule
     * as the other generic calls.
     */
    @FormUrlEncoded
    @POST("/")
    Observable<String> postForm(
            @HeaderMap Map<String, Object> headers,
            @FieldMap Map<String, Object> fieldMap
    );

}
